/*
 * Loads the user's promotion videos as a KeywordVideoListInfo stream from the shared API and holds
 * no state.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.KeywordVideoListInfo;
import com.elritec.app.contract.MyTgVideoContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class MyTgVideoModel implements MyTgVideoContract.Model {

    @Override
    public Flowable<BaseObjectBean<KeywordVideoListInfo>> getmytgvideo(Context context, String token, RequestBody body) {
        // token is used as the request URL and body as the POST body.
        return RetrofitClient.getInstance(context).getApi().getmytgvideo(token, body);
    }
}

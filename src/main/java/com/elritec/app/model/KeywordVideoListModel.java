/*
 * Provides the keyword video list as a KeywordVideoListInfo stream, the same reply type that
 * MyTgVideoModel reads from its own endpoint.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.KeywordVideoListInfo;
import com.elritec.app.contract.KeywordVideoListContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class KeywordVideoListModel implements KeywordVideoListContract.Model {

    @Override
    public Flowable<BaseObjectBean<KeywordVideoListInfo>> getkeywordvideolist(Context context, String token, RequestBody body) {
        // Nothing is sent until the stream is subscribed.
        return RetrofitClient.getInstance(context).getApi().getkeywordvideolist(token, body);
    }
}

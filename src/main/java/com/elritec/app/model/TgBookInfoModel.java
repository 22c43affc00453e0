/*
 * Supplies the TgBookInfo stream from the shared Retrofit API for the given token and body; no
 * state is kept.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.TgBookInfo;
import com.elritec.app.contract.TgBookInfoContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class TgBookInfoModel implements TgBookInfoContract.Model {

    @Override
    public Flowable<BaseObjectBean<TgBookInfo>> gettgbookinfo(Context context, String token, RequestBody body) {
        // Nothing is sent until the stream is subscribed.
        return RetrofitClient.getInstance(context).getApi().gettgbookinfo(token, body);
    }
}

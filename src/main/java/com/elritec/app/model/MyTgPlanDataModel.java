/*
 * Loads the user's own promotion plans. The reply is parsed into TgListDataInfo, the type that
 * TgListDataModel also reads from another endpoint.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.TgListDataInfo;
import com.elritec.app.contract.MyTgPlanDataContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class MyTgPlanDataModel implements MyTgPlanDataContract.Model {

    @Override
    public Flowable<BaseObjectBean<TgListDataInfo>> getmytgplandata(Context context, String token, RequestBody body) {
        // Nothing is sent until the stream is subscribed.
        return RetrofitClient.getInstance(context).getApi().getmytgplandata(token, body);
    }
}

/*
 * Supplies the money log request as a MoneyLogDataInfo stream from the shared Retrofit API without
 * keeping state.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.user.MoneyLogDataInfo;
import com.elritec.app.contract.MoneyLogDataContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class MoneyLogDataModel implements MoneyLogDataContract.Model {

    @Override
    public Flowable<BaseObjectBean<MoneyLogDataInfo>> getmoneylogdata(Context context, String token, RequestBody body) {
        // token is the URL that the POST goes to; body is sent as is.
        return RetrofitClient.getInstance(context).getApi().getmoneylogdata(token, body);
    }
}

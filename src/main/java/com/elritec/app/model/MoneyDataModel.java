/*
 * Returns the user's money data as a MoneyDataBean stream from the shared API and holds no state.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.user.MoneyDataBean;
import com.elritec.app.contract.MoneyDataContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class MoneyDataModel implements MoneyDataContract.Model {

    @Override
    public Flowable<BaseObjectBean<MoneyDataBean>> getmoneydata(Context context, String token, RequestBody body) {
        // The context matters only if this is the first use of RetrofitClient.
        return RetrofitClient.getInstance(context).getApi().getmoneydata(token, body);
    }
}

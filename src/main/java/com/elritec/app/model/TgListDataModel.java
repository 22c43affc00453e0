/*
 * Loads a page of a product's promotion plans as a TgListDataInfo stream from the shared API.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.TgListDataInfo;
import com.elritec.app.contract.TgListDataContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class TgListDataModel implements TgListDataContract.Model {

    @Override
    public Flowable<BaseObjectBean<TgListDataInfo>> gettglistdata(Context context, String token, RequestBody body) {
        // token is passed on as the URL that the POST goes to.
        return RetrofitClient.getInstance(context).getApi().gettglistdata(token, body);
    }
}

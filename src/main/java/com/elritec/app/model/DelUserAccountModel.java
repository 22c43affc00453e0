/*
 * Supplies the account-deletion request as a stream from the shared Retrofit API and keeps no
 * state of its own.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.DelUserAccountInfo;
import com.elritec.app.contract.DelUserAccountContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class DelUserAccountModel implements DelUserAccountContract.Model {

    @Override
    public Flowable<BaseObjectBean<DelUserAccountInfo>> deluseraccount(Context context, String token, RequestBody body) {
        // The token becomes the request URL, and nothing is sent until the stream is subscribed.
        return RetrofitClient.getInstance(context).getApi().deluseraccount(token, body);
    }
}

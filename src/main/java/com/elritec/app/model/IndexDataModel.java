/*
 * Fetches the home index data as an IndexDataBean stream from the shared API and keeps no state.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.sy.IndexDataBean;
import com.elritec.app.contract.IndexDataContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class IndexDataModel implements IndexDataContract.Model {

    @Override
    public Flowable<BaseObjectBean<IndexDataBean>> getindexdata(Context context, String token, RequestBody body) {
        // The request is made only once the returned stream is subscribed, not by this call.
        return RetrofitClient.getInstance(context).getApi().getindexdata(token, body);
    }
}

/*
 * Loads a page of the user's withdrawals as a WithDrawLogInfo stream from the shared API.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.user.WithDrawLogInfo;
import com.elritec.app.contract.WithDrawLogContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class WithDrawLogModel implements WithDrawLogContract.Model {

    @Override
    public Flowable<BaseObjectBean<WithDrawLogInfo>> getuserwithdrawlog(Context context, String token, RequestBody body) {
        // token is used as the URL and body as the POST body.
        return RetrofitClient.getInstance(context).getApi().getuserwithdrawlog(token, body);
    }
}

/*
 * Supplies the invite information as an InviteInfo stream from the shared Retrofit API; no state
 * is kept.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.InviteInfo;
import com.elritec.app.contract.InviteInfoContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class InviteInfoModel implements InviteInfoContract.Model {

    @Override
    public Flowable<BaseObjectBean<InviteInfo>> getinviteinfo(Context context, String token, RequestBody body) {
        // Passes token on as the URL that the POST goes to.
        return RetrofitClient.getInstance(context).getApi().getinviteinfo(token, body);
    }
}

/*
 * Requests an SMS verification code. The reply payload is a plain String, and the class keeps no
 * state.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.contract.PhoneVerifyCodeContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class PhoneVerifyCodeModel implements PhoneVerifyCodeContract.Model {

    @Override
    public Flowable<BaseObjectBean<String>> getphoneverifycode(Context context, String token, RequestBody body) {
        // PhoneVerifyCodePresenter subscribes on the io threads, and the request leaves only then.
        return RetrofitClient.getInstance(context).getApi().getphoneverifycode(token, body);
    }
}

/*
 * Sends the registration request through the shared API and returns its UserInfo reply as a
 * stream, keeping no state.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.contract.UserRegisterContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class UserRegisterModel implements UserRegisterContract.Model {

    @Override
    public Flowable<BaseObjectBean<UserInfo>> userreg(Context context, String token, RequestBody body) {
        // Nothing is sent until the stream is subscribed.
        return RetrofitClient.getInstance(context).getApi().userreg(token, body);
    }
}

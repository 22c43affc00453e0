/*
 * Sends the password reset request through the shared API and returns the UserInfo reply as a
 * stream.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.contract.UserChangePasswordContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class UserChangePasswordModel implements UserChangePasswordContract.Model {

    @Override
    public Flowable<BaseObjectBean<UserInfo>> userchangepasword(Context context, String token, RequestBody body) {
        // token serves as the URL and body as the POST body; nothing goes out before subscription.
        return RetrofitClient.getInstance(context).getApi().userchangepasword(token, body);
    }
}

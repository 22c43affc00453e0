/*
 * Sends the user's feedback through the shared API; the reply payload is a String.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.contract.UserFeedBackContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class UserFeedBackModel implements UserFeedBackContract.Model {

    @Override
    public Flowable<BaseObjectBean<String>> userfeedback(Context context, String token, RequestBody body) {
        // The API method is named feedback, not userfeedback.
        return RetrofitClient.getInstance(context).getApi().feedback(token, body);
    }
}

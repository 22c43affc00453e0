/*
 * Provides the first-level team request as a stream from the shared Retrofit API and holds no
 * state.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.user.FirstLevelTeamInfo;
import com.elritec.app.contract.FirstLevelTeamContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class FirstLevelTeamModel implements FirstLevelTeamContract.Model {

    @Override
    public Flowable<BaseObjectBean<FirstLevelTeamInfo>> getfirstlevelteam(Context context, String token, RequestBody body) {
        // token and body pass through unchanged: token is used as the URL and body as the POST
        // body.
        return RetrofitClient.getInstance(context).getApi().getfirstlevelteam(token, body);
    }
}

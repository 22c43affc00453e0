/*
 * Reads the account's deletion status from the shared API and holds no state.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.UserAccountCancelInfo;
import com.elritec.app.contract.UserAccountCancelInfoContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class UserAccountCancelInfoModel implements UserAccountCancelInfoContract.Model {

    @Override
    public Flowable<BaseObjectBean<UserAccountCancelInfo>> getuseraccountcancelinfo(Context context, String token, RequestBody body) {
        // The API method here is getuseraccountstatus, not a name that matches this model's
        // method, so a search by that name will not find it.
        return RetrofitClient.getInstance(context).getApi().getuseraccountstatus(token, body);
    }
}

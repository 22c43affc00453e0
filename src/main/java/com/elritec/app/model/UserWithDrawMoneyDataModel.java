/*
 * Reads the amount the user may withdraw as a UserWithDrawMoneyDataInfo stream from the shared
 * Retrofit API; the class holds no state.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.UserWithDrawMoneyDataInfo;
import com.elritec.app.contract.UserWithDrawMoneyDataContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class UserWithDrawMoneyDataModel implements UserWithDrawMoneyDataContract.Model {

    @Override
    public Flowable<BaseObjectBean<UserWithDrawMoneyDataInfo>> getuserwithdrawmoneydata(Context context, String token, RequestBody body) {
        // Only the first getInstance call reads the context; later ones reuse that client.
        return RetrofitClient.getInstance(context).getApi().getuserwithdrawmoneydata(token, body);
    }
}

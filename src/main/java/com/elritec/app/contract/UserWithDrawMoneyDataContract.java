/*
 * Declares the model, view and presenter for reading the withdrawable amount. The model returns
 * the UserWithDrawMoneyDataInfo stream, the presenter method takes the same context, token and
 * body and returns nothing, and the view receives the result in onSuccessUserWithDrawMoneyData.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.UserWithDrawMoneyDataInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * The amount the user may withdraw.
 */
public interface UserWithDrawMoneyDataContract {

    interface Model {
        Flowable<BaseObjectBean<UserWithDrawMoneyDataInfo>> getuserwithdrawmoneydata(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccessUserWithDrawMoneyData(BaseObjectBean<UserWithDrawMoneyDataInfo> result);
    }

    interface Presenter {
        void getuserwithdrawmoneydata(Context context, String token, RequestBody body);
    }
}

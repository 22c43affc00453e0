/*
 * Declares the roles for the password reset request. The model returns a UserInfo stream for the
 * given token and body. The presenter method returns void, so the outcome reaches the screen only
 * through onSuccessUserChangePassword.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.user.UserInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * Password reset with an SMS code.
 */
public interface UserChangePasswordContract {

    interface Model {
        Flowable<BaseObjectBean<UserInfo>> userchangepasword(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccessUserChangePassword(BaseObjectBean<UserInfo> result);
    }

    interface Presenter {
        void userchangepasword(Context context, String token, RequestBody body);
    }
}

/*
 * Declares the model, view and presenter for login. The model yields a UserInfo stream for the
 * given token and body, and the void presenter call leaves onSuccessUserLogin as the only way back
 * to the screen.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.user.UserInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * Phone and password login.
 */
public interface UserLoginContract {

    interface Model {
        Flowable<BaseObjectBean<UserInfo>> userlogin(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccessUserLogin(BaseObjectBean<UserInfo> result);
    }

    interface Presenter {
        void userlogin(Context context, String token, RequestBody body);
    }
}

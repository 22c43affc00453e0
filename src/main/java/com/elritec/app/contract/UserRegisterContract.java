/*
 * Declares the roles for registration. The model returns the UserInfo stream, and the presenter
 * takes the same three arguments and returns nothing. The view gets the result through onSuccess,
 * a name that TgListDataContract's view also uses.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.user.UserInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * Registration with an SMS code.
 */
public interface UserRegisterContract {

    interface Model {
        Flowable<BaseObjectBean<UserInfo>> userreg(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccess(BaseObjectBean<UserInfo> result);
    }

    interface Presenter {
        void userreg(Context context, String token, RequestBody body);
    }
}

/*
 * Splits loading the user's profile into three parts: a model that returns the UserInfo stream, a
 * presenter method with the same arguments and no result, and the view callback
 * onSuccessUserCenter.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.user.UserInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * The signed-in user's profile.
 */
public interface UserCenterContract {

    interface Model {
        Flowable<BaseObjectBean<UserInfo>> getusercenter(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccessUserCenter(BaseObjectBean<UserInfo> result);
    }

    interface Presenter {
        void getusercenter(Context context, String token, RequestBody body);
    }
}

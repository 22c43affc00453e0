/*
 * Declares the model, view and presenter for reading the account's deletion status. The model call
 * and the presenter call share one argument list. Only the model returns the stream; the
 * presenter's void method leaves onSuccessUserAccountCancelInfo as the way back.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.UserAccountCancelInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * The account's deletion status.
 */
public interface UserAccountCancelInfoContract {

    interface Model {
        Flowable<BaseObjectBean<UserAccountCancelInfo>> getuseraccountcancelinfo(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccessUserAccountCancelInfo(BaseObjectBean<UserAccountCancelInfo> result);
    }

    interface Presenter {
        void getuseraccountcancelinfo(Context context, String token, RequestBody body);
    }
}

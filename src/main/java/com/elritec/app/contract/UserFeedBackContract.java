/*
 * Declares the model, view and presenter for sending feedback, whose reply carries a String. The
 * presenter's method is named feedback and the model's is userfeedback, with the same arguments.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * Sends the user's feedback.
 */
public interface UserFeedBackContract {

    interface Model {
        Flowable<BaseObjectBean<String>> userfeedback(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccessUserFeedBack(BaseObjectBean<String> result);
    }

    interface Presenter {
        void feedback(Context context, String token, RequestBody body);
    }
}

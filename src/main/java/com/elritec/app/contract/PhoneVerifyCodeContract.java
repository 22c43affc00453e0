/*
 * MVP contract requesting an SMS code; the reply envelope's data is a plain String rather than a
 * bean.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * Asks the server to send an SMS code to a phone.
 */
public interface PhoneVerifyCodeContract {

    interface Model {
        Flowable<BaseObjectBean<String>> getphoneverifycode(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccessPhoneVerifyCode(BaseObjectBean<String> result);
    }

    interface Presenter {
        /**
         * Same context, token and body as the model call, so a presenter can pass them through.
         */
        void getphoneverifycode(Context context, String token, RequestBody body);
    }
}

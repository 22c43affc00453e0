/*
 * MVP contract fetching the user's balances as a MoneyDataBean wrapped in the reply envelope, with
 * the same three arguments passed at model and presenter level.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.user.MoneyDataBean;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * The user's account balances.
 */
public interface MoneyDataContract {

    interface Model {
        Flowable<BaseObjectBean<MoneyDataBean>> getmoneydata(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        /**
         * The callback gets the envelope, so code and message come with the balances.
         */
        void onSuccessMoneyData(BaseObjectBean<MoneyDataBean> result);
    }

    interface Presenter {
        void getmoneydata(Context context, String token, RequestBody body);
    }
}

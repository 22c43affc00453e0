/*
 * MVP contract loading a page of the user's promotion plans as a TgListDataInfo in the reply
 * envelope.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.TgListDataInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * A page of the user's promotion plans.
 */
public interface MyTgPlanDataContract {

    interface Model {
        Flowable<BaseObjectBean<TgListDataInfo>> getmytgplandata(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccessMyTgPlanData(BaseObjectBean<TgListDataInfo> result);
    }

    interface Presenter {
        /**
         * Mirrors the model's three arguments, so a presenter can hand them straight through.
         */
        void getmytgplandata(Context context, String token, RequestBody body);
    }
}

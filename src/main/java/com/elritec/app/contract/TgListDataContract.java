/*
 * Declares the roles for loading a promotion-plan page. The model returns the API stream. The
 * presenter takes the same arguments and returns nothing, so the result can only reach the screen
 * through the view's onSuccess.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.TgListDataInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * A page of a product's promotion plans.
 */
public interface TgListDataContract {

    interface Model {
        Flowable<BaseObjectBean<TgListDataInfo>> gettglistdata(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccess(BaseObjectBean<TgListDataInfo> result);
    }

    interface Presenter {
        void gettglistdata(Context context, String token, RequestBody body);
    }
}

/*
 * MVP contract fetching one product's details as a TgBookInfo wrapped in the reply envelope.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.TgBookInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * One product's details.
 */
public interface TgBookInfoContract {

    interface Model {
        Flowable<BaseObjectBean<TgBookInfo>> gettgbookinfo(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        /**
         * The view receives the envelope itself, so the code and message sit beside the details.
         */
        void onSuccessTgBookInfo(BaseObjectBean<TgBookInfo> result);
    }

    interface Presenter {
        void gettgbookinfo(Context context, String token, RequestBody body);
    }
}

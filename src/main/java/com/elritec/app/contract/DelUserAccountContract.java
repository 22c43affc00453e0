/*
 * MVP contract for account deletion; the three interfaces share the same context, token and body
 * arguments and the BaseObjectBean<DelUserAccountInfo> reply type.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.DelUserAccountInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * Account deletion.
 */
public interface DelUserAccountContract {

    interface Model {
        Flowable<BaseObjectBean<DelUserAccountInfo>> deluseraccount(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        /**
         * The view receives the whole envelope, so the code and message are at hand besides the
         * data.
         */
        void onSuccess(BaseObjectBean<DelUserAccountInfo> result);
    }

    interface Presenter {
        void deluseraccount(Context context, String token, RequestBody body);
    }
}

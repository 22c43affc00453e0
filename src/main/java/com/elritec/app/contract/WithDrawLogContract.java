/*
 * Declares the roles for loading a page of withdrawals. The model returns a WithDrawLogInfo
 * stream, the presenter takes the same arguments without returning anything, and the result
 * arrives in the view's onSuccessWithDrawLog.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.user.WithDrawLogInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * A page of the user's withdrawals.
 */
public interface WithDrawLogContract {

    interface Model {
        Flowable<BaseObjectBean<WithDrawLogInfo>> getuserwithdrawlog(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccessWithDrawLog(BaseObjectBean<WithDrawLogInfo> result);
    }

    interface Presenter {
        void getuserwithdrawlog(Context context, String token, RequestBody body);
    }
}

/*
 * MVP contract for a page of the income log, delivered as a MoneyLogDataInfo inside the reply
 * envelope.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.user.MoneyLogDataInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * A page of the user's income log.
 */
public interface MoneyLogDataContract {

    interface Model {
        /**
         * No page argument exists; any paging data has to travel in the token or body.
         */
        Flowable<BaseObjectBean<MoneyLogDataInfo>> getmoneylogdata(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccessMoneyLogData(BaseObjectBean<MoneyLogDataInfo> result);
    }

    interface Presenter {
        void getmoneylogdata(Context context, String token, RequestBody body);
    }
}

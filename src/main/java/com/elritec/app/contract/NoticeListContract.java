/*
 * MVP contract loading a page of notices as a NoticeListBean, whose items are ItemNoticeBean rows,
 * inside the reply envelope.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.xy.NoticeListBean;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * A page of notices.
 */
public interface NoticeListContract {

    interface Model {
        /**
         * No page argument exists; paging data, if any, travels in the token or body.
         */
        Flowable<BaseObjectBean<NoticeListBean>> getnoticelist(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccessNoticeList(BaseObjectBean<NoticeListBean> result);
    }

    interface Presenter {
        void getnoticelist(Context context, String token, RequestBody body);
    }
}

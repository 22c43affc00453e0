/*
 * MVP contract loading one page of the product list as an IndexDataBean inside the usual reply
 * envelope.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.sy.IndexDataBean;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * A page of the product list.
 */
public interface IndexDataContract {

    interface Model {
        /**
         * No page argument exists; any paging data has to travel in the token or body.
         */
        Flowable<BaseObjectBean<IndexDataBean>> getindexdata(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccessIndexData(BaseObjectBean<IndexDataBean> result);
    }

    interface Presenter {
        void getindexdata(Context context, String token, RequestBody body);
    }
}

/*
 * Returns the notice list as a NoticeListBean stream from the shared Retrofit API; no state is
 * kept.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.xy.NoticeListBean;
import com.elritec.app.contract.NoticeListContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class NoticeListModel implements NoticeListContract.Model {

    @Override
    public Flowable<BaseObjectBean<NoticeListBean>> getnoticelist(Context context, String token, RequestBody body) {
        // Only the first getInstance call reads the context.
        return RetrofitClient.getInstance(context).getApi().getnoticelist(token, body);
    }
}

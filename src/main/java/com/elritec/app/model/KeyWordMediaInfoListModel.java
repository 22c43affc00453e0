/*
 * Requests keyword media entries from the shared API. Unlike the other models here, its reply type
 * is BaseArrayBean rather than BaseObjectBean.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseArrayBean;
import com.elritec.app.bean.KeyWordMediaInfo;
import com.elritec.app.contract.KeyWordMediaInfoListContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class KeyWordMediaInfoListModel implements KeyWordMediaInfoListContract.Model {

    @Override
    public Flowable<BaseArrayBean<KeyWordMediaInfo>> getkeywordmediainfo(Context context, String token, RequestBody body) {
        // token serves as the request URL and body as the POST body.
        return RetrofitClient.getInstance(context).getApi().getkeywordmediainfo(token, body);
    }
}

/*
 * Turns a video download request into the shared API's DownloadVideoInfo stream; the class keeps
 * no state.
 */
package com.elritec.app.model;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.DownloadVideoInfo;
import com.elritec.app.contract.DownloadVideoContract;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

public class DownloadVideoModel implements DownloadVideoContract.Model {

    @Override
    public Flowable<BaseObjectBean<DownloadVideoInfo>> downloadvideo(Context context, String token, RequestBody body) {
        // Only the first getInstance call uses the context; later calls reuse the client built
        // then.
        return RetrofitClient.getInstance(context).getApi().downloadvideo(token, body);
    }
}

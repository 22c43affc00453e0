/*
 * MVP contract fetching a made video's download data, typed as DownloadVideoInfo, the same class
 * the application keys by uuid in its download list.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.DownloadVideoInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * A made video's download data.
 */
public interface DownloadVideoContract {

    interface Model {
        /**
         * Returns the envelope as an RxJava Flowable; the view's callback takes that same envelope
         * type.
         */
        Flowable<BaseObjectBean<DownloadVideoInfo>> downloadvideo(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccessDownloadVideo(BaseObjectBean<DownloadVideoInfo> result);
    }

    interface Presenter {
        void downloadvideo(Context context, String token, RequestBody body);
    }
}

/*
 * MVP contract for a page of the user's promotion videos; its payload is a KeywordVideoListInfo,
 * the type KeywordVideoListContract also returns.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.KeywordVideoListInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * A page of the user's promotion videos.
 */
public interface MyTgVideoContract {

    interface Model {
        Flowable<BaseObjectBean<KeywordVideoListInfo>> getmytgvideo(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        /**
         * The view gets that shared payload type wrapped in the reply envelope.
         */
        void onSuccessMyTgVideo(BaseObjectBean<KeywordVideoListInfo> result);
    }

    interface Presenter {
        void getmytgvideo(Context context, String token, RequestBody body);
    }
}

/*
 * MVP contract for one plan's details and a page of its videos, both carried in a
 * KeywordVideoListInfo inside the reply envelope.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.KeywordVideoListInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * A plan's details and a page of its videos.
 */
public interface KeywordVideoListContract {

    interface Model {
        /**
         * MyTgVideoContract's model returns this same KeywordVideoListInfo payload type.
         */
        Flowable<BaseObjectBean<KeywordVideoListInfo>> getkeywordvideolist(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        void onSuccessKeywordVideoList(BaseObjectBean<KeywordVideoListInfo> result);
    }

    interface Presenter {
        void getkeywordvideolist(Context context, String token, RequestBody body);
    }
}

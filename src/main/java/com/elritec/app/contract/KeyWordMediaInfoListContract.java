/*
 * MVP contract for the platform list; unlike the object replies, it uses BaseArrayBean, so the
 * envelope's data is a List of KeyWordMediaInfo.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseArrayBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.KeyWordMediaInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * The media platforms a plan's videos can be made for.
 */
public interface KeyWordMediaInfoListContract {

    interface Model {
        Flowable<BaseArrayBean<KeyWordMediaInfo>> getkeywordmediainfo(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        /**
         * result.getData() yields a List<KeyWordMediaInfo>, typed through BaseObjectBean<List<T>>.
         */
        void onSuccessKeyWordMediaInfoList(BaseArrayBean<KeyWordMediaInfo> result);
    }

    interface Presenter {
        void getkeywordmediainfo(Context context, String token, RequestBody body);
    }
}

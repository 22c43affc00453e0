/*
 * MVP contract returning the user's invite data as an InviteInfo in the reply envelope, through
 * the same context, token and body arguments at each layer.
 */
package com.elritec.app.contract;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.InviteInfo;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * The user's invite code and share image data.
 */
public interface InviteInfoContract {

    interface Model {
        Flowable<BaseObjectBean<InviteInfo>> getinviteinfo(Context context, String token, RequestBody body);
    }

    interface View extends BaseView {
        /**
         * Only a success callback is declared here; the view gets the full envelope.
         */
        void onSuccessInviteInfo(BaseObjectBean<InviteInfo> result);
    }

    interface Presenter {
        void getinviteinfo(Context context, String token, RequestBody body);
    }
}

/*
 * Sends an account-deletion request through DelUserAccountModel and reports the outcome to the
 * attached view. deluseraccount shows loading, then subscribes to the model's stream. The stream
 * passes through the RxScheduler transformer and the view's auto-dispose converter. It then calls
 * onSuccess or onError and hides loading on either path. A view must be attached before the call,
 * or the request is never made.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.DelUserAccountInfo;
import com.elritec.app.contract.DelUserAccountContract;
import com.elritec.app.model.DelUserAccountModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class DelUserAccountPresenter extends BasePresenter<DelUserAccountContract.View> implements DelUserAccountContract.Presenter{

    /**
     * Built once in the constructor and reused for every deletion request.
     */
    private DelUserAccountContract.Model model;

    public DelUserAccountPresenter() {
        model = new DelUserAccountModel();
    }

    @Override
    public void deluseraccount(Context context, String token, RequestBody requestBody) {
        // No loading indicator and no request when the view is missing; the call is silently
        // dropped.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.deluseraccount(context, token, requestBody).compose(RxScheduler.Flo_io_main()).
                as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<DelUserAccountInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<DelUserAccountInfo> result) throws Exception {
                        mView.onSuccess(result);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}

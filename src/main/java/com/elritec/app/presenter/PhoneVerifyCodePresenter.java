/*
 * Requests a phone verification code for an attached view. The model builds the request Flowable,
 * and this presenter subscribes to it and reports the String-wrapped server reply or the failure
 * back to the view, hiding the loading indicator after either outcome.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.contract.PhoneVerifyCodeContract;
import com.elritec.app.model.PhoneVerifyCodeModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class PhoneVerifyCodePresenter extends BasePresenter<PhoneVerifyCodeContract.View>
        implements PhoneVerifyCodeContract.Presenter{
    private PhoneVerifyCodeContract.Model model;

    public PhoneVerifyCodePresenter() {
        this.model = new PhoneVerifyCodeModel();
    }

    @Override
    public void getphoneverifycode(Context context, String token, RequestBody body) {
        // With no view attached the call does nothing: no loading indicator is shown and no
        // request is made, so there is nothing left to hide.
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        model.getphoneverifycode(context,token,body)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<String>>() {
                    @Override
                    public void accept(BaseObjectBean<String> bean) throws Exception {
                        // Success is delivered before hideLoading. If this callback throws, RxJava
                        // cancels the stream and passes the exception to the error consumer below,
                        // which still hides the indicator.
                        mView.onSuccessPhoneVerifyCode(bean);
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

/*
 * Registers a user for an attached view. It subscribes to UserRegisterModel's userreg Flowable,
 * and the view receives the UserInfo reply through its generic onSuccess or the failure through
 * onError, with the loading indicator hidden afterwards.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.contract.UserRegisterContract;
import com.elritec.app.model.UserRegisterModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class UserRegisterPresenter extends BasePresenter<UserRegisterContract.View>
        implements UserRegisterContract.Presenter {
    private UserRegisterContract.Model model;

    public UserRegisterPresenter() {
        this.model = new UserRegisterModel();
    }

    @Override
    public void userreg(Context context, String token, RequestBody body) {
        // Without a view there is no one to report to, so no request is started and showLoading is
        // not called.
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        model.userreg(context,token,body)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<UserInfo> bean) throws Exception {
                        // If onSuccess throws, RxJava cancels the stream and calls the error
                        // consumer, so onError and hideLoading still run.
                        mView.onSuccess(bean);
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

/*
 * Submits a password change for an attached view. UserChangePasswordModel turns the token and body
 * into a request, and the reply, typed as UserInfo, is handed to onSuccessUserChangePassword,
 * while any failure goes to onError. Both paths then hide the loading indicator.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.contract.UserChangePasswordContract;
import com.elritec.app.model.UserChangePasswordModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class UserChangePasswordPresenter extends BasePresenter<UserChangePasswordContract.View>
        implements UserChangePasswordContract.Presenter{
    private UserChangePasswordContract.Model model;

    public UserChangePasswordPresenter() {
        this.model = new UserChangePasswordModel();
    }

    @Override
    public void userchangepasword(Context context, String token, RequestBody body) {
        // Returning early here means a call made after the view detaches is dropped, not queued.
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        model.userchangepasword(context,token,body)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<UserInfo> bean) throws Exception {
                        mView.onSuccessUserChangePassword(bean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onError(throwable);
                        // hideLoading follows the error callback so the indicator does not stay up
                        // after a failed change.
                        mView.hideLoading();
                    }
                });
    }
}

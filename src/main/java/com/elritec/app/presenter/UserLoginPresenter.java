/*
 * Logs a user in for an attached view. UserLoginModel builds the request from context, token and
 * body, and the UserInfo reply or the error is passed to the view, followed by hideLoading on both
 * paths.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.contract.UserLoginContract;
import com.elritec.app.model.UserLoginModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class UserLoginPresenter extends BasePresenter<UserLoginContract.View>
        implements UserLoginContract.Presenter{
    /**
     * Fixed to UserLoginModel by the constructor, and there is no setter, so swapping the model
     * means changing the constructor.
     */
    private UserLoginContract.Model model;

    public UserLoginPresenter() {
        this.model = new UserLoginModel();
    }

    @Override
    public void userlogin(Context context, String token, RequestBody body) {
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        model.userlogin(context,token,body)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<UserInfo> bean) throws Exception {
                        // Receives the whole BaseObjectBean, not just the UserInfo inside it, so
                        // the view is left to inspect the wrapper.
                        mView.onSuccessUserLogin(bean);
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

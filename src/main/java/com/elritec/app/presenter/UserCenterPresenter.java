/*
 * Fetches the user-center UserInfo for an attached view. UserCenterModel supplies the request, and
 * the stream passes through RxScheduler's Flowable transformer and the view's auto-dispose
 * binding. The view then gets either onSuccessUserCenter or onError, followed by hideLoading.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.contract.UserCenterContract;
import com.elritec.app.model.UserCenterModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class UserCenterPresenter extends BasePresenter<UserCenterContract.View>
        implements UserCenterContract.Presenter{
    /**
     * Assigned only in the constructor and never replaced, so every call goes to the same
     * UserCenterModel instance.
     */
    private UserCenterContract.Model model;

    public UserCenterPresenter() {
        this.model = new UserCenterModel();
    }

    @Override
    public void getusercenter(Context context, String token, RequestBody body) {
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        model.getusercenter(context,token,body)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<UserInfo> bean) throws Exception {
                        mView.onSuccessUserCenter(bean);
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

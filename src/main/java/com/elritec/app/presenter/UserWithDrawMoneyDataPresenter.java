/*
 * Loads withdrawal money data for an attached view. UserWithDrawMoneyDataModel produces the
 * request Flowable from context, token and body. This presenter subscribes, binding the
 * subscription to the view through bindAutoDispose, and forwards the UserWithDrawMoneyDataInfo
 * wrapper or the error to the view before hiding the loading indicator.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.UserWithDrawMoneyDataInfo;
import com.elritec.app.contract.UserWithDrawMoneyDataContract;
import com.elritec.app.model.UserWithDrawMoneyDataModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class UserWithDrawMoneyDataPresenter extends BasePresenter<UserWithDrawMoneyDataContract.View>
        implements UserWithDrawMoneyDataContract.Presenter{
    private UserWithDrawMoneyDataContract.Model model;

    public UserWithDrawMoneyDataPresenter() {
        this.model = new UserWithDrawMoneyDataModel();
    }

    @Override
    public void getuserwithdrawmoneydata(Context context, String token, RequestBody body) {
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        // The request is not sent from this line; it starts only when subscribe is called at the
        // end of the chain.
        model.getuserwithdrawmoneydata(context,token,body)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserWithDrawMoneyDataInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<UserWithDrawMoneyDataInfo> bean) throws Exception {
                        mView.onSuccessUserWithDrawMoneyData(bean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable is passed on as it is; turning it into a message is left
                        // to the view.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}

/*
 * Fetches invite information through InviteInfoModel and hands it to the attached view.
 * getinviteinfo shows loading, subscribes to the model's stream with the RxScheduler transformer
 * and the view's auto-dispose converter, then calls onSuccessInviteInfo or onError. Loading is
 * hidden on both paths. The presenter needs an attached view before the call.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.InviteInfo;
import com.elritec.app.contract.InviteInfoContract;
import com.elritec.app.model.InviteInfoModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class InviteInfoPresenter extends BasePresenter<InviteInfoContract.View> implements InviteInfoContract.Presenter{

    /**
     * Instantiated once in the constructor; every invite request goes through it.
     */
    private InviteInfoContract.Model model;

    public InviteInfoPresenter() {
        model = new InviteInfoModel();
    }

    @Override
    public void getinviteinfo(Context context, String token, RequestBody requestBody) {
        // Nothing is requested and nothing shown when the view is not attached.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getinviteinfo(context, token, requestBody).compose(RxScheduler.Flo_io_main()).
                as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<InviteInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<InviteInfo> result) throws Exception {
                        mView.onSuccessInviteInfo(result);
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

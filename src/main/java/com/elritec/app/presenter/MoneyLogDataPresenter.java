/*
 * Fetches money log data through MoneyLogDataModel and delivers it to the attached view.
 * getmoneylogdata shows loading, subscribes to the model's stream with the RxScheduler transformer
 * and the view's auto-dispose converter, then calls onSuccessMoneyLogData or onError. Both paths
 * hide loading afterwards. The view must already be attached or nothing happens.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.user.MoneyLogDataInfo;
import com.elritec.app.contract.MoneyLogDataContract;
import com.elritec.app.model.MoneyLogDataModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class MoneyLogDataPresenter extends BasePresenter<MoneyLogDataContract.View> implements MoneyLogDataContract.Presenter{

    /**
     * Set up in the constructor; all log requests from this presenter share it.
     */
    private MoneyLogDataContract.Model model;

    public MoneyLogDataPresenter() {
        model = new MoneyLogDataModel();
    }

    @Override
    public void getmoneylogdata(Context context, String token, RequestBody requestBody) {
        // Returns before any view call or request when no view is attached.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getmoneylogdata(context, token, requestBody).compose(RxScheduler.Flo_io_main()).
                as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<MoneyLogDataInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<MoneyLogDataInfo> result) throws Exception {
                        mView.onSuccessMoneyLogData(result);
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

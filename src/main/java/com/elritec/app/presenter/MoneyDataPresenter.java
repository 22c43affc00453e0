/*
 * Fetches money data through MoneyDataModel and passes it to the attached view. getmoneydata shows
 * loading, subscribes to the model's stream via the RxScheduler transformer and the view's
 * auto-dispose converter, then calls onSuccessMoneyData or onError. Each path hides loading
 * afterwards. Calls before attachView do nothing.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.user.MoneyDataBean;
import com.elritec.app.contract.MoneyDataContract;
import com.elritec.app.model.MoneyDataModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class MoneyDataPresenter extends BasePresenter<MoneyDataContract.View> implements MoneyDataContract.Presenter{

    /**
     * Created once in the constructor and used by every getmoneydata call.
     */
    private MoneyDataContract.Model model;

    public MoneyDataPresenter() {
        model = new MoneyDataModel();
    }

    @Override
    public void getmoneydata(Context context, String token, RequestBody requestBody) {
        // Skips the whole request when the view is not attached, including showLoading.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getmoneydata(context, token, requestBody).compose(RxScheduler.Flo_io_main()).
                as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<MoneyDataBean>>() {
                    @Override
                    public void accept(BaseObjectBean<MoneyDataBean> result) throws Exception {
                        mView.onSuccessMoneyData(result);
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

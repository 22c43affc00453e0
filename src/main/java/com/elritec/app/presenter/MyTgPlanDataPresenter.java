/*
 * Fetches the user's plan data through MyTgPlanDataModel and passes the TgListDataInfo result to
 * the attached view. getmytgplandata shows loading, subscribes to the model's stream via the
 * RxScheduler transformer and the view's auto-dispose converter, then calls onSuccessMyTgPlanData
 * or onError. Loading is hidden on either path. A view has to be attached first.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.TgListDataInfo;
import com.elritec.app.contract.MyTgPlanDataContract;
import com.elritec.app.model.MyTgPlanDataModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class MyTgPlanDataPresenter extends BasePresenter<MyTgPlanDataContract.View> implements MyTgPlanDataContract.Presenter{

    /**
     * Created in the constructor and reused for each plan request.
     */
    private MyTgPlanDataContract.Model model;

    public MyTgPlanDataPresenter() {
        model = new MyTgPlanDataModel();
    }

    @Override
    public void getmytgplandata(Context context, String token, RequestBody requestBody) {
        // With no attached view the call ends here, before loading is shown or the model is asked.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getmytgplandata(context, token, requestBody).compose(RxScheduler.Flo_io_main()).
                as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<TgListDataInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<TgListDataInfo> result) throws Exception {
                        mView.onSuccessMyTgPlanData(result);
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

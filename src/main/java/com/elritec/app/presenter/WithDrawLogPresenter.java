/*
 * Loads the user's withdrawal log for an attached view. WithDrawLogModel builds the request, and
 * the Flowable is composed with RxScheduler's transformer and bound to the view. The
 * WithDrawLogInfo wrapper or the error then goes to the view, each followed by hideLoading.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.user.WithDrawLogInfo;
import com.elritec.app.contract.WithDrawLogContract;
import com.elritec.app.model.WithDrawLogModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class WithDrawLogPresenter extends BasePresenter<WithDrawLogContract.View>
        implements WithDrawLogContract.Presenter{
    private WithDrawLogContract.Model model;

    public WithDrawLogPresenter() {
        this.model = new WithDrawLogModel();
    }

    @Override
    public void getuserwithdrawlog(Context context, String token, RequestBody body) {
        // A detached view makes this call a no-op, with no request and no loading indicator.
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        model.getuserwithdrawlog(context,token,body)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<WithDrawLogInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<WithDrawLogInfo> bean) throws Exception {
                        // Success is reported before the indicator is hidden; a throw here still
                        // reaches the error consumer and its hideLoading.
                        mView.onSuccessWithDrawLog(bean);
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

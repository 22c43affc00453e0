/*
 * Fetches the notice list through NoticeListModel and passes it to the attached view.
 * getnoticelist shows loading, subscribes to the model's stream through the RxScheduler
 * transformer and the view's auto-dispose converter, then calls onSuccessNoticeList or onError.
 * Both paths then hide loading. Calls made before a view is attached are ignored.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.xy.NoticeListBean;
import com.elritec.app.contract.NoticeListContract;
import com.elritec.app.model.NoticeListModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class NoticeListPresenter extends BasePresenter<NoticeListContract.View> implements NoticeListContract.Presenter{

    /**
     * Instantiated once in the constructor and shared by every notice request.
     */
    private NoticeListContract.Model model;

    public NoticeListPresenter() {
        model = new NoticeListModel();
    }

    @Override
    public void getnoticelist(Context context, String token, RequestBody requestBody) {
        // Returns before showLoading when no view is attached, so the view sees nothing.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getnoticelist(context, token, requestBody).compose(RxScheduler.Flo_io_main()).
                as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<NoticeListBean>>() {
                    @Override
                    public void accept(BaseObjectBean<NoticeListBean> result) throws Exception {
                        mView.onSuccessNoticeList(result);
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

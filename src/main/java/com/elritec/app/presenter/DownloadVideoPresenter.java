/*
 * Requests video download data through DownloadVideoModel and hands the result to the attached
 * view. downloadvideo shows loading and subscribes to the model's stream, composed with the
 * RxScheduler transformer and bound with the view's auto-dispose converter. Success goes to
 * onSuccessDownloadVideo and failure to onError, each followed by hideLoading. attachView has to
 * precede the call.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.DownloadVideoInfo;
import com.elritec.app.contract.DownloadVideoContract;
import com.elritec.app.model.DownloadVideoModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class DownloadVideoPresenter extends BasePresenter<DownloadVideoContract.View> implements DownloadVideoContract.Presenter{

    /**
     * Created once per presenter in the constructor and shared by all downloadvideo calls.
     */
    private DownloadVideoContract.Model model;

    public DownloadVideoPresenter() {
        model = new DownloadVideoModel();
    }

    @Override
    public void downloadvideo(Context context, String token, RequestBody requestBody) {
        // Without an attached view the method returns before showLoading, so nothing reaches the
        // view.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.downloadvideo(context, token, requestBody).compose(RxScheduler.Flo_io_main()).
                as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<DownloadVideoInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<DownloadVideoInfo> result) throws Exception {
                        mView.onSuccessDownloadVideo(result);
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

/*
 * Loads keyword media info through KeyWordMediaInfoListModel and gives it to the attached view.
 * Unlike the single-object presenters, its stream carries a BaseArrayBean. getkeywordmediainfo
 * shows loading, subscribes with the RxScheduler transformer and the view's auto-dispose
 * converter, then calls onSuccessKeyWordMediaInfoList or onError, hiding loading after either. A
 * view must be attached first.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseArrayBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.KeyWordMediaInfo;
import com.elritec.app.contract.KeyWordMediaInfoListContract;
import com.elritec.app.model.KeyWordMediaInfoListModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class KeyWordMediaInfoListPresenter extends BasePresenter<KeyWordMediaInfoListContract.View> implements KeyWordMediaInfoListContract.Presenter{

    /**
     * Built in the constructor and reused across calls.
     */
    private KeyWordMediaInfoListContract.Model model;

    public KeyWordMediaInfoListPresenter() {
        model = new KeyWordMediaInfoListModel();
    }

    @Override
    public void getkeywordmediainfo(Context context, String token, RequestBody requestBody) {
        // Returns quietly when no view is attached; no loading and no request.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getkeywordmediainfo(context, token, requestBody).compose(RxScheduler.Flo_io_main()).
                as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<KeyWordMediaInfo>>() {
                    @Override
                    public void accept(BaseArrayBean<KeyWordMediaInfo> result) throws Exception {
                        mView.onSuccessKeyWordMediaInfoList(result);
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

/*
 * Loads the video list for a keyword through KeywordVideoListModel and passes it to the attached
 * view. getkeywordvideolist shows loading, subscribes to the model's stream through the
 * RxScheduler transformer and the view's auto-dispose converter, and then calls
 * onSuccessKeywordVideoList or onError. Both paths end with hideLoading. The view must be attached
 * before calling.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.KeywordVideoListInfo;
import com.elritec.app.contract.KeywordVideoListContract;
import com.elritec.app.model.KeywordVideoListModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class KeywordVideoListPresenter extends BasePresenter<KeywordVideoListContract.View> implements KeywordVideoListContract.Presenter{

    /**
     * One model per presenter, created in the constructor.
     */
    private KeywordVideoListContract.Model model;

    public KeywordVideoListPresenter() {
        model = new KeywordVideoListModel();
    }

    @Override
    public void getkeywordvideolist(Context context, String token, RequestBody requestBody) {
        // Without an attached view the call is dropped before showLoading and before the model is
        // asked.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getkeywordvideolist(context, token, requestBody).compose(RxScheduler.Flo_io_main()).
                as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<KeywordVideoListInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<KeywordVideoListInfo> result) throws Exception {
                        mView.onSuccessKeywordVideoList(result);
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

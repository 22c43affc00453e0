/*
 * Fetches the user's video data through MyTgVideoModel and hands it to the attached view, reusing
 * the KeywordVideoListInfo type of the keyword video list. getmytgvideo shows loading, subscribes
 * with the RxScheduler transformer and the view's auto-dispose converter, then calls
 * onSuccessMyTgVideo or onError. Both paths then hide loading. attachView must come first.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.KeywordVideoListInfo;
import com.elritec.app.contract.MyTgVideoContract;
import com.elritec.app.model.MyTgVideoModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class MyTgVideoPresenter extends BasePresenter<MyTgVideoContract.View> implements MyTgVideoContract.Presenter{

    /**
     * One model instance, built in the constructor, for all calls.
     */
    private MyTgVideoContract.Model model;

    public MyTgVideoPresenter() {
        model = new MyTgVideoModel();
    }

    @Override
    public void getmytgvideo(Context context, String token, RequestBody requestBody) {
        // A detached view means no request and no loading indicator.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getmytgvideo(context, token, requestBody).compose(RxScheduler.Flo_io_main()).
                as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<KeywordVideoListInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<KeywordVideoListInfo> result) throws Exception {
                        mView.onSuccessMyTgVideo(result);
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

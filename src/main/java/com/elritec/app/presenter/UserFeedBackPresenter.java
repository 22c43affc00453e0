/*
 * Sends user feedback for an attached view. The contract method is feedback, but it calls the
 * model's userfeedback, then reports the String-wrapped reply or the error to the view and hides
 * the loading indicator shown at the start.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.contract.UserFeedBackContract;
import com.elritec.app.model.UserFeedBackModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class UserFeedBackPresenter extends BasePresenter<UserFeedBackContract.View>
        implements UserFeedBackContract.Presenter{
    private UserFeedBackContract.Model model;

    public UserFeedBackPresenter() {
        this.model = new UserFeedBackModel();
    }

    @Override
    public void feedback(Context context, String token, RequestBody body) {
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        // Nothing runs until subscribe below; compose and as only wrap the Flowable.
        model.userfeedback(context,token,body)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<String>>() {
                    @Override
                    public void accept(BaseObjectBean<String> bean) throws Exception {
                        mView.onSuccessUserFeedBack(bean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures of the request, of the scheduling, or of onSuccessUserFeedBack
                        // itself all end up here.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}

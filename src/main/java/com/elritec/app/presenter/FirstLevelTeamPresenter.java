/*
 * Fetches first-level team data through FirstLevelTeamModel and delivers it to the attached view.
 * getfirstlevelteam shows loading, subscribes to the model's stream after applying the RxScheduler
 * transformer and the view's auto-dispose converter, and then calls onSuccessFirstLevelTeam or
 * onError. Each path then hides loading. The view must already be attached, otherwise the call
 * does nothing.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.user.FirstLevelTeamInfo;
import com.elritec.app.contract.FirstLevelTeamContract;
import com.elritec.app.model.FirstLevelTeamModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class FirstLevelTeamPresenter extends BasePresenter<FirstLevelTeamContract.View> implements FirstLevelTeamContract.Presenter{

    /**
     * One model instance, made in the constructor, serves every team request from this presenter.
     */
    private FirstLevelTeamContract.Model model;

    public FirstLevelTeamPresenter() {
        model = new FirstLevelTeamModel();
    }

    @Override
    public void getfirstlevelteam(Context context, String token, RequestBody requestBody) {
        // Guard against a detached view: the request is skipped entirely, including showLoading.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getfirstlevelteam(context, token, requestBody).compose(RxScheduler.Flo_io_main()).
                as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<FirstLevelTeamInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<FirstLevelTeamInfo> result) throws Exception {
                        mView.onSuccessFirstLevelTeam(result);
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

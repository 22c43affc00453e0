/*
 * Retrieves UserAccountCancelInfo for an attached view. The constructor wires in
 * UserAccountCancelInfoModel, and the request method turns context, token and body into the
 * model's Flowable. The two consumers then feed the result or the failure to the view, hiding the
 * loading indicator after each.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.UserAccountCancelInfo;
import com.elritec.app.contract.UserAccountCancelInfoContract;
import com.elritec.app.model.UserAccountCancelInfoModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class UserAccountCancelInfoPresenter extends BasePresenter<UserAccountCancelInfoContract.View>
        implements UserAccountCancelInfoContract.Presenter{
    private UserAccountCancelInfoContract.Model model;

    public UserAccountCancelInfoPresenter() {
        this.model = new UserAccountCancelInfoModel();
    }

    @Override
    public void getuseraccountcancelinfo(Context context, String token, RequestBody body) {
        // This check must come first, because the code after it dereferences mView right away.
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        model.getuseraccountcancelinfo(context,token,body)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserAccountCancelInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<UserAccountCancelInfo> bean) throws Exception {
                        // The view sees the data before the indicator is hidden; reordering these
                        // two lines would change what the user sees while the view reacts.
                        mView.onSuccessUserAccountCancelInfo(bean);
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

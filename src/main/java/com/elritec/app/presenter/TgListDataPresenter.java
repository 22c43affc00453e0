/*
 * Loads TgListDataInfo for an attached view. The request comes from TgListDataModel, and the
 * outcome goes to the view's generic onSuccess or to onError, each followed by hideLoading so the
 * indicator shown at the start is hidden on both paths.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.TgListDataInfo;
import com.elritec.app.contract.TgListDataContract;
import com.elritec.app.model.TgListDataModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class TgListDataPresenter extends BasePresenter<TgListDataContract.View>
        implements TgListDataContract.Presenter {
    private TgListDataContract.Model model;

    public TgListDataPresenter() {
        this.model = new TgListDataModel();
    }

    @Override
    public void gettglistdata(Context context, String token, RequestBody body) {
        // Checked before showLoading so a detached presenter never shows an indicator it could not
        // hide.
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        model.gettglistdata(context,token,body)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<TgListDataInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<TgListDataInfo> bean) throws Exception {
                        mView.onSuccess(bean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the model, from the transformer, or from a throwing
                        // onSuccess above all end here. RxJava passes an exception thrown in the
                        // success consumer on to the error consumer.
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}

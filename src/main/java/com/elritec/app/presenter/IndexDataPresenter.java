/*
 * Fetches index data through IndexDataModel and passes it to the attached view. getindexdata shows
 * loading, subscribes to the model's stream via the RxScheduler transformer and the view's
 * auto-dispose converter, then calls onSuccessIndexData or onError. Either path hides loading
 * afterwards. Calls made before attachView are ignored.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.sy.IndexDataBean;
import com.elritec.app.contract.IndexDataContract;
import com.elritec.app.model.IndexDataModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class IndexDataPresenter extends BasePresenter<IndexDataContract.View> implements IndexDataContract.Presenter{

    /**
     * Set in the constructor and reused for each getindexdata request.
     */
    private IndexDataContract.Model model;

    public IndexDataPresenter() {
        model = new IndexDataModel();
    }

    @Override
    public void getindexdata(Context context, String token, RequestBody requestBody) {
        // A missing view ends the call here, before loading is shown or the model is asked.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        model.getindexdata(context, token, requestBody).compose(RxScheduler.Flo_io_main()).
                as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<IndexDataBean>>() {
                    @Override
                    public void accept(BaseObjectBean<IndexDataBean> result) throws Exception {
                        mView.onSuccessIndexData(result);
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

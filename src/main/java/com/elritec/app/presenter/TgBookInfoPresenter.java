/*
 * Fetches a TgBookInfo record for an attached view through TgBookInfoModel and hands the wrapped
 * result, or the error, back to that view. A loading indicator is shown before the request and
 * hidden after whichever outcome arrives.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BasePresenter;
import com.elritec.app.bean.TgBookInfo;
import com.elritec.app.contract.TgBookInfoContract;
import com.elritec.app.model.TgBookInfoModel;
import com.elritec.app.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class TgBookInfoPresenter extends BasePresenter<TgBookInfoContract.View>
        implements TgBookInfoContract.Presenter{
    /**
     * Created once in the constructor; each gettgbookinfo call asks it for a fresh Flowable.
     */
    private TgBookInfoContract.Model model;

    public TgBookInfoPresenter() {
        this.model = new TgBookInfoModel();
    }

    @Override
    public void gettgbookinfo(Context context, String token, RequestBody body) {
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        model.gettgbookinfo(context,token,body)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<TgBookInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<TgBookInfo> bean) throws Exception {
                        mView.onSuccessTgBookInfo(bean);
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

/*
 * Runs one signed API request per apirequest call. The JSON body is serialized and passed to
 * SignUtility for the request parameters and body. The subclass's getapiflowable then supplies the
 * Flowable, and the response goes to onresult on the schedulers from RxScheduler.Flo_io_main. The
 * view's loading indicator is shown first and hidden after either a result or an error, and the
 * subscription is bound to the view's AutoDispose scope.
 */
package com.elritec.app.base;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.net.RxScheduler;
import com.elritec.app.utility.SignUtility;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;

import okhttp3.RequestBody;

public abstract class BaseAPIPresenter<V extends BaseView, T extends Serializable> extends BasePresenter<V> {

    public abstract Flowable<BaseObjectBean<T>> getapiflowable(Context ctx, String reqspara, RequestBody bd);
    public abstract void onresult(BaseObjectBean<T> datalist);


    @SuppressLint("CheckResult")
    public void apirequest(Context ctx, String rpath, JSONObject jobj) {
        mView.showLoading();
        // A null jobj leaves the payload as an empty string, which still goes through signing and
        // body creation.
        String s = "";
        if (jobj != null) {
            s = jobj.toJSONString();
        }
        String ss = SignUtility.GetRequestParams(ctx, rpath, s);
        RequestBody bd = SignUtility.getbody(s);
        this.getapiflowable(ctx, ss, bd).
                compose(RxScheduler.<BaseObjectBean<T>>Flo_io_main()).as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<T>>() {
                               @Override
                               public void accept(BaseObjectBean<T> t) throws Exception {
                                   // onresult runs before hideLoading, so the loading indicator is
                                   // still shown while the subclass handles the data.
                                   onresult(t);
                                   mView.hideLoading();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   mView.onError(throwable);
                                   mView.hideLoading();
                               }
                           }
                );
    }
}

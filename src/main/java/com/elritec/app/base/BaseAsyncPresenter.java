/*
 * Runs getresult on an AsyncTask background thread and passes its return value to onresult on the
 * main thread. The view's loading indicator stays shown until then.
 */
package com.elritec.app.base;

import android.content.Context;
import android.os.AsyncTask;

public abstract class BaseAsyncPresenter<V extends BaseView, T> extends BasePresenter<V> {

    public abstract T getresult(Context ctx);
    public abstract  void onresult(T data);

    protected void asyncrequest(final Context ctx) {
        mView.showLoading();
        try {
            new AsyncTask<Object, Object, T>() {
                @Override
                protected void onPostExecute(T o) {
                    super.onPostExecute(o);
                    onresult(o);
                    mView.hideLoading();
                }

                @Override
                protected T doInBackground(Object... objects) {
                    return getresult(ctx);
                }
            }.execute();
        } catch (Exception ex){
            mView.onError(new Throwable(ex));
            mView.hideLoading();
        }
    }
}

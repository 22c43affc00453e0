/*
 * Loads one page of DtbCreateInfo records for a keyword without blocking the caller and gives the
 * list to the attached view. getcreatelist shows loading, runs DtbCreateInfo.getcreatelist in an
 * AsyncTask's background step, then on the main thread passes the list to oncreateinfolistsuccess
 * before hiding loading.
 */
package com.elritec.app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.elritec.app.base.BasePresenter;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.DtbCreateInfo;

import java.util.List;

/**
 * 备注信息
 */
public class CreateInfoPresenter extends BasePresenter<CreateInfoPresenter.view>{

    public interface view extends BaseView {
        void oncreateinfolistsuccess(List<DtbCreateInfo> createInfoList);
    }

    /**
     * Returns before any view call when no view is attached; keyworduuid, pageindex and pagesize
     * reach the query unchanged.
     */
    public void getcreatelist(final Context context, final String keyworduuid, final int pageindex, final int pagesize){
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        new AsyncTask<Object, Object, List<DtbCreateInfo>>() {
            @Override
            protected void onPostExecute(List<DtbCreateInfo> listdata) {
                super.onPostExecute(listdata);
                // An exception from the view callback is printed and swallowed, and hideLoading is
                // then skipped.
                try{
                    mView.oncreateinfolistsuccess(listdata);
                    mView.hideLoading();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected List<DtbCreateInfo> doInBackground(Object... params) {
                return DtbCreateInfo.getcreatelist(context, keyworduuid, pageindex, pagesize);
            }
        }.execute();
    }
}

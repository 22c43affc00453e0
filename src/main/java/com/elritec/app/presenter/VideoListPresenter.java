/*
 * Loads one page of DtbCreateInfo entries for an attached view with an AsyncTask, then hands the
 * list to the view and hides the loading indicator.
 */
package com.elritec.app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.elritec.app.base.BasePresenter;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.DtbCreateInfo;

import java.util.List;

public class VideoListPresenter extends BasePresenter<VideoListPresenter.view> {

    public VideoListPresenter() {

    }

    /**
     * The parameters are final so the anonymous AsyncTask can capture them.
     */
    public void getcreatelist(final Context context, final int pageindex, final int pagesize){
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        new AsyncTask<Object,Object,List<DtbCreateInfo>>(){
            @Override
            protected List<DtbCreateInfo> doInBackground(Object... objects) {
                // Runs on the AsyncTask's background thread; onPostExecute then runs on the main
                // thread with this return value.
                return DtbCreateInfo.getcreatelist(context,pageindex,pagesize);
            }

            @Override
            protected void onPostExecute(List<DtbCreateInfo> dtbCreateInfos) {
                super.onPostExecute(dtbCreateInfos);
                // Any exception thrown here is caught and printed. If oncreateinfolistsuccess
                // throws, hideLoading is skipped.
                try {
                    mView.oncreateinfolistsuccess(dtbCreateInfos);
                    mView.hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.execute();
    }

    public interface view extends BaseView {
        void oncreateinfolistsuccess(List<DtbCreateInfo> createInfoList);
    }
}

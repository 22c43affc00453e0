/*
 * Requests creation info for a video through BaseAPIPresenter. getapiflowable supplies the API
 * call, and onresult passes the CreateVideoInfo reply to the view.
 */
package com.elritec.app.presenter;

import android.content.Context;

import com.elritec.app.base.BaseAPIPresenter;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.BaseView;
import com.elritec.app.bean.CreateVideoInfo;
import com.elritec.app.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class VideoInfoPresenter extends BaseAPIPresenter<VideoInfoPresenter.view, CreateVideoInfo> {

    public VideoInfoPresenter() {

    }

    @Override
    public void onresult(BaseObjectBean<CreateVideoInfo> createVideoInfoBaseObjectBean) {
        mView.onCreateVideoInfoResult(createVideoInfoBaseObjectBean);
    }

    @Override
    public Flowable<BaseObjectBean<CreateVideoInfo>> getapiflowable(Context context, String token, RequestBody body) {
        // Each call gets the RetrofitClient instance for this context and asks its API for a new
        // Flowable.
        return RetrofitClient.getInstance(context).getApi().getcreatevideoinfo(token,body);
    }

    /**
     * Views used with this presenter implement this callback in addition to BaseView.
     */
    public interface view extends BaseView {
        void onCreateVideoInfoResult(BaseObjectBean<CreateVideoInfo> createVideoInfoBaseObjectBean);
    }
}

/*
 * Declares the app's HTTP calls for Retrofit. Each call is a POST with no fixed path, so the
 * address comes entirely from the @Url argument, and relative values resolve against the base URL
 * set when RetrofitClient is built. Each method returns an RxJava Flowable through the adapter
 * factory registered there. The reply is parsed by that client's fastjson converter into the full
 * generic type, such as BaseObjectBean of UserInfo. The body is already an okhttp RequestBody,
 * which Retrofit sends as is, so no request converter is needed.
 */
package com.elritec.app.net;

import com.elritec.app.base.BaseArrayBean;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.CreateVideoInfo;
import com.elritec.app.bean.DelUserAccountInfo;
import com.elritec.app.bean.DownloadVideoInfo;
import com.elritec.app.bean.InviteInfo;
import com.elritec.app.bean.KeyWordMediaInfo;
import com.elritec.app.bean.KeywordVideoListInfo;
import com.elritec.app.bean.TgBookInfo;
import com.elritec.app.bean.TgListDataInfo;
import com.elritec.app.bean.UserAccountCancelInfo;
import com.elritec.app.bean.UserWithDrawMoneyDataInfo;
import com.elritec.app.bean.sy.IndexDataBean;
import com.elritec.app.bean.user.FirstLevelTeamInfo;
import com.elritec.app.bean.user.MoneyDataBean;
import com.elritec.app.bean.user.MoneyLogDataInfo;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.bean.user.WithDrawLogInfo;
import com.elritec.app.bean.xy.NoticeListBean;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's API. Each call takes the signed URL tail made by SignUtility.GetRequestParams (the
 * method name with its query, resolved against the base URL) and the JSON body made by SignUtility.getbody.
 */
public interface APIService {

    @POST
    Flowable<BaseObjectBean<CreateVideoInfo>> getcreatevideoinfo(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<DelUserAccountInfo>> deluseraccount(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<DownloadVideoInfo>> downloadvideo(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<FirstLevelTeamInfo>> getfirstlevelteam(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<IndexDataBean>> getindexdata(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<InviteInfo>> getinviteinfo(@Url String token, @Body RequestBody body);

    /**
     * This is the only call parsed into BaseArrayBean rather than BaseObjectBean.
     */
    @POST
    Flowable<BaseArrayBean<KeyWordMediaInfo>> getkeywordmediainfo(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<KeywordVideoListInfo>> getkeywordvideolist(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<MoneyDataBean>> getmoneydata(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<MoneyLogDataInfo>> getmoneylogdata(@Url String token, @Body RequestBody body);

    /**
     * Shares the TgListDataInfo reply type with gettglistdata, so both endpoints must answer in
     * the same shape.
     */
    @POST
    Flowable<BaseObjectBean<TgListDataInfo>> getmytgplandata(@Url String token, @Body RequestBody body);

    /**
     * Shares the KeywordVideoListInfo reply type with getkeywordvideolist.
     */
    @POST
    Flowable<BaseObjectBean<KeywordVideoListInfo>> getmytgvideo(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<NoticeListBean>> getnoticelist(@Url String token, @Body RequestBody body);

    /**
     * The payload is parsed as a String, as is the payload of feedback.
     */
    @POST
    Flowable<BaseObjectBean<String>> getphoneverifycode(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<TgBookInfo>> gettgbookinfo(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<TgListDataInfo>> gettglistdata(@Url String token, @Body RequestBody body);

    /**
     * Called by UserAccountCancelInfoModel, whose own method has a different name.
     */
    @POST
    Flowable<BaseObjectBean<UserAccountCancelInfo>> getuseraccountstatus(@Url String token, @Body RequestBody body);

    /**
     * Four calls parse their replies into the same UserInfo type: this one, userchangepasword,
     * userlogin and userreg.
     */
    @POST
    Flowable<BaseObjectBean<UserInfo>> getusercenter(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<UserInfo>> userchangepasword(@Url String token, @Body RequestBody body);

    /**
     * Called by UserFeedBackModel.userfeedback.
     */
    @POST
    Flowable<BaseObjectBean<String>> feedback(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<UserInfo>> userlogin(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<UserInfo>> userreg(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<UserWithDrawMoneyDataInfo>> getuserwithdrawmoneydata(@Url String token, @Body RequestBody body);

    @POST
    Flowable<BaseObjectBean<WithDrawLogInfo>> getuserwithdrawlog(@Url String token, @Body RequestBody body);
}

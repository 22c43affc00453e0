/*
 * Base Application that holds process-wide state and leaves per-build configuration (urls, keys,
 * icons, agreement texts) to subclasses through abstract getters. onCreate registers lifecycle
 * callbacks that count started activities, which getapprunningstatus reads, and that record each
 * resumed activity in CustomActivityManager. The current user is cached in uinfo and persisted
 * through LocalData, and a user id of "0" means nobody is signed in. Screens also share refresh
 * flags, a pending operation, screen bounds, a WebView cache mode and a map of download entries
 * keyed by video uuid.
 */
package com.elritec.app.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.elritec.app.bean.DownloadVideoInfo;
import com.elritec.app.bean.RecomBean;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.db.LocalData;

import java.util.HashMap;
import java.util.Map;

public abstract class CustomApplication extends Application {

    public enum AppRunningStatusEnum {
        foreground,
        background
    }

    private String TAG = CustomApplication.class.getName();

    /**
     * Pending recommendation and operation that screens pass to each other through plain getters
     * and setters; op starts as an empty string, and oppara, although typed Object, also starts as
     * an empty string.
     */
    private RecomBean recom = null;
    private String op = "";
    private Object oppara = "";

    //统计是否需要刷新
    private Boolean tongjirefresh = false;
    //用户中心是否需要刷新
    private Boolean usercenterneedrefresh = false;
    //福利页面是否需要刷新
    private Boolean fulineedrefresh = false;
    //铭藻堂页面是否需要刷新
    private Boolean mztneedrefresh = false;
    //春秋之意页面是否需要刷新
    private Boolean ideaneedrefresh = false;

    private Rect screen = new Rect();
    /**
     * WebView cache mode shared by screens; it stays WebSettings.LOAD_NO_CACHE until
     * setWebviewcachemode changes it.
     */
    private int webviewcachemode = WebSettings.LOAD_NO_CACHE;
    private boolean isexportservicerun = false;

    private boolean isvideostatuschange = false;

    /**
     * Download entries keyed by video uuid; VideoDownloadAdd with a uuid that is already present
     * replaces the existing entry.
     */
    private Map<String, DownloadVideoInfo> downloadvideolist = new HashMap<String, DownloadVideoInfo>();

    public boolean isIsexportservicerun() {
        return isexportservicerun;
    }

    public void setIsexportservicerun(boolean isexportservicerun) {
        this.isexportservicerun = isexportservicerun;
    }

    public boolean isIsvideostatuschange() {
        return isvideostatuschange;
    }

    public void setIsvideostatuschange(boolean isvideostatuschange) {
        this.isvideostatuschange = isvideostatuschange;
    }

    public static Context TopContext = null;

    public CustomApplication() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        RegisterActivityCallbacks();
    }

    private void RegisterActivityCallbacks() {
        // registerActivityLifecycleCallbacks exists from API 14 (ICE_CREAM_SANDWICH). On older
        // devices no callbacks are registered, count stays 0 and getapprunningstatus always
        // reports background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    /**
     * Number of activities between onStart and onStop. Opening B from A: A started (1), B starts
     * (2), A stops (1). So the count does not reach 0 during navigation inside the app and drops
     * to 0 only when the last visible activity stops.
     */
    public int count = 0;

    private ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            count++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Each resume overwrites the stored activity, so it follows whichever screen came to
            // the front most recently.
            CustomActivityManager.getInstance().setTopActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            count--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public AppRunningStatusEnum getapprunningstatus() {
        // Zero started activities means background; any other count means foreground.
        if (count == 0) {
            return AppRunningStatusEnum.background;
        }
        return AppRunningStatusEnum.foreground;
    }

    /**
     * Cached current user; it stays null until SetUserInfo runs or GetUserInfo loads a stored
     * user.
     */
    public UserInfo uinfo = null;

    public void SetUserInfo(UserInfo userinfo) {
        // A null user, or one whose id is "0", counts as signed out: an empty UserInfo replaces
        // the cache and is saved to LocalData, overwriting any stored user. getUserid must not
        // return null.
        if (userinfo == null || userinfo.getUserid().equalsIgnoreCase("0")) {
            this.uinfo = new UserInfo();
            LocalData.getInstance(this).setUser(this.uinfo);
        } else {
            this.uinfo = userinfo;
            LocalData.getInstance(this).setUser(userinfo);
        }
    }

    public UserInfo GetUserInfo(Context cts) {
        try {
            // Loads from LocalData only while nothing is cached and the stored user exists with an
            // id other than "0"; once SetUserInfo has cached an empty user, this branch is
            // skipped.
            if (this.uinfo == null) {
                if (LocalData.getInstance(cts).getUser() != null && !LocalData.getInstance(cts).getUser().getUserid().equalsIgnoreCase("0")) {
                    this.uinfo = LocalData.getInstance(cts).getUser();
                }
            }
        } catch (Exception ex) {
            // A load failure is printed and falls through to the empty-user result below.
            ex.printStackTrace();
        }
        // Never returns null: with nothing cached it returns a new UserInfo without storing it, so
        // every such call builds a fresh object.
        if (this.uinfo == null) {
            return new UserInfo();
        } else {
            return this.uinfo;
        }
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public Object getOppara() {
        return oppara;
    }

    public void setOppara(Object oppara) {
        this.oppara = oppara;
    }

    public Boolean getTongjirefresh() {
        return tongjirefresh;
    }

    /**
     * Writes tongjirefresh, the flag that getTongjirefresh reads.
     */
    public void setXyneedrefresh(Boolean tongjirefresh) {
        this.tongjirefresh = tongjirefresh;
    }

    public Boolean getUsercenterneedrefresh() {
        return usercenterneedrefresh;
    }

    /**
     * Writes usercenterneedrefresh, the flag that getUsercenterneedrefresh reads.
     */
    public void setWdneedrefresh(Boolean usercenterneedrefresh) {
        this.usercenterneedrefresh = usercenterneedrefresh;
    }

    /**
     * Reads mztneedrefresh, the same flag that setSyneedrefresh writes.
     */
    public Boolean getSyneedrefresh() {
        return mztneedrefresh;
    }

    public Boolean getIdeaneedrefresh() {
        return ideaneedrefresh;
    }

    /**
     * Writes ideaneedrefresh, the flag that getIdeaneedrefresh reads.
     */
    public void setTgneedrefresh(Boolean ideaneedrefresh) {
        this.ideaneedrefresh = ideaneedrefresh;
    }

    public void setSyneedrefresh(Boolean mztneedrefresh) {
        this.mztneedrefresh = mztneedrefresh;
    }

    public Boolean getFulineedrefresh() {
        return fulineedrefresh;
    }

    public void setFulineedrefresh(Boolean fulineedrefresh) {
        this.fulineedrefresh = fulineedrefresh;
    }

    public Rect getScreen() {
        return screen;
    }

    public void setScreen(Rect screen) {
        // Keeps the given Rect object itself, and getScreen returns that same object, so a caller
        // that changes it changes the shared value.
        this.screen = screen;
    }

    public int getWebviewcachemode() {
        return webviewcachemode;
    }

    public void setWebviewcachemode(int webviewcachemode) {
        this.webviewcachemode = webviewcachemode;
    }

    public RecomBean getRecom() {
        return recom;
    }

    public void setRecom(RecomBean recom) {
        this.recom = recom;
    }

    /**
     * 获取域名字符串
     *
     * @param ctx
     * @return
     */
    public abstract String GetBaseUrl(Context ctx);

    /**
     * 获取apiversionid字符串
     *
     * @param ctx
     * @return
     */
    public abstract String GetApiVersionId(Context ctx);

    /**
     * 获取登录提供者
     *
     * @param ctx
     * @return
     */
    public abstract Class<?> GetThirdLoginProvider(Context ctx);

    /**
     * 获取图书默认页图
     */
    public abstract int GetBookDefault(Context ctx);

    /**
     * 获取默认封面图
     */
    public abstract int GetDefaultCover(Context ctx);

    /**
     * 获取默认app图标
     */
    public abstract int GetAppIcon(Context ctx);

    /**
     * 获取默认app接入第三方平台列表
     */
    public abstract String GetThirdSdkList(Context ctx);

    /**
     * 获取友盟渠道
     */
    public abstract String GetChannelUmeng(Context ctx);

    /**
     * 获取友盟key
     */
    public abstract String GetUmengKey(Context ctx);

    /**
     * 获取媒体编码
     */
    public abstract String GetMediaCode(Context ctx);

    /**
     * 获取WWY的appkey
     */
    public abstract String GetWWYAppKey(Context ctx);

    /**
     * 获取WWY的appsecret
     */
    public abstract String GetWWYAppSecret(Context ctx);

    /**
     * 获取用户协议
     */
    public abstract String GetAppAgreement(Context ctx);

    /**
     * 获取隐私政策
     */
    public abstract String GetAppPrivate(Context ctx);

    /**
     * 获取帮助
     */
    public abstract String GetAppHelp(Context ctx);

    /**
     * 是否开启协议
     */
    public abstract boolean isopenagreement(Context ctx);

    /**
     * Empty hooks that subclasses can override; the lifecycle callbacks in this class do not call
     * them.
     */
    public void OnActivityResume(Context ctx) {

    }

    public void OnActivityPause(Context ctx) {

    }

    /**
     * 是否已在下载列表中
     */
    public Boolean VideoDownloadHas(String uuid) {
        // An empty map returns false before the lookup; otherwise the answer is whether the exact
        // uuid is a key.
        if (downloadvideolist == null || downloadvideolist.size() <= 0) {
            return false;
        }
        if (downloadvideolist.containsKey(uuid)) {
            return true;
        } else {
            return false;
        }
    }

    public void VideoDownloadAdd(String uuid, DownloadVideoInfo downloadVideoInfo) {
        downloadvideolist.put(uuid, downloadVideoInfo);
    }

    public void VideoDownloadRemove(String uuid) {
        // Removing a uuid that is not present leaves the map unchanged.
        downloadvideolist.remove(uuid);
    }

}

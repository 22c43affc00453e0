/*
 * Holds the settings for showing a web page: the start URL, a header setting string, a link-open
 * type, a title, the current URL, refresh, cache and loading-popup flags, and a RootUrlInfo. Most
 * getters return the stored value unchanged, except getRootUrl and getCurrentUrl. getRootUrl
 * rebuilds a missing RootUrlInfo, and getCurrentUrl falls back to the start URL while no current
 * URL is set.
 */
package com.elritec.app.bean;

import java.io.Serializable;

public class WebUrlPara implements Serializable {

    private static final long serialVersionUID = 3973935754848938723L;
    private String url = "http://h5.webapp.example/sc/index.aspx";
    /**
     * The header setting is one string, and this class never splits or checks its brace-enclosed
     * items.
     */
    private String headerSetting = "{back,close,share}";
    private LinkOpenTypeEnum linkOpenType = LinkOpenTypeEnum.Shelf;

    //设置标题，默认为空
    private String title = "";
    //设置是否使用页面上的title作为标签,默认为true
    private Boolean updateTitleWhenLoad = true;
    //设置当前Url,初始状态未加载任何url
    private String currentUrl = "";
    //设置是否下拉刷新页面
    private Boolean isPullDownToRefresh = false;
    //设置是否默认可使用缓存，默认可用
    private Boolean canUseCache = true;
    //设置在刷新webview时是否显示进度条
    private Boolean showLoadingPopUp = false;

    /**
     * Created eagerly so a fresh instance already has an empty RootUrlInfo.
     */
    private RootUrlInfo rootUrl = new RootUrlInfo();

    public enum LinkOpenTypeEnum {
        Blank,
        Shelf
    }


    /**
     * Accepts null; the getter below then replaces it on the next read.
     */
    public void setRootUrl(RootUrlInfo rootUrl) {
        this.rootUrl = rootUrl;
    }

    /**
     * Never returns null: a null field is replaced with a new empty RootUrlInfo, which is kept for
     * later calls.
     */
    public RootUrlInfo getRootUrl(){
        if(rootUrl == null)
        {
            rootUrl = new RootUrlInfo();
        }

        return rootUrl;
    }

    public void setShowLoadingPopUp(Boolean showLoadingPopUp) {
        this.showLoadingPopUp = showLoadingPopUp;
    }

    public Boolean getShowLoadingPopUp() {
        return showLoadingPopUp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeaderSetting() {
        return headerSetting;
    }

    public void setHeaderSetting(String headerSetting) {
        this.headerSetting = headerSetting;
    }

    public LinkOpenTypeEnum getLinkOpenType() {
        return linkOpenType;
    }

    public void setLinkOpenType(LinkOpenTypeEnum linkOpenType) {
        this.linkOpenType = linkOpenType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUpdateTitleWhenLoad(Boolean updateTitleWhenLoad) {
        this.updateTitleWhenLoad = updateTitleWhenLoad;
    }

    public Boolean getUpdateTitleWhenLoad() {
        return updateTitleWhenLoad;
    }


    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    /**
     * An empty currentUrl means nothing has loaded yet, so the start URL is returned: with
     * currentUrl "" the result is url, and after setCurrentUrl("a") it is "a". setCurrentUrl(null)
     * makes this call throw NullPointerException, so clear it with "" instead.
     */
    public String getCurrentUrl() {
        if (currentUrl.equalsIgnoreCase("")) {
            return this.url;
        } else {
            return this.currentUrl;
        }
    }

    public void setIsPullDownToRefresh(Boolean isPullDownToRefresh) {
        this.isPullDownToRefresh = isPullDownToRefresh;
    }

    /**
     * The Boolean flags are wrapper objects, so a setter may store null and the getters then
     * return null rather than a default.
     */
    public  Boolean getIsPullDownToRefresh() {
        return isPullDownToRefresh;
    }


    public void setCanUseCache(Boolean canUseCache) {
        this.canUseCache = canUseCache;
    }

    public Boolean getCanUseCache() {
        return canUseCache;
    }
}

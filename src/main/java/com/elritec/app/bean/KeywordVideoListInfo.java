/*
 * Carries one page of keyword-video results together with the provider, the keyword, several money
 * totals, a product title, the mounted apps and the guide images, as a serializable bean with
 * plain getters and setters. Each setter stores the value it is given without checks or
 * conversion, and each getter returns that same value. Every field stays null until its setter
 * runs, so readers must be ready for missing values.
 */
package com.elritec.app.bean;

import java.io.Serializable;
import java.util.List;

public class KeywordVideoListInfo implements Serializable {

    /**
     * Paging values are kept as strings rather than numbers, so any comparison, such as pageindex
     * "3" against pagetotal "5", needs parsing first, and nothing here rejects null or non-numeric
     * text.
     */
    private String pageindex;
    private String pagetotal;
    private String providername;
    private String keyword;
    private String logtime;
    /**
     * The money fields are also plain strings; this class does no arithmetic, rounding or format
     * check on them.
     */
    private String todaymoney;
    private String yesterdaymoney;
    private String monthmoney;
    private String totalmoney;
    private String producttitle;
    /**
     * Both list setters keep the caller's list object itself, so later changes made through that
     * list show up in what the getters return.
     */
    private List<MountAppInfo> mountapplist;
    private List<String> guideimagelist;

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public String getPagetotal() {
        return pagetotal;
    }

    public void setPagetotal(String pagetotal) {
        this.pagetotal = pagetotal;
    }

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLogtime() {
        return logtime;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }

    public String getTodaymoney() {
        return todaymoney;
    }

    public void setTodaymoney(String todaymoney) {
        this.todaymoney = todaymoney;
    }

    public String getYesterdaymoney() {
        return yesterdaymoney;
    }

    public void setYesterdaymoney(String yesterdaymoney) {
        this.yesterdaymoney = yesterdaymoney;
    }

    public String getMonthmoney() {
        return monthmoney;
    }

    public void setMonthmoney(String monthmoney) {
        this.monthmoney = monthmoney;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getProducttitle() {
        return producttitle;
    }

    public void setProducttitle(String producttitle) {
        this.producttitle = producttitle;
    }

    public List<MountAppInfo> getMountapplist() {
        return mountapplist;
    }

    public void setMountapplist(List<MountAppInfo> mountapplist) {
        this.mountapplist = mountapplist;
    }

    public List<String> getGuideimagelist() {
        return guideimagelist;
    }

    public void setGuideimagelist(List<String> guideimagelist) {
        this.guideimagelist = guideimagelist;
    }
}

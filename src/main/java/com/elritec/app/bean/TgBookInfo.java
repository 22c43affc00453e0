/*
 * Describes a promoted product: its uuid, title, intro, document, image and display rate, a set of
 * per-platform support flags, the plan count, the total budget, the keyword mode and the mounted
 * app. It is a serializable bean whose setters store values unchanged and whose getters return
 * them as stored. Flags, counts and amounts are all held as strings, so any yes/no or numeric
 * meaning has to be read by the calling code. The nested mount object is shared by reference
 * rather than copied, so changes to it after setMountapp are visible through getMountapp.
 */
package com.elritec.app.bean;

import java.io.Serializable;

public class TgBookInfo implements Serializable {
    private String uuid;
    private String producttitle; //商品标题
    private String productintro; //推广语
    private String productdoc;
    private String productimage; //商品图片
    /**
     * displayfcrate is kept as text, and this class applies no numeric range or format to it.
     */
    private String displayfcrate;

    /**
     * Each support flag is a string, not a boolean, so a null, an empty string and any other value
     * are all possible and none of them is interpreted here.
     */
    private String issupportdy; //是否抖音视频
    private String issupportks; //是否快手视频
    private String issupportwx; //是否微信视频
    private String issupportqq; //是否qq视频
    private String issupportxhs; //是否小红书视频
    private String issupportbilibili; //是否b站视频
    /**
     * plancnt and totalmoney are strings; parse them before counting or summing, and expect null
     * when the server left them out.
     */
    private String plancnt; //计划数
    private String totalmoney; //总预算
    /**
     * keywordmode is stored as given, with no set of allowed values enforced here.
     */
    private String keywordmode; //关键词推广模式
    /**
     * Holds the same MountAppInfo instance the setter received, null until set.
     */
    private MountAppInfo mountapp; //挂载信息

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getProducttitle() {
        return producttitle;
    }

    public void setProducttitle(String producttitle) {
        this.producttitle = producttitle;
    }

    public String getProductintro() {
        return productintro;
    }

    public void setProductintro(String productintro) {
        this.productintro = productintro;
    }

    public String getProductdoc() {
        return productdoc;
    }

    public void setProductdoc(String productdoc) {
        this.productdoc = productdoc;
    }

    public String getProductimage() {
        return productimage;
    }

    public void setProductimage(String productimage) {
        this.productimage = productimage;
    }

    public String getDisplayfcrate() {
        return displayfcrate;
    }

    public void setDisplayfcrate(String displayfcrate) {
        this.displayfcrate = displayfcrate;
    }

    public String getIssupportdy() {
        return issupportdy;
    }

    public void setIssupportdy(String issupportdy) {
        this.issupportdy = issupportdy;
    }

    public String getIssupportks() {
        return issupportks;
    }

    public void setIssupportks(String issupportks) {
        this.issupportks = issupportks;
    }

    public String getIssupportwx() {
        return issupportwx;
    }

    public void setIssupportwx(String issupportwx) {
        this.issupportwx = issupportwx;
    }

    public String getIssupportxhs() {
        return issupportxhs;
    }

    public void setIssupportxhs(String issupportxhs) {
        this.issupportxhs = issupportxhs;
    }

    public String getIssupportqq() {
        return issupportqq;
    }

    public void setIssupportqq(String issupportqq) {
        this.issupportqq = issupportqq;
    }

    public String getIssupportbilibili() {
        return issupportbilibili;
    }

    public void setIssupportbilibili(String issupportbilibili) {
        this.issupportbilibili = issupportbilibili;
    }

    public String getPlancnt() {
        return plancnt;
    }

    public void setPlancnt(String plancnt) {
        this.plancnt = plancnt;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getKeywordmode() {
        return keywordmode;
    }

    public void setKeywordmode(String keywordmode) {
        this.keywordmode = keywordmode;
    }

    public MountAppInfo getMountapp() {
        return mountapp;
    }

    public void setMountapp(MountAppInfo mountapp) {
        this.mountapp = mountapp;
    }
}

/*
 * Describes one app and how content is mounted onto it: its name and icon, the mount description,
 * package, name, URL, QR code, guide and help id, all held as strings. It is a serializable bean
 * whose setters store values unchanged and whose getters return them as stored. The class neither
 * validates nor links these fields, so a URL, package or help id can be any text or null.
 */
package com.elritec.app.bean;

import java.io.Serializable;

public class MountAppInfo implements Serializable {

    private String appname;  //应用名
    private String appicon;  //应用图标

    /**
     * The mount fields below start as null, and nothing in this class requires a package, URL or
     * QR code to be present together.
     */
    private String mountdescription;
    private String mountapppackage;
    private String mountappname;
    private String mounturl;  //挂载网址
    private String mountqrcode;
    private String mountguide;  //挂载指南
    private String mounthelpid;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppicon() {
        return appicon;
    }

    public void setAppicon(String appicon) {
        this.appicon = appicon;
    }

    public String getMounturl() {
        return mounturl;
    }

    public void setMounturl(String mounturl) {
        this.mounturl = mounturl;
    }

    public String getMountqrcode() {
        return mountqrcode;
    }

    public void setMountqrcode(String mountqrcode) {
        this.mountqrcode = mountqrcode;
    }

    public String getMountguide() {
        return mountguide;
    }

    public void setMountguide(String mountguide) {
        this.mountguide = mountguide;
    }

    public String getMounthelpid() {
        return mounthelpid;
    }

    public void setMounthelpid(String mounthelpid) {
        this.mounthelpid = mounthelpid;
    }

    public String getMountapppackage() {
        return mountapppackage;
    }

    public void setMountapppackage(String mountapppackage) {
        this.mountapppackage = mountapppackage;
    }

    public String getMountappname() {
        return mountappname;
    }

    public void setMountappname(String mountappname) {
        this.mountappname = mountappname;
    }

    public String getMountdescription() {
        return mountdescription;
    }

    public void setMountdescription(String mountdescription) {
        this.mountdescription = mountdescription;
    }

}

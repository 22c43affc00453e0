/*
 * Holds three strings, needup, appurl and intro. Each has a plain getter and setter with no
 * checks, so null or empty values pass through unchanged.
 */
package com.elritec.app.bean;

import java.io.Serializable;

public class CheckVersionUpBean implements Serializable {
    private String needup;
    private String appurl;
    private String intro;

    public String getNeedup() {
        return needup;
    }

    public void setNeedup(String needup) {
        this.needup = needup;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}

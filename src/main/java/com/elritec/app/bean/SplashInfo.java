/*
 * Serializable holder pairing a splash's show window, two unparsed time strings, with the
 * RecomBean the splash displays.
 */
package com.elritec.app.bean;

import java.io.Serializable;

/**
 * The stored splash: its show period and its recommendation (image, text, action).
 */
public class SplashInfo implements Serializable {

    /**
     * Both times stay raw text; nothing here parses them or checks their order.
     */
    private String starttime;  // 开始时间
    private String endtime;  // 结束时间
    /**
     * Serializing a SplashInfo also serializes this RecomBean.
     */
    private RecomBean splashrecom;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public RecomBean getSplashrecom() {
        return splashrecom;
    }

    public void setSplashrecom(RecomBean splashrecom) {
        this.splashrecom = splashrecom;
    }
}

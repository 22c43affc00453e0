/*
 * Holds the texts for today and yesterday and a tip for a widget, as strings in a serializable
 * bean with plain accessors.
 */
package com.elritec.app.bean;

import java.io.Serializable;

public class WidgetDataBean implements Serializable {

    private String todayword;
    private String yesterdayword;

    /**
     * The tip is null until set, like the two word fields.
     */
    private String tip;

    public String getTodayword() {
        return todayword;
    }

    public void setTodayword(String todayword) {
        this.todayword = todayword;
    }

    public String getYesterdayword() {
        return yesterdayword;
    }

    public void setYesterdayword(String yesterdayword) {
        this.yesterdayword = yesterdayword;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}

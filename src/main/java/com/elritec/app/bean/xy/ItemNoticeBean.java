/*
 * Serializable notice record with four string fields, id, title, time and image, each set and read
 * through a plain accessor pair.
 */
package com.elritec.app.bean.xy;

import java.io.Serializable;

/**
 * One notice.
 */
public class ItemNoticeBean implements Serializable {

    private String id;
    private String noticetitle;  // 标题
    /**
     * The time is stored as the text received; nothing here parses or formats it.
     */
    private String logtime;  // 时间
    private String noticeimg;  // 图片

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNoticetitle() {
        return noticetitle;
    }

    public void setNoticetitle(String noticetitle) {
        this.noticetitle = noticetitle;
    }

    public String getLogtime() {
        return logtime;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }

    public String getNoticeimg() {
        return noticeimg;
    }

    public void setNoticeimg(String noticeimg) {
        this.noticeimg = noticeimg;
    }
}

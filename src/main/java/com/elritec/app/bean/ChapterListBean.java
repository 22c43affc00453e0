/*
 * Serializable data holder that ties a chapter entry to its volume and its book through three
 * string ids. Each id has a plain getter and setter with no checks, so any of them stays null
 * until it is set.
 */
package com.elritec.app.bean;

import java.io.Serializable;

public class ChapterListBean implements Serializable {

    private String volumeuuid;//卷id
    private String uuid;//文章id
    private String bookuuid;//小说id

    public String getVolumeuuid() {
        return volumeuuid;
    }

    public void setVolumeuuid(String volumeuuid) {
        this.volumeuuid = volumeuuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBookuuid() {
        return bookuuid;
    }

    public void setBookuuid(String bookuuid) {
        this.bookuuid = bookuuid;
    }
}

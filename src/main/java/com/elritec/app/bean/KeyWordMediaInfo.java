/*
 * Serializable value object for one media platform, keeping its type, icon and display name as
 * three strings with plain accessors and no validation.
 */
package com.elritec.app.bean;

import java.io.Serializable;

/**
 * A media platform a plan's videos can be made for.
 */
public class KeyWordMediaInfo implements Serializable {

    /**
     * The type is free text here; nothing restricts it to a known set of values.
     */
    private String platformtype;  // 平台类型
    private String platformimg;  // 平台图标
    private String platformname;  // 平台名称

    public String getPlatformtype() {
        return platformtype;
    }

    public void setPlatformtype(String platformtype) {
        this.platformtype = platformtype;
    }

    public String getPlatformimg() {
        return platformimg;
    }

    public void setPlatformimg(String platformimg) {
        this.platformimg = platformimg;
    }

    public String getPlatformname() {
        return platformname;
    }

    public void setPlatformname(String platformname) {
        this.platformname = platformname;
    }
}

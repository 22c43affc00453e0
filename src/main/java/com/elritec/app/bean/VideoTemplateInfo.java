/*
 * Serializable template record carrying an id, a name, a demo image and a demo video as strings,
 * plus a selection flag that a list can toggle without touching the template data.
 */
package com.elritec.app.bean;

import java.io.Serializable;

/**
 * A video template; isselected is only the picker's state.
 */
public class VideoTemplateInfo implements Serializable {

    /**
     * The id is a string, so compare ids with equals, not ==.
     */
    private String id;
    private String templatename;  // 模板名称
    private String demoimage;  // 示例图
    private String demourl;  // 示例视频
    /**
     * Primitive boolean, so a new instance starts unselected until setIsselected(true).
     */
    private boolean isselected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplatename() {
        return templatename;
    }

    public void setTemplatename(String templatename) {
        this.templatename = templatename;
    }

    public String getDemoimage() {
        return demoimage;
    }

    public void setDemoimage(String demoimage) {
        this.demoimage = demoimage;
    }

    public String getDemourl() {
        return demourl;
    }

    public void setDemourl(String demourl) {
        this.demourl = demourl;
    }

    public boolean getIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}

/*
 * Carries the inputs for one video-creation request. It holds two File references, audit and
 * keyword strings, a description, a media type, and two lists of guide items. Every accessor only
 * stores or returns the field, with no validation or copying. DownloadVideoInfo carries the same
 * descriptive fields but replaces the two File fields with string addresses of the generated video
 * and its preview.
 */
package com.elritec.app.bean;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class CreateVideoInfo implements Serializable {

    /**
     * Both File fields start null, so reading them before their setters run yields null rather
     * than a placeholder file.
     */
    private File createvideofile = null;             // 需要创建视频的文件
    private File videoimagefile = null;              // 需要创建视频的预览图
    /**
     * Stored as free text, so values other than Y or N are accepted without complaint.
     */
    private String isaudit;                         // 是否需要审核  Y N
    private String keywordcreateuuid;               // 视频关键词生成的uuid标识
    private String keyword;						    // 视频的关键词
    private String tgdesc;						    // 描述
    private String mediatype;						    // 素材类型
    private List<String> guideimagelist;          // 引导图
    private List<MountAppInfo> mountapplist;      // 引导文件

    public File getCreatevideofile() {
        return createvideofile;
    }

    public void setCreatevideofile(File createvideofile) {
        this.createvideofile = createvideofile;
    }

    public File getVideoimagefile() {
        return videoimagefile;
    }

    public void setVideoimagefile(File videoimagefile) {
        this.videoimagefile = videoimagefile;
    }

    public String getIsaudit() {
        return isaudit;
    }

    public void setIsaudit(String isaudit) {
        this.isaudit = isaudit;
    }

    public String getKeywordcreateuuid() {
        return keywordcreateuuid;
    }

    public void setKeywordcreateuuid(String keywordcreateuuid) {
        this.keywordcreateuuid = keywordcreateuuid;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTgdesc() {
        return tgdesc;
    }

    public void setTgdesc(String tgdesc) {
        this.tgdesc = tgdesc;
    }

    public String getMediatype() {
        return mediatype;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public List<String> getGuideimagelist() {
        return guideimagelist;
    }

    /**
     * The list reference itself is stored, so later changes to the caller's list show up here and
     * the getter hands back that same list, or null if never set.
     */
    public void setGuideimagelist(List<String> guideimagelist) {
        this.guideimagelist = guideimagelist;
    }

    public List<MountAppInfo> getMountapplist() {
        return mountapplist;
    }

    public void setMountapplist(List<MountAppInfo> mountapplist) {
        this.mountapplist = mountapplist;
    }
}

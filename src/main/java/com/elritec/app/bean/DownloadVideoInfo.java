/*
 * Describes a finished video returned after creation. It keeps the audit flag, keyword, keyword
 * identifier, description and media type from the request, plus string addresses of the produced
 * video and its preview image. It also holds the same two guide lists as CreateVideoInfo. Every
 * accessor is a plain get or set with no defaults, so an unset field reads as null.
 */
package com.elritec.app.bean;

import java.io.Serializable;
import java.util.List;

public class DownloadVideoInfo implements Serializable {
    private String isaudit;		                // 是否需要审核  Y N
    private String keyword;						    // 视频的关键词
    private String keywordcreateuuid;               // 视频关键词生成的uuid标识
    private String tgdesc;						    // 描述
    private String mediatype;						// 素材类型
    /**
     * Held as a plain string with no format check, unlike the File objects used on the creation
     * side.
     */
    private String videoresult;                     // 生成的视频地址
    private String videoimage;                      // 生成的视频预览图地址
    private List<String> guideimagelist;   	        // 引导图
    private List<MountAppInfo> mountapplist;        // 引导文件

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

    public String getVideoresult() {
        return videoresult;
    }

    public void setVideoresult(String videoresult) {
        this.videoresult = videoresult;
    }

    public String getVideoimage() {
        return videoimage;
    }

    public void setVideoimage(String videoimage) {
        this.videoimage = videoimage;
    }

    public List<String> getGuideimagelist() {
        return guideimagelist;
    }

    /**
     * Stores the caller's list reference directly, so the bean and the caller share one list and
     * changes through either are visible to both.
     */
    public void setGuideimagelist(List<String> guideimagelist) {
        this.guideimagelist = guideimagelist;
    }

    public List<MountAppInfo> getMountapplist() {
        return mountapplist;
    }

    /**
     * Same sharing rule applies here; passing null is accepted and later returned as null.
     */
    public void setMountapplist(List<MountAppInfo> mountapplist) {
        this.mountapplist = mountapplist;
    }
}

/*
 * Serializable record of a video's uuid, frame length, size, frame rate, client video and
 * resource, font, drawing and command-uuid lists, held in public fields.
 */
package com.elritec.app.bean;

import java.io.Serializable;
import java.util.List;

public class PreDataInfo implements Serializable {
    public String videouuid;
    public String videoframelength;
    /**
     * The int fields default to 0 when never assigned, while every reference field defaults to
     * null.
     */
    public int videowidth;
    public int videoheight;
    public int framerate;
    public ClientVideoInfo clientvideo;
    public List<ResourceListInfo> resourcelist;
    public List<FontStyleInfo> fontstylelist;
    public List<CommonDrawListInfo> commondrawlist;
    public List<String> precommanduuidlist;

}

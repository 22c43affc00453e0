/*
 * Plain holder for a sticker image's path with its start and stay times.
 */
package com.elritec.app.videomake.bean;

public class ImageStickerInfo {
    public String imagepath = "";
    public long starttime = 0;
    public long staytime = 0;
}

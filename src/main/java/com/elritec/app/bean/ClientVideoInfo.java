/*
 * Public-field holder pairing audio and subtitle resource identifiers with a video file type and a
 * list of files.
 */
package com.elritec.app.bean;

import java.io.Serializable;
import java.util.List;

public class ClientVideoInfo implements Serializable {
    public String audioresourceuuid; // 音频文件唯一标识
    public String videofiletype; // 生成的视频文件类型
    public List<String> videofilelist; // 文件列表
    public String srtresourceuuid; // SRT文件唯一标识
}

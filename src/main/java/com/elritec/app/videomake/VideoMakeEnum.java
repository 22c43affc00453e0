/*
 * Selects a part's output: file encodes an MP4, saveproject saves the editor project.
 */
package com.elritec.app.videomake;

public class VideoMakeEnum {
    /**
     * 视频生成输出方式.
     */
    public enum VideoMakeExportTypeEnum {
        file,
        saveproject
    }
}

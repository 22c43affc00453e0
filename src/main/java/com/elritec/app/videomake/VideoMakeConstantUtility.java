/*
 * Message codes carried in Message.what between VideoMake, VideoMakePart and the data-process
 * providers. The 8-digit codes are used at the VideoMake level and the 7-digit ones inside a part.
 * Every value must stay distinct, because handlers switch on them. VideoMakePart compares its
 * status against Msg_VideoMake_Part_dataprocessfinished using >=, so that value's order relative
 * to the other codes matters.
 */
package com.elritec.app.videomake;

public class VideoMakeConstantUtility {
    /**错误*/
    public static final int Msg_VideoMake_Error = 10000001;

    /**资源处理完成*/
    public static final int Msg_VideoMake_resourceprocessfinished=10000002;
    /**资源处理出错*/
    public static final int Msg_VideoMake_resourceprocesserror=10000003;
    /**实例初始化完成*/
    public static final int Msg_VideoMake_Control_initfinished=1000009;
    /**当前部分视频数据处理完成*/
    public static final int Msg_VideoMake_Part_dataprocessfinished=1000008;
    /**背景层处理完成*/
    public static final int Msg_VideoMake_DataProcess_bgfinished=1000010;
    /**中间视频层处理完成*/
    public static final int Msg_VideoMake_DataProcess_centervideofinished=1000011;
    /**字幕层处理完成*/
    public static final int Msg_VideoMake_DataProcess_subtitlefinished=1000012;
    /**语音层处理完成*/
    public static final int Msg_VideoMake_DataProcess_audiofinished=1000013;
    /**时间画面层处理完成*/
    public static final int Msg_VideoMake_DataProcess_timeimagefinished=1000014;
    /**遮罩层处理完成*/
    public static final int Msg_VideoMake_DataProcess_maskfinished=1000015;

    /**不支持的数据格式，升级到最新版*/
    public static final int Msg_VideoMake_notsupportdatatype=10000005;

    /**视频工程已保存*/
    public static final int Msg_VideoMake_videoprojectsaved=10000004;
}

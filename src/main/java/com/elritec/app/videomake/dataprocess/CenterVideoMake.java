/*
 * Runs one video part through background, center video, subtitle and audio steps in that order,
 * then sends the part-finished message to the caller's handler. make converts the part's
 * parameters into a CenterVideoDataProcess, lets the base class build the optional steps and
 * starts the background step. On each finished message, the private handler advances a four-stage
 * counter and posts the next step through the part's surface. Unlike the optional steps, the
 * center video step is created anew each time it runs, from the resource uuid in the parsed
 * parameters.
 */
package com.elritec.app.videomake.dataprocess;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.videomake.VideoMakeConstantUtility;
import com.elritec.app.videomake.VideoMakeMsg;
import com.elritec.app.videomake.VideoMakePart;
import com.elritec.app.videomake.dataprocess.step.CenterVideoStep;
import com.elritec.app.videomake.predata.dataprocess.CenterVideoDataProcess;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

public class CenterVideoMake extends BaseProcessMake implements IDataProcessMake {
    private HVEVideoLane videoLane = null;
    private VideoMakePart videopart;
    /**
     * Typed copy of the parameters that hides the base field of the same name; setdataprocess
     * stores the same object in that base field as well, so both refer to one instance.
     */
    private CenterVideoDataProcess dataprocess = null;
    private Handler outhandler = null;
    private Context ctx = null;

    @Override
    public String getprocesstypename() {
        return "centervideo";
    }

    @Override
    public void make(Context mContext, VideoMakePart part, int index, Handler handler) {
        ctx = mContext;
        videopart = part;
        outhandler = handler;
        dataprocess = JSONObject.parseObject(JSONObject.toJSONString(part.getpredata().dataprocess.dataprocesspara), CenterVideoDataProcess.class);
        setdataprocess(dataprocess);

        handlebgstep(ctx, videopart, this.handler);
    }

    /**
     * Stages are 0 none, 1 background, 2 center video, 3 subtitle and 4 audio; each case returns
     * early when the counter has already reached its stage, so duplicate finished messages are
     * ignored.
     */
    private int makepartstatus = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoMakeMsg mmsg=null;
            if(msg.obj!=null && msg.obj instanceof VideoMakeMsg)
            {
                mmsg=(VideoMakeMsg)msg.obj;
            }
            switch (msg.what) {
                case VideoMakeConstantUtility.Msg_VideoMake_DataProcess_bgfinished:
                    if (makepartstatus >= 1) return;
                    makepartstatus = 1;
                    Log.e("videomake", mmsg.partindex+"背景已处理完毕");
                    videopart.getsurface().post(new Runnable() {
                        @Override
                        public void run() {
                            handlecentervideostep();
                        }
                    });
                    break;
                case VideoMakeConstantUtility.Msg_VideoMake_DataProcess_centervideofinished:
                    if (makepartstatus >= 2) return;
                    makepartstatus = 2;
                    Log.e("videomake", mmsg.partindex+"中间视频已处理完毕");
                    videopart.getsurface().post(new Runnable() {
                        @Override
                        public void run() {
                            handlesubtitlestep(ctx, videopart, handler);
                        }
                    });
                    break;

                case VideoMakeConstantUtility.Msg_VideoMake_DataProcess_subtitlefinished:
                    if (makepartstatus >= 3) return;
                    makepartstatus = 3;
                    Log.e("videomake", mmsg.partindex+"字幕已处理完毕");
                    videopart.getsurface().post(new Runnable() {
                        @Override
                        public void run() {
                            handleaudiostep(ctx, videopart, handler);
                        }
                    });

                    break;
                case VideoMakeConstantUtility.Msg_VideoMake_DataProcess_audiofinished:
                    if (makepartstatus >= 4) return;
                    makepartstatus = 4;
                    Log.e("videomake", mmsg.partindex+"音频已处理完毕");

                    // Only after audio does the caller hear back, through the part's empty message
                    // carrying Msg_VideoMake_Part_dataprocessfinished.
                    if (outhandler != null)
                        outhandler.sendMessage(videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_Part_dataprocessfinished));
                    break;
            }

        }
    };

    /**
     * Runs on every part, unlike the optional base steps; it reads the uuid from this class's
     * typed field and is given the private handler, whose centervideofinished case moves the chain
     * on to subtitles.
     */
    private void handlecentervideostep() {
        CenterVideoStep step = new CenterVideoStep(dataprocess.centervideoresourceuuid);
        step.makestep(ctx, videopart, handler, dataprocess);
    }
}

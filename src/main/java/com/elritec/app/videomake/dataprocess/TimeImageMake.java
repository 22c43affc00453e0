/*
 * Runs one video part through background, time image, subtitle and audio steps, then sends the
 * part-finished message to the caller's handler. make converts the part's parameters into a
 * TimeImageDataProcess and hands it to the base class, which builds the optional steps, then
 * starts the background step. Each finished message that reaches the private handler advances the
 * base class's makepartstatus counter and posts the next step through the part's surface.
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
import com.elritec.app.videomake.dataprocess.step.MaskStep;
import com.elritec.app.videomake.dataprocess.step.TimeImageStep;
import com.elritec.app.videomake.predata.dataprocess.TimeImageDataProcess;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

public class TimeImageMake extends BaseProcessMake implements IDataProcessMake {
    private Context ctx = null;
    private Handler outhandler = null;
    private HVEVideoLane videoLane = null;
    private VideoMakePart videopart;

    @Override
    public String getprocesstypename() {
        return "timeimage";
    }

    @Override
    public void make(Context mContext, VideoMakePart part, int index, Handler handler) {
        ctx = mContext;
        videopart = part;
        outhandler = handler;
        // Here the parameters are serialised with their own toJSONString and parsed into a
        // TimeImageDataProcess; only setdataprocess stores the result, in the base field that
        // later steps read.
        TimeImageDataProcess dp = JSONObject.parseObject(part.getpredata().dataprocess.dataprocesspara.toJSONString(), TimeImageDataProcess.class);
        setdataprocess(dp);

        handlebgstep(ctx,videopart,this.handler);
    }

    /**
     * Handles step messages on the Looper of the thread that constructs this object; mmsg is the
     * message's VideoMakeMsg when obj is one, and it is read for its part index in the logs.
     */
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
                    // This class has no counter of its own, so these checks read and write the
                    // inherited makepartstatus, with stages 1 background, 2 time image, 3 mask, 4
                    // subtitle and 5 audio.
                    if (makepartstatus >= 1) return;
                    makepartstatus = 1;
                    Log.e("videomake", mmsg.partindex+"背景已处理完毕");
                    videopart.getsurface().post(new Runnable() {
                        @Override
                        public void run() {
                            handletimeimagestep();
                        }
                    });
                    break;
                case VideoMakeConstantUtility.Msg_VideoMake_DataProcess_timeimagefinished:
                    if (makepartstatus >= 2) return;
                    makepartstatus = 2;
                    Log.e("videomake", mmsg.partindex+"中间视频已处理完毕");
                    videopart.getsurface().post(new Runnable() {
                        @Override
                        public void run() {
                            handlesubtitlestep(ctx,videopart,handler);
                        }
                    });
                    break;
                case VideoMakeConstantUtility.Msg_VideoMake_DataProcess_maskfinished:
                    // Sends the chain to the subtitle step just as the time image case does, at
                    // stage 3, and returns early once the counter is 3 or more.
                    if (makepartstatus >= 3) return;
                    makepartstatus = 3;
                    Log.e("videomake", mmsg.partindex+"mask已处理完毕");
                    videopart.getsurface().post(new Runnable() {
                        @Override
                        public void run() {
                            handlesubtitlestep(ctx,videopart,handler);
                        }
                    });
                    break;
                case VideoMakeConstantUtility.Msg_VideoMake_DataProcess_subtitlefinished:
                    if (makepartstatus >= 4) return;
                    makepartstatus = 4;
                    Log.e("videomake", mmsg.partindex+"字幕已处理完毕");
                    videopart.getsurface().post(new Runnable() {
                        @Override
                        public void run() {
                            handleaudiostep(ctx, videopart, handler);
                        }
                    });

                    break;
                case VideoMakeConstantUtility.Msg_VideoMake_DataProcess_audiofinished:
                    if (makepartstatus >= 5) return;
                    makepartstatus = 5;
                    Log.e("videomake", mmsg.partindex+"音频已处理完毕");

                    // The caller is told only after the audio stage, through the part's empty
                    // message carrying Msg_VideoMake_Part_dataprocessfinished.
                    if (outhandler != null)
                        outhandler.sendMessage(videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_Part_dataprocessfinished));
                    break;
            }

        }
    };

    private void handletimeimagestep() {
        // A fresh step is made each time and receives the base dataprocess, which setdataprocess
        // set from the parsed TimeImageDataProcess.
        TimeImageStep step = new TimeImageStep();
        step.makestep(ctx, videopart, handler, dataprocess);
    }

    //region 后处理
    private void handlemaskstep() {
        MaskStep step = new MaskStep();
        step.makestep(ctx, videopart, handler, dataprocess);
    }

    //endregion

}

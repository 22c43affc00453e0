/*
 * Runs one video part through background, subtitle and audio steps in that fixed order, then tells
 * the caller's handler that the part's data processing is done. make parses the part's settings,
 * lets the base class build the steps and starts the background step. Each finished message that
 * reaches the private handler advances a status counter and starts the next step, and the counter
 * lets each stage run at most once.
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
import com.elritec.app.videomake.predata.dataprocess.CenterMarkDataProcess;

public class CenterMarkMake extends BaseProcessMake implements IDataProcessMake {
    private Handler outhandler = null;
    private Context ctx = null;
    /**
     * Stage counter for the handler below: 0 before any step finishes, then 1 background, 2
     * subtitle, 3 audio; the handler reads this field, not the base class's.
     */
    private int makepartstatus = 0;
    private VideoMakePart videopart;

    @Override
    public String getprocesstypename() {
        return "centermark";
    }

    @Override
    public void make(Context mContext, VideoMakePart part, int index, Handler handler) {
        ctx = mContext;
        videopart = part;
        outhandler = handler;
        // Serialising the generic parameters to JSON and parsing them back gives a typed
        // CenterMarkDataProcess, stored in the base field that setdataprocess then inspects.
        dataprocess = JSONObject.parseObject(JSONObject.toJSONString(part.getpredata().dataprocess.dataprocesspara), CenterMarkDataProcess.class);
        setdataprocess(dataprocess);

        handlebgstep(ctx, videopart, this.handler);
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object, and every step message is handled on that thread.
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
                    // A repeated or late background message is ignored once the status is 1 or
                    // more, so the subtitle step cannot start twice.
                    if (makepartstatus >= 1) return;
                    makepartstatus = 1;
                    Log.e("videomake", mmsg.partindex+"背景已处理完毕");
                    videopart.getsurface().post(new Runnable() {
                        @Override
                        public void run() {
                            handlesubtitlestep(ctx, videopart, handler);
                        }
                    });

                    break;
                case VideoMakeConstantUtility.Msg_VideoMake_DataProcess_subtitlefinished:
                    if (makepartstatus >= 2) return;
                    makepartstatus = 2;
                    Log.e("videomake", mmsg.partindex+"字幕已处理完毕");
                    videopart.getsurface().post(new Runnable() {
                        @Override
                        public void run() {

                                handleaudiostep(ctx, videopart, handler);
                        }
                    });

                    break;
                case VideoMakeConstantUtility.Msg_VideoMake_DataProcess_audiofinished:
                    if (makepartstatus >= 3) return;
                    makepartstatus = 3;
                    Log.e("videomake", mmsg.partindex+"音频已处理完毕");

                    if (outhandler != null)
                        outhandler.sendMessage(videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_Part_dataprocessfinished));
                    break;
            }

        }
    };
}

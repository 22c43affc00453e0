/*
 * Entry point for building a video. make stores the request, rejects data that has no processing
 * provider, prepares resources on a worker thread, and reports back through a Handler. When
 * resources are ready, that handler creates a VideoMakePart and passes it this same handler. The
 * part's project-saved and unsupported-type notices therefore come back here and are re-sent to
 * the caller's outhandler under outward codes. The handler is a field created with the no-argument
 * constructor, so VideoMake must be constructed on a thread that has a Looper.
 */
package com.elritec.app.videomake;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;

import com.elritec.app.videomake.predata.ResourceItem;
import com.elritec.app.videomake.predata.VideoPreData;

public class VideoMake {
    private Context ctx = null;
    /**
     * Bound to the Looper of the thread that constructed VideoMake, so worker-thread results are
     * handled on that thread, which is also where VideoMakePart gets constructed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VideoMakeConstantUtility.Msg_VideoMake_resourceprocessfinished:
                    videomakepart();
                    break;
                case VideoMakeConstantUtility.Msg_VideoMake_resourceprocesserror:
                    if(outhandler !=null){
                        Message error=new Message();
                        // Resource failures and unsupported data are both re-sent with the same
                        // what code and a fixed error text in obj, so the caller can tell them
                        // apart only by the text.
                        error.what=10000008;
                        error.obj="视频素材资源处理出错";
                        outhandler.sendMessage(error);
                    }
                    break;
                case VideoMakeConstantUtility.Msg_VideoMake_notsupportdatatype:
                    if(outhandler !=null){
                        Message error=new Message();
                        error.what=10000008;
                        error.obj="不支持的模板类型，请升级最新版本再次尝试";
                        outhandler.sendMessage(error);
                    }
                    break;
                // Sent by VideoMakePart when exporttype is saveproject; obj carries the editor
                // project id, which is passed through unchanged under code 10000012.
                case VideoMakeConstantUtility.Msg_VideoMake_videoprojectsaved:
                    if(outhandler !=null){
                        Message msgsave=new Message();
                        msgsave.what=10000012;
                        msgsave.obj=msg.obj;
                    if(outhandler !=null){
                            outhandler.sendMessage(msgsave);
                        }
                    }
                    break;
            }
        }
    };
    private String createuuid = "";
    private VideoMakeEnum.VideoMakeExportTypeEnum exporttype = VideoMakeEnum.VideoMakeExportTypeEnum.file;
    private int parttotal = 1;
    private int partindex = 1;
    private VideoPreData predata = null;
    private VideoMakePart videomakepart = null;
    private LinearLayout surface = null;
    private Handler outhandler = null;
    private int surfacewidth = 0;
    private int surfaceheight = 0;

    public void make(Context ctx, String createuuid, VideoMakeEnum.VideoMakeExportTypeEnum exporttype, VideoPreData predata,
                     LinearLayout surface, int parttotal, int partindex, int surfacewidth, int surfaceheight, Handler outhandler) {
        this.ctx = ctx;
        // With null data nothing else is stored and no message is sent, so the caller gets no
        // reply.
        if (predata == null) {
            Log.e("videomake", "数据为空，不生成");
            return;
        }
        this.createuuid = createuuid;
        this.exporttype = exporttype;
        this.parttotal = parttotal;
        this.partindex = partindex;
        this.predata = predata;
        this.surface = surface;
        this.outhandler = outhandler;
        this.surfacewidth = surfacewidth;
        this.surfaceheight = surfaceheight;
        // A missing provider stops here with the unsupported-type notice; an exception from the
        // lookup is swallowed and resource preparation still runs.
        try {
            if(predata.dataprocess.getdataprocessprovider()==null){
                handler.sendEmptyMessage(VideoMakeConstantUtility.Msg_VideoMake_notsupportdatatype);
                return;
            }
        } catch (Exception e) {

        }
        resourceprocess();
    }

    private void resourceprocess() {
        // A null or empty resource list skips the worker thread and queues the finished message
        // straight away.
        if (predata.resourcelist != null && predata.resourcelist.size() != 0) {
            String materialfold = VideoUtility.getmaterialpath(ctx);
            // Preparation runs off the Looper thread: every item is prepared first, then
            // checkresourceprepared verifies the whole set against the material folder before any
            // subtitles are built.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (ResourceItem item : predata.resourcelist) {
                        item.prepareresource(ctx, materialfold, predata);
                    }
                    if (predata.checkresourceprepared(ctx, materialfold)) {
                        for (ResourceItem item : predata.resourcelist){
                            // subtitle resources
                            if(item.resourcetype== 5){
                                // A failed subtitle ends the thread at once with the error
                                // message, so the finished message is never sent for this run.
                                if(!item.preparesubtitle(ctx,materialfold,predata)){
                                    if (handler != null) {
                                        handler.sendMessage(VideoMakeMsg.getvideomakemsg(VideoMakeConstantUtility.Msg_VideoMake_resourceprocesserror, 0, null));
                                        return;
                                    }
                                }
                            }
                        }
                        if (handler != null) {
                            handler.sendMessage(VideoMakeMsg.getvideomakemsg(VideoMakeConstantUtility.Msg_VideoMake_resourceprocessfinished, 0, null));
                        }
                    } else {
                        if (handler != null) {
                            handler.sendMessage(VideoMakeMsg.getvideomakemsg(VideoMakeConstantUtility.Msg_VideoMake_resourceprocesserror, 0, null));
                        }
                    }
                }
            }
            ).start();
        } else {
            handler.sendMessage(VideoMakeMsg.getvideomakemsg(VideoMakeConstantUtility.Msg_VideoMake_resourceprocessfinished, 0, null));
        }
    }

    private void videomakepart() {
        // The part receives this class's handler as its outhandler, which is how its notices reach
        // the switch above.
        videomakepart = new VideoMakePart(ctx, this.createuuid, this.exporttype, this.predata, this.surface, this.parttotal, 1, this.surfacewidth, this.surfaceheight, this.handler);
    }
}

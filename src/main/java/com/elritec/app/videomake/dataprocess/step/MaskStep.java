/*
 * Covers one part with a black box image on a newly appended video lane. The image spans the
 * surface size from 0 for the part's whole video time, and maskfinished is sent when a handler is
 * given.
 */
package com.elritec.app.videomake.dataprocess.step;

import android.content.Context;
import android.os.Handler;

import com.elritec.app.videomake.VideoMakeConstantUtility;
import com.elritec.app.videomake.VideoMakePart;
import com.elritec.app.videomake.predata.dataprocess.BaseDataProcess;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

public class MaskStep extends BaseStep{
    private VideoMakePart partdata=null;
    private Handler handler=null;
    private Context ctx=null;
    private HVEVideoLane videolane=null;
    @Override
    public void makestep(Context ctx, VideoMakePart partdata, Handler handler, BaseDataProcess process) {
        this.ctx=ctx;
        this.handler=handler;
        this.partdata=partdata;
        // A new lane is appended on every call, so calling twice stacks two masks.
        this.videolane=partdata.geteditor().getTimeLine().appendVideoLane();
        int width=partdata.surfacewidth;
        int height=partdata.surfaceheight;
        // The path is plain concatenation, so getmaterialpath must end with a separator.
        String imagepath=partdata.getmaterialpath()+ "image/blackbox.png";
        videolane.appendImageAsset(imagepath,0, partdata.getpartinfo().getpartvideotime(),width,height);
        if(handler != null){
            handler.sendMessage(partdata.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_maskfinished));
        }
    }
}

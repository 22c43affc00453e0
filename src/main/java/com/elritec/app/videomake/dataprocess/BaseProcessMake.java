/*
 * Shared base for the part makers: it turns a parsed data-process description into optional
 * background, subtitle and audio steps and starts each of them against a handler. Subclasses call
 * setdataprocess first and then chain the handle methods from their own message handlers. A step
 * exists only when its input is present. When a step is absent, the matching finished message is
 * sent at once, so a chain keeps moving whether or not the part has that element.
 */
package com.elritec.app.videomake.dataprocess;

import android.content.Context;
import android.os.Handler;

import com.elritec.app.utility.StringUtility;
import com.elritec.app.videomake.VideoMakeConstantUtility;
import com.elritec.app.videomake.VideoMakePart;
import com.elritec.app.videomake.dataprocess.step.AudioStep;
import com.elritec.app.videomake.dataprocess.step.BGStep;
import com.elritec.app.videomake.dataprocess.step.SubTitleStep;
import com.elritec.app.videomake.predata.dataprocess.BaseDataProcess;

public class BaseProcessMake {
    protected BaseDataProcess dataprocess = null;
    protected int makepartstatus = 0;
    protected BGStep bgstep = null;
    protected SubTitleStep subtitlestep = null;
    protected AudioStep audiostep = null;

    protected void setdataprocess(BaseDataProcess bdp) {
        dataprocess = bdp;
        if (dataprocess == null) return;
        if(dataprocess.getvideobg()!=null){
            bgstep = new BGStep();
        }
        if(dataprocess.getsubtitle()!=null){
            subtitlestep=new SubTitleStep();
        }
        // Audio is turned on by a non-empty resource uuid, whereas background and subtitle need
        // only a non-null object.
        if(!StringUtility.isNullOrEmpty(dataprocess.getaudioresourceuuid())){
            audiostep=new AudioStep();
        }
    }

    public void handlebgstep(Context mContext, VideoMakePart part, Handler handler) {

        if(bgstep!=null) {
            bgstep.makestep(mContext, part, handler,dataprocess);
        }
        else {
            // With no step and no handler, nothing is sent, and a chain waiting for this message
            // does not advance.
            if(handler!=null)
                handler.sendMessage(part.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_bgfinished));
        }
    }

    public void handlesubtitlestep(Context mContext,VideoMakePart part,Handler handler)
    {
        if(subtitlestep!=null){
            subtitlestep.makestep(mContext,part,handler,dataprocess);
        }
        else
        {
            if(handler!=null)
                handler.sendMessage(part.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_subtitlefinished));
        }
    }

    public void handleaudiostep(Context mContext,VideoMakePart part,Handler handler)
    {
        if(audiostep!=null){
            audiostep.makestep(mContext,part,handler,dataprocess);
        }
        else
        {
            if(handler!=null)
                handler.sendMessage(part.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_audiofinished));
        }
    }
}

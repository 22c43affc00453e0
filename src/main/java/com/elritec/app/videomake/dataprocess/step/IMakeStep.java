/*
 * Declares the one entry point of a video-making step, which takes the context, the part, a
 * completion handler and a data process.
 */
package com.elritec.app.videomake.dataprocess.step;

import android.content.Context;
import android.os.Handler;

import com.elritec.app.videomake.VideoMakePart;
import com.elritec.app.videomake.predata.dataprocess.BaseDataProcess;

public interface IMakeStep {
    void makestep(Context ctx, VideoMakePart partdata,Handler handler,BaseDataProcess process);
}

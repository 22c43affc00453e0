/*
 * Contract for part makers: make processes one part and signals the handler, and
 * getprocesstypename returns the kind name.
 */
package com.elritec.app.videomake.dataprocess;

import android.content.Context;
import android.os.Handler;

import com.elritec.app.videomake.VideoMakePart;

public interface IDataProcessMake {
    void make(Context mContext, VideoMakePart part, int index, Handler handler);

    String getprocesstypename();
}

/*
 * Wraps a part index and a payload as Message.obj, so part handlers can tell segments apart.
 */
package com.elritec.app.videomake;

import android.os.Message;

public class VideoMakeMsg {
    public int partindex = 0;
    public Object partobj = null;

    public static Message getvideomakemsg(int what, int partindex, Object partobj) {
        Message msg = new Message();
        msg.what = what;
        VideoMakeMsg v = new VideoMakeMsg();
        v.partindex = partindex;
        v.partobj = partobj;
        msg.obj = v;
        return msg;
    }
}

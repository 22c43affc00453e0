// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// a video clip on a video lane (bookkeeping only: its mute state and crop are accepted and have
// no effect).
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.bean.HVECut;
import com.huawei.hms.videoeditor.sdk.bean.HVEPosition2D;
import com.huawei.hms.videoeditor.sdk.bean.HVESize;

public class HVEVideoAsset extends HVEVisibleAsset {
    public HVEVideoAsset(long startTime, long duration, HVESize size, HVEPosition2D position) {
        super(startTime, duration, size, position);
    }

    public void setMuteState(boolean mute) { }

    /** False for a null cut. */
    public boolean setHVECut(HVECut cut, float rotation) { return cut != null; }
}

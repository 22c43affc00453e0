// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// a video clip on a video lane (bookkeeping only: its mute state and crop are kept as set).
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.bean.HVECut;
import com.huawei.hms.videoeditor.sdk.bean.HVEPosition2D;
import com.huawei.hms.videoeditor.sdk.bean.HVESize;

public class HVEVideoAsset extends HVEVisibleAsset {
    private boolean muteState;
    private HVECut cut;
    private float cutRotation;

    public HVEVideoAsset(String path, long startTime, long duration, HVESize size, HVEPosition2D position) {
        super(path, startTime, duration, size, position);
    }

    public void setMuteState(boolean mute) { muteState = mute; }

    public boolean setHVECut(HVECut cut, float rotation) {
        if (cut == null) return false;
        this.cut = cut;
        this.cutRotation = rotation;
        return true;
    }
}

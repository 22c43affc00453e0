// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// a still image shown on a video lane for its duration.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.bean.HVEPosition2D;
import com.huawei.hms.videoeditor.sdk.bean.HVESize;

public class HVEImageAsset extends HVEVisibleAsset {
    public HVEImageAsset(long startTime, long duration, HVESize size, HVEPosition2D position) {
        super(startTime, duration, size, position);
    }
}

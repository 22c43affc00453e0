// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// a crop of a visible asset, four fractions (0..1) of its frame, kept as given.
package com.huawei.hms.videoeditor.sdk.bean;

import java.io.Serializable;

public class HVECut implements Serializable {
    public final float x1, y1, x2, y2;

    public HVECut(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}

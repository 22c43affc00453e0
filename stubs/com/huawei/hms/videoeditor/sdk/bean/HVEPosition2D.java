// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// a point on the canvas (an asset's centre), in canvas pixels.
package com.huawei.hms.videoeditor.sdk.bean;

import java.io.Serializable;

public class HVEPosition2D implements Serializable {
    public float xPos;
    public float yPos;

    public HVEPosition2D(float xPos, float yPos) {
        this.xPos = xPos;
        this.yPos = yPos;
    }
}

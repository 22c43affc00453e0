// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// a width and height in canvas pixels, as the app's video code reads and writes them.
package com.huawei.hms.videoeditor.sdk.bean;

import java.io.Serializable;

public class HVESize implements Serializable {
    public float width;
    public float height;

    public HVESize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}

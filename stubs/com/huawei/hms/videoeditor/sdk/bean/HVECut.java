// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// a crop of a visible asset, four fractions (0..1) of its frame; nothing is cropped, so they are
// accepted and have no effect.
package com.huawei.hms.videoeditor.sdk.bean;

public class HVECut {
    public HVECut(float x1, float y1, float x2, float y2) { }
}

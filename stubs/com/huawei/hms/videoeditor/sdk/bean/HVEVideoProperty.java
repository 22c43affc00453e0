// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// the export settings (frame size, frame rate, encoder) handed to HVEExportManager.exportVideo.
package com.huawei.hms.videoeditor.sdk.bean;

public class HVEVideoProperty {
    public enum EncodeType { ENCODE_H_264 }

    private final int width, height, frameRate;

    public HVEVideoProperty(int width, int height, int frameRate, EncodeType encodeType) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getFrameRate() { return frameRate; }
}

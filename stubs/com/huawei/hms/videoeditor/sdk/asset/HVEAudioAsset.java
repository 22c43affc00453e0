// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// an audio clip on an audio lane.
package com.huawei.hms.videoeditor.sdk.asset;

public class HVEAudioAsset extends HVEAsset {
    public HVEAudioAsset(long startTime, long duration) {
        super(startTime, duration);
    }
}

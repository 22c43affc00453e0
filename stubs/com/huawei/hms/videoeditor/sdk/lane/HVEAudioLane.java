// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// an audio lane. A file's length is read by the platform when it can be, else 5000 ms.
package com.huawei.hms.videoeditor.sdk.lane;

import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;

public class HVEAudioLane extends HVELane {
    /** Appends the whole audio file after the lane's last asset. */
    public HVEAudioAsset appendAudioAsset(String path) {
        return insertAsset(new HVEAudioAsset(0, probe(path)[0]), getEndTime());
    }
}

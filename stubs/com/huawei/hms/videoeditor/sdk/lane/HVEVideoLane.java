// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// a video lane holding video and image assets. Files are not opened except to read a video's
// length (5000 ms when unreadable); appends never fail.
package com.huawei.hms.videoeditor.sdk.lane;

import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVEPosition2D;
import com.huawei.hms.videoeditor.sdk.bean.HVESize;

public class HVEVideoLane extends HVELane {
    /** Appends the whole video after the lane's last asset, fitted into the canvas. */
    public HVEVideoAsset appendVideoAsset(String path) {
        long[] m = probe(path);
        float cw = timeLine.getCanvasWidth(), ch = timeLine.getCanvasHeight(), scale = m[1] > 0 && m[2] > 0 ? Math.min(cw / m[1], ch / m[2]) : 0;
        HVESize size = scale > 0 ? new HVESize(m[1] * scale, m[2] * scale) : new HVESize(cw, ch);
        return insertAsset(new HVEVideoAsset(0, m[0], size, centre()), getEndTime());
    }

    /** Puts a video at {@code startTime} for {@code duration} ms, at width x height, centred. */
    public HVEVideoAsset appendVideoAsset(String path, long startTime, long duration, int width, int height) {
        return insertAsset(new HVEVideoAsset(startTime, duration, new HVESize(width, height), centre()), startTime);
    }

    /** Puts an image at {@code startTime} for {@code duration} ms, at width x height, centred. */
    public HVEImageAsset appendImageAsset(String path, long startTime, long duration, int width, int height) {
        return insertAsset(new HVEImageAsset(startTime, duration, new HVESize(width, height), centre()), startTime);
    }

    private HVEPosition2D centre() { return new HVEPosition2D(timeLine.getCanvasWidth() / 2f, timeLine.getCanvasHeight() / 2f); }
}

// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// the timeline of one project: its video and audio lanes, the current (seek) time, and the
// copy/move edits the app makes. Duration is the latest end of any asset.
package com.huawei.hms.videoeditor.sdk;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVEAudioLane;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HVETimeLine implements Serializable {
    private final List<HVEVideoLane> videoLanes = new ArrayList<>();
    private final List<HVEAudioLane> audioLanes = new ArrayList<>();
    private volatile long currentTime;
    private int canvasWidth = 1080, canvasHeight = 1920;

    public synchronized HVEVideoLane appendVideoLane() {
        HVEVideoLane lane = new HVEVideoLane();
        videoLanes.add(lane);
        lane.attach(this, videoLanes.size() - 1);
        return lane;
    }

    public synchronized HVEAudioLane appendAudioLane() {
        HVEAudioLane lane = new HVEAudioLane();
        audioLanes.add(lane);
        lane.attach(this, audioLanes.size() - 1);
        return lane;
    }

    public synchronized List<HVEVideoLane> getAllVideoLane() { return new ArrayList<>(videoLanes); }

    public synchronized HVEVideoLane getVideoLane(int index) { return index >= 0 && index < videoLanes.size() ? videoLanes.get(index) : null; }

    public synchronized HVEAudioLane getAudioLane(int index) { return index >= 0 && index < audioLanes.size() ? audioLanes.get(index) : null; }

    public synchronized long getDuration() {
        long end = 0;
        for (HVELane l : videoLanes) end = Math.max(end, l.getEndTime());
        for (HVELane l : audioLanes) end = Math.max(end, l.getEndTime());
        return end;
    }

    /** The time of the last seekTimeLine. */
    public long getCurrentTime() { return currentTime; }

    public int getCanvasWidth() { return canvasWidth; }

    public int getCanvasHeight() { return canvasHeight; }

    /**
     * Puts a copy of {@code asset} (new uuid, same duration, size, position) on the lane at
     * {@code laneIndex} (an audio lane for audio assets, else a video lane) at {@code startTime}.
     * Null for a missing lane or a negative start time.
     */
    public synchronized HVEAsset copyAndInsertAsset(HVEAsset asset, int laneIndex, long startTime) {
        HVELane lane = asset instanceof HVEAudioAsset ? getAudioLane(laneIndex) : getVideoLane(laneIndex);
        if (asset == null || lane == null || startTime < 0) return null;
        return lane.insertAsset(asset.copy(), startTime);
    }

    /**
     * Moves the asset at {@code fromAssetIndex} of lane {@code fromLaneIndex} to start at
     * {@code toTime} on lane {@code toLaneIndex} (same lane type). {@code duration} is the asset's
     * length as the caller reads it. False, and nothing moves, for a missing lane or asset, a
     * negative time, or when the asset would overlap another asset of the target lane.
     */
    public synchronized boolean moveAssetPosition(HVELane.HVELaneType type, int fromLaneIndex, int fromAssetIndex,
                                                  int toLaneIndex, long toTime, long duration) {
        HVELane from = lane(type, fromLaneIndex), to = lane(type, toLaneIndex);
        HVEAsset asset = from == null ? null : from.getAssetByIndex(fromAssetIndex);
        if (asset == null || to == null || toTime < 0) return false;
        long end = toTime + asset.getDuration();
        for (HVEAsset other : to.getAssets()) {
            if (other != asset && toTime < other.getEndTime() && end > other.getStartTime()) return false;
        }
        from.removeAsset(asset);
        to.insertAsset(asset, toTime);
        return true;
    }

    private HVELane lane(HVELane.HVELaneType type, int index) {
        return type == HVELane.HVELaneType.AUDIO ? getAudioLane(index) : getVideoLane(index);
    }

    void setCurrentTime(long time) { currentTime = Math.max(0, time); }

    void setCanvasSize(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
    }

    /** After a saved timeline is read back: lanes and assets get their indexes and owner again. */
    synchronized void reattach() {
        for (int i = 0; i < videoLanes.size(); i++) videoLanes.get(i).attach(this, i);
        for (int i = 0; i < audioLanes.size(); i++) audioLanes.get(i).attach(this, i);
    }
}

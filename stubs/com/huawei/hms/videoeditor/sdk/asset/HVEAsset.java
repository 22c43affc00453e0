// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// one clip on a lane. It keeps the timeline bookkeeping only (no media is decoded): start time,
// duration, trims and its index in the lane. Members marked "bookkeeping" are the stand-in's own
// plumbing between lanes and the timeline.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.UUID;

public abstract class HVEAsset implements Serializable {
    private String uuid = UUID.randomUUID().toString();
    private final String path;
    private long startTime, duration, trimIn, trimOut;
    private int index = -1, laneIndex = -1;
    private transient HVETimeLine timeLine;

    protected HVEAsset(String path, long startTime, long duration) {
        this.path = path;
        this.startTime = Math.max(0, startTime);
        this.duration = Math.max(0, duration);
    }

    public String getUuid() { return uuid; }

    public long getStartTime() { return startTime; }

    public long getEndTime() { return startTime + duration; }

    public long getDuration() { return duration; }

    /** Time cut from the front of the source. */
    public long getTrimIn() { return trimIn; }

    /** Time cut from the end of the source. */
    public long getTrimOut() { return trimOut; }

    /** Position in its lane (lanes keep their assets ordered by start time); -1 when on none. */
    public int getIndex() { return index; }

    public int getLaneIndex() { return laneIndex; }

    /** The editor's current (last seek) time, or this asset's start when it is on no timeline. */
    protected long currentTime() {
        return timeLine == null ? startTime : timeLine.getCurrentTime();
    }

    /** Bookkeeping: called by the lane holding this asset. */
    public void attach(HVETimeLine timeLine, int laneIndex, int index) {
        this.timeLine = timeLine;
        this.laneIndex = laneIndex;
        this.index = index;
    }

    /** Bookkeeping: lanes place the asset. */
    public void setStartTime(long startTime) { this.startTime = Math.max(0, startTime); }

    /**
     * Bookkeeping for HVELane.cutAsset: removes {@code time} from the front (the start time stays
     * where it is, the clip gets shorter) or from the end. False unless 0 < time < duration.
     */
    public boolean trim(long time, boolean fromFront) {
        if (time <= 0 || time >= duration) return false;
        duration -= time;
        if (fromFront) trimIn += time; else trimOut += time;
        return true;
    }

    /** Bookkeeping: a deep copy with a new uuid, on no lane. */
    public HVEAsset copy() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            HVEAsset copy = (HVEAsset) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
            copy.uuid = UUID.randomUUID().toString();
            copy.attach(null, -1, -1);
            return copy;
        } catch (Exception e) {
            throw new IllegalStateException("cannot copy asset " + uuid, e);
        }
    }
}

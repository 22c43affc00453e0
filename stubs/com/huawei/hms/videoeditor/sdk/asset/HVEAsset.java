// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// one clip on a lane. It keeps the timeline bookkeeping only (no media is decoded): start time,
// duration and its index in the lane. Members marked "bookkeeping" are the stand-in's own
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
    private long startTime, duration;
    private int index = -1;
    private transient HVETimeLine timeLine;

    protected HVEAsset(long startTime, long duration) {
        this.startTime = Math.max(0, startTime);
        this.duration = Math.max(0, duration);
    }

    public String getUuid() { return uuid; }

    public long getStartTime() { return startTime; }

    public long getEndTime() { return startTime + duration; }

    public long getDuration() { return duration; }

    /** Position in its lane (lanes keep their assets ordered by start time); -1 when on none. */
    public int getIndex() { return index; }

    /** The editor's current (last seek) time, or this asset's start when it is on no timeline. */
    protected long currentTime() {
        return timeLine == null ? startTime : timeLine.getCurrentTime();
    }

    /** Bookkeeping: called by the lane holding this asset. */
    public void attach(HVETimeLine timeLine, int index) {
        this.timeLine = timeLine;
        this.index = index;
    }

    /** Bookkeeping: lanes place the asset. */
    public void setStartTime(long startTime) { this.startTime = Math.max(0, startTime); }

    /**
     * Bookkeeping for HVELane.cutAsset: removes {@code time} from the clip, whose start time stays
     * where it is. False unless 0 < time < duration.
     */
    public boolean trim(long time) {
        if (time <= 0 || time >= duration) return false;
        duration -= time;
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
            copy.attach(null, -1);
            return copy;
        } catch (Exception e) {
            throw new IllegalStateException("cannot copy asset " + uuid, e);
        }
    }
}

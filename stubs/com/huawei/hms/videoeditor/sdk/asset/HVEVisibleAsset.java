// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// an asset drawn on the canvas (video or image): its size and centre position, and the times of
// its keyframes (added at the editor's current seek time).
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.bean.HVEPosition2D;
import com.huawei.hms.videoeditor.sdk.bean.HVESize;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class HVEVisibleAsset extends HVEAsset {
    private HVESize size;
    private HVEPosition2D position;
    private final Set<Long> keyFrameTimes = new TreeSet<>();

    protected HVEVisibleAsset(long startTime, long duration, HVESize size, HVEPosition2D position) {
        super(startTime, duration);
        this.size = size;
        this.position = position;
    }

    public HVESize getSize() { return size; }

    public HVEPosition2D getPosition() { return position; }

    /** False (and nothing changes) for a non-positive width or height. */
    public boolean setSize(float width, float height) {
        if (width <= 0 || height <= 0) return false;
        size = new HVESize(width, height);
        return true;
    }

    public boolean setPosition(float xPos, float yPos) {
        position = new HVEPosition2D(xPos, yPos);
        return true;
    }

    /** The four corners (top left, top right, bottom right, bottom left) of the asset on the canvas. */
    public List<HVEPosition2D> getRect() {
        float hw = size.width / 2, hh = size.height / 2, x = position.xPos, y = position.yPos;
        return Arrays.asList(new HVEPosition2D(x - hw, y - hh), new HVEPosition2D(x + hw, y - hh),
                new HVEPosition2D(x + hw, y + hh), new HVEPosition2D(x - hw, y + hh));
    }

    /**
     * Adds a keyframe at the editor's current time (none when one is there already). False when
     * the current time lies outside the asset.
     */
    public boolean addKeyFrame() {
        long t = currentTime();
        if (t < getStartTime() || t > getEndTime()) return false;
        keyFrameTimes.add(t);
        return true;
    }

    /** False for an index (in time order) with no keyframe. */
    public boolean selectKeyFrame(int index) {
        return index >= 0 && index < keyFrameTimes.size();
    }
}

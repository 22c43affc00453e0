// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// an asset drawn on the canvas (video or image): its size and centre position, and keyframes
// (at the editor's current seek time) that record size and position.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.bean.HVEPosition2D;
import com.huawei.hms.videoeditor.sdk.bean.HVESize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class HVEVisibleAsset extends HVEAsset {
    private static class KeyFrame implements Serializable {
        final long time;
        HVESize size;
        HVEPosition2D position;

        KeyFrame(long time, HVESize size, HVEPosition2D position) {
            this.time = time;
            this.size = size;
            this.position = position;
        }
    }

    private HVESize size;
    private HVEPosition2D position;
    private final List<KeyFrame> keyFrames = new ArrayList<>();
    private int selectedKeyFrame = -1;

    protected HVEVisibleAsset(String path, long startTime, long duration, HVESize size, HVEPosition2D position) {
        super(path, startTime, duration);
        this.size = size;
        this.position = position;
    }

    public HVESize getSize() { return size; }

    public HVEPosition2D getPosition() { return position; }

    /** False (and nothing changes) for a non-positive width or height. */
    public boolean setSize(float width, float height) {
        if (width <= 0 || height <= 0) return false;
        size = new HVESize(width, height);
        if (selectedKeyFrame >= 0) keyFrames.get(selectedKeyFrame).size = size;
        return true;
    }

    public boolean setPosition(float xPos, float yPos) {
        position = new HVEPosition2D(xPos, yPos);
        if (selectedKeyFrame >= 0) keyFrames.get(selectedKeyFrame).position = position;
        return true;
    }

    /** The four corners (top left, top right, bottom right, bottom left) of the asset on the canvas. */
    public List<HVEPosition2D> getRect() {
        float hw = size.width / 2, hh = size.height / 2, x = position.xPos, y = position.yPos;
        return Arrays.asList(new HVEPosition2D(x - hw, y - hh), new HVEPosition2D(x + hw, y - hh),
                new HVEPosition2D(x + hw, y + hh), new HVEPosition2D(x - hw, y + hh));
    }

    /**
     * Adds a keyframe at the editor's current time holding the current size and position, and
     * selects it (an existing keyframe at that time is selected instead). False when the current
     * time lies outside the asset.
     */
    public boolean addKeyFrame() {
        long t = currentTime();
        if (t < getStartTime() || t > getEndTime()) return false;
        int i = 0;
        while (i < keyFrames.size() && keyFrames.get(i).time < t) i++;
        if (i == keyFrames.size() || keyFrames.get(i).time != t) keyFrames.add(i, new KeyFrame(t, size, position));
        selectedKeyFrame = i;
        return true;
    }

    /** Selects the index-th keyframe (in time order); later setSize/setPosition calls change it. */
    public boolean selectKeyFrame(int index) {
        if (index < 0 || index >= keyFrames.size()) return false;
        selectedKeyFrame = index;
        return true;
    }
}

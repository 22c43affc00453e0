// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// a lane (track) of the timeline. It keeps its assets ordered by start time, their indexes
// coherent, and cuts them. Members marked "bookkeeping" are the stand-in's own plumbing.
package com.huawei.hms.videoeditor.sdk.lane;

import android.media.MediaMetadataRetriever;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class HVELane implements Serializable {
    public enum HVELaneType { VIDEO, AUDIO }

    public enum HVETrimType { TRIM_IN, TRIM_OUT }

    /** Duration given to a video or audio file whose length can't be read. */
    public static final long DEFAULT_MEDIA_DURATION = 5000L;

    private final List<HVEAsset> assets = new ArrayList<>();
    private int index = -1;
    protected HVETimeLine timeLine;

    public int getIndex() { return index; }

    /** A snapshot of the assets in start-time order. */
    public synchronized List<HVEAsset> getAssets() { return new ArrayList<>(assets); }

    public synchronized HVEAsset getAssetByIndex(int i) {
        return i >= 0 && i < assets.size() ? assets.get(i) : null;
    }

    public synchronized HVEAsset getAssetByUuid(String uuid) {
        for (HVEAsset a : assets) if (a.getUuid().equals(uuid)) return a;
        return null;
    }

    public synchronized long getEndTime() {
        long end = 0;
        for (HVEAsset a : assets) end = Math.max(end, a.getEndTime());
        return end;
    }

    /** Nothing is played, so muting has no effect. */
    public void setMute(boolean mute) { }

    /**
     * Cuts {@code time} ms off the front (TRIM_IN) or the end (TRIM_OUT) of the asset at
     * {@code assetIndex}: either way the asset keeps its start time and gets shorter. False for a
     * bad index or unless 0 < time < the asset's duration.
     */
    public synchronized boolean cutAsset(int assetIndex, long time, HVETrimType type) {
        HVEAsset a = getAssetByIndex(assetIndex);
        return a != null && a.trim(time);
    }

    /** Bookkeeping: the timeline places this lane at {@code index}. */
    public synchronized void attach(HVETimeLine timeLine, int index) {
        this.timeLine = timeLine;
        this.index = index;
        reindex();
    }

    /** Bookkeeping: puts the asset on this lane at {@code startTime}. */
    public synchronized <T extends HVEAsset> T insertAsset(T asset, long startTime) {
        asset.setStartTime(startTime);
        assets.add(asset);
        reindex();
        return asset;
    }

    /** Bookkeeping: takes the asset off this lane. */
    public synchronized void removeAsset(HVEAsset asset) {
        assets.remove(asset);
        asset.attach(null, -1);
        reindex();
    }

    private void reindex() {
        Collections.sort(assets, (a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));
        for (int i = 0; i < assets.size(); i++) assets.get(i).attach(timeLine, i);
    }

    /** {duration ms, width, height} of a media file as the platform reads it; the default duration and 0x0 when unreadable. */
    protected static long[] probe(String path) {
        long[] r = {DEFAULT_MEDIA_DURATION, 0, 0};
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(path);
                r[0] = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                r[1] = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                r[2] = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } finally {
                mmr.release();
            }
        } catch (Throwable e) {
            // unreadable: keep what was read
        }
        if (r[0] <= 0) r[0] = DEFAULT_MEDIA_DURATION;
        return r;
    }
}

package com.elritec.app.videomake.utility;

import android.content.Context;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

import java.util.List;

/**
 * Finds room on the picture-in-picture lanes, which are every video lane after the first (the
 * first is the main lane with the background).
 */
public class LaneSizeCheckUtils {

    /**
     * The first picture-in-picture video lane with no asset overlapping [starttime, endtime) (in
     * ms), or a new lane appended to the timeline when none is free.
     */
    public static synchronized HVEVideoLane getPipFreeLan(HuaweiVideoEditor editor, long starttime, long endtime, Context ctx) {
        HVETimeLine timeline = editor.getTimeLine();
        List<HVEVideoLane> lanes = timeline.getAllVideoLane();
        for (int i = 1; i < lanes.size(); i++) {
            if (isfree(lanes.get(i), starttime, endtime)) return lanes.get(i);
        }
        return timeline.appendVideoLane();
    }

    private static boolean isfree(HVEVideoLane lane, long starttime, long endtime) {
        for (HVEAsset asset : lane.getAssets()) {
            if (asset.getStartTime() < endtime && asset.getEndTime() > starttime) return false;
        }
        return true;
    }
}

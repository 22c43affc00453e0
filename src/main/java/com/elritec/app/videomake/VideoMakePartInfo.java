/*
 * Splits a video's length into numbered segments aligned to 500 ms steps, keyed 1 to the part
 * count.
 */
package com.elritec.app.videomake;

import java.util.HashMap;
import java.util.Map;

public class VideoMakePartInfo {
    public long partstarttime = 0;
    public long partendtime = 0;

    public long getpartvideotime() {
        return this.partendtime - this.partstarttime;
    }

    /**
     * 整个视频，时间毫秒，总段数
     * 返回段数与所需信息
     */
    public static Map<Integer, VideoMakePartInfo> getvideomakepartinfo(long videotime, int videopart) {
//        最大生成单位，设计为500毫秒，即视频可能是500半秒生成。也就是最短500毫秒素材
        int maxpartinfoinc = new Double(Math.ceil(videotime * 1.0 / 500)).intValue();
        // Example: 10300 ms and 3 parts give 21 steps and 7 per part, so segments 0-3500,
        // 3500-7000 and 7000-10300, the last clipped to the total. More parts than steps leave
        // trailing segments that are empty or have start after end.
        int per = new Double(Math.ceil(maxpartinfoinc * 1.0 / videopart)).intValue();
        Map<Integer, VideoMakePartInfo> mpi = new HashMap<>();
        for (int m = 1; m <= videopart; m++) {
            VideoMakePartInfo v = new VideoMakePartInfo();
            v.partstarttime = (m - 1) * per * 500;
            v.partendtime = v.partstarttime + per * 500;
            if (v.partendtime >= videotime) {
                v.partendtime = videotime;
            }
            mpi.put(m, v);

        }
        return mpi;
    }
}

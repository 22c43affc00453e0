/*
 * Lays repeats of a fixed-length item back to back across a total time, shortening the last one to
 * fit.
 */
package com.elritec.app.videomake;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环添加使用
 */
public class VideoMakeRepeatAssetAddInfo {
    public long starttime=0;
    public long staytime=0;
    public static List<VideoMakeRepeatAssetAddInfo> getrepeatassetaddlist(long totaltime, long repeattime){
        // Example: total 2500 and repeat 1000 give 3 slots starting at 0, 1000 and 2000, with
        // stays 1000, 1000 and 500; a total of 0 gives an empty list.
        int repeatcount= new Double(Math.ceil(totaltime*1.0/repeattime)).intValue();
        List<VideoMakeRepeatAssetAddInfo> repeatlist=new ArrayList<>();
        long starttime=0;
        for(int n=0;n<repeatcount;n++){
            long staytime=0;
            if(starttime+repeattime>=totaltime){
                staytime=totaltime-starttime;
            }else{
                staytime=repeattime;
            }
            if(staytime>0){
                VideoMakeRepeatAssetAddInfo p=new VideoMakeRepeatAssetAddInfo();
                p.starttime=starttime;
                p.staytime=staytime;
                repeatlist.add(p);
                starttime+=staytime;
            }
        }
        return repeatlist;
    }
}

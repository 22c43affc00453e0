/*
 * Works out whether an asset placed on the full video's timeline overlaps one segment. If it does,
 * it finds where the asset starts inside the segment, how long it plays there, and which span of
 * the asset to trim. realstarttime is on the whole-video timeline in milliseconds,
 * realstarttimeinpart is relative to the segment start, and the trim points are relative to the
 * asset.
 */
package com.elritec.app.videomake;

import com.alibaba.fastjson.JSONObject;

public class VideoMakePartAssetAddInfo {
    public boolean needadd=false;
    /**
     * 需添加资源的时间
     */
    public long realstarttime=0;
    /**
     * 需添加的时长
     */
    public long realaddtime=0;
    /**
     * 此部分视频开始处
     */
    public long realstarttimeinpart=0;

    /**
     * 截取素材的开始时间
     */
    public long realassettrimintime=0;

    /**
     * 截取素材的结束时间
     */
    public long realassettrimouttime=0;

    /**
     * 添加参数
     */
    public JSONObject addpara = new JSONObject();



    /**
     * 获取当前部分视频需添加的素材信息
     * 车：0<车开始<部分开始<部分结束<车结束
     * 车：车开始<部分开始<部分结束<车结束<总结束=素材结束
     * 开始>无(车结束，部分结束)，结束>无(车开始，部分开始)。以上其余情况均无添加素材
     *
     * @param assetplaytime  单段素材时长
     * @param partstarttime  整个视频部分开始时间
     * @param partendtime    整个视频部分结束时间
     * @param assetstarttime 素材开始时间
     * @param assetusetime   素材使用时间
     */
    public static VideoMakePartAssetAddInfo getpartassetaddinfo(long assetplaytime, long partstarttime, long partendtime, long assetstarttime, long assetusetime) {
        boolean needadd = false;
        long realstarttime = 0;
        long realaddtime = 0;
        long realstarttimeinpart = 0;
        long realassettrimintime = 0;
        long realassettrimouttime = 0;
        // Cases are tried in order and the first match wins, so boundary ties go to the earlier
        // case. Example with a segment of 1000-2000: an asset starting at 500 and used for 3000
        // covers it all, giving start 1000, offset 0, add 1000, trim 500 to 1500.
        if (assetstarttime <= partstarttime && assetstarttime + assetusetime >= partstarttime && assetstarttime + assetusetime >= partendtime) {
            needadd = true;
            realstarttime = partstarttime;
            realstarttimeinpart = 0;
            realaddtime = partendtime - partstarttime;
            realassettrimintime = partstarttime - assetstarttime;
            realassettrimouttime = partendtime - assetstarttime;
        } else if (assetstarttime <= partstarttime && assetstarttime + assetusetime >= partstarttime && assetstarttime + assetusetime <= partendtime) {
            needadd = true;
            realstarttime = partstarttime;
            realstarttimeinpart = 0;
            realaddtime = assetstarttime + assetusetime - partstarttime;
            realassettrimintime = partstarttime - assetstarttime;
            realassettrimouttime = assetplaytime;
        } else if (assetstarttime >= partstarttime && assetstarttime <= partendtime && assetstarttime + assetusetime <= partendtime) {
            needadd = true;
            realstarttime = assetstarttime;
            realstarttimeinpart = realstarttime - partstarttime;
            realaddtime = assetusetime;
            realassettrimintime = 0;
            realassettrimouttime = assetplaytime;
        } else if (assetstarttime >= partstarttime && assetstarttime <= partendtime && assetstarttime + assetusetime >= partendtime) {
            needadd = true;
            realstarttime = assetstarttime;
            realstarttimeinpart = realstarttime - partstarttime;
            realaddtime = partendtime - assetstarttime;
            realassettrimintime = 0;
            realassettrimouttime = partendtime - assetstarttime;
        }
        VideoMakePartAssetAddInfo v = new VideoMakePartAssetAddInfo();
        // Overlaps that only touch a boundary give realaddtime 0 and are dropped; a dropped or
        // non-matching asset returns a default object with needadd false and all times 0.
        if (needadd && realaddtime > 0) {
            v.needadd = needadd;
            v.realstarttime = realstarttime;
            v.realaddtime = realaddtime;
            v.realstarttimeinpart = realstarttimeinpart;
            v.realassettrimintime = realassettrimintime;
            v.realassettrimouttime = realassettrimouttime;
        }
        return v;
    }
}

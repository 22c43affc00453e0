/*
 * Builds the background layer of one video part on a fresh video lane, from a looping video, a
 * still image or a generated solid-color image. makestep picks the branch from the background
 * type. For images and colors it adds a single asset spanning the part's video time. For video it
 * works out the clips that fill the part and appends the whole source once; after a timeline seek
 * and a post to the surface thread, it hands off to makestep2. makestep2 copies, trims and
 * repositions the clips through the shared firstassetextendtime offset. A missing background, and
 * the video, image and color paths, each end by sending bgfinished to the handler.
 */
package com.elritec.app.videomake.dataprocess.step;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.elritec.app.videomake.VideoMakeConstantUtility;
import com.elritec.app.videomake.VideoMakePart;
import com.elritec.app.videomake.VideoMakePartAssetAddInfo;
import com.elritec.app.videomake.VideoMakeRepeatAssetAddInfo;
import com.elritec.app.videomake.bean.VideoMetaData;
import com.elritec.app.videomake.predata.dataprocess.BaseDataProcess;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BGStep extends BaseStep
{
    private VideoMakePart videopart = null;

    private HVEVideoLane videolane = null;

    private Handler handler = null;

    /**
     * How much longer the untrimmed source asset is than the first clip: its full duration minus
     * the first clip's realaddtime. makestep2 inserts every copy this much later, then moves every
     * later asset back by it. For example, a 10000 ms source whose first clip keeps 4000 ms gives
     * 6000.
     */
    private long firstassetextendtime = 0L;

    private Context ctx = null;

    @Override
    public void makestep(
            Context ctx,
            VideoMakePart videopart,
            Handler handler,
            BaseDataProcess basedataprocess)
    {
        this.ctx = ctx;
        this.videopart = videopart;
        this.handler = handler;

        List<VideoMakePartAssetAddInfo> bgaddlist = new ArrayList<VideoMakePartAssetAddInfo>();

        // No background is configured, so the step reports done without touching the timeline.
        if (basedataprocess.getvideobg() == null)
        {
            if (this.handler != null)
            {
                this.handler.sendMessage(
                        this.videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_bgfinished));
            }
            return;
        }

        // The lane is created before the branch is chosen, so the video branch can still return
        // with this lane left empty.
        this.videolane = videopart.geteditor().getTimeLine().appendVideoLane();
        // When a music resource is set, the background video's own sound is silenced.
        if (basedataprocess.getaudioresourceuuid() != null &&
                !basedataprocess.getaudioresourceuuid().equalsIgnoreCase(""))//音乐存在，则视频静音
        {
            videolane.setMute(true);
        }
        // Every background asset is sized to the part's surface.
        int assetwidth = this.videopart.surfacewidth;
        int assetheight = this.videopart.surfaceheight;

        switch (basedataprocess.getvideobg().bgtype)
        {
            case "video":
                String realpath = this.videopart.getpredata().getresourcelocalfile(this.ctx,
                        this.videopart.getmaterialpath(),
                        basedataprocess.getvideobg().bgresourceuuid).getPath();
                VideoMetaData backgroundmetadata = VideoMetaData.getvideometadata(new File(realpath));

                VideoMakePartAssetAddInfo firstbgaddinfo = null;
                List<VideoMakeRepeatAssetAddInfo> repeatassetaddlist = null;

                // Asks for the repeat entries that cover the part's video time, given a background
                // of this duration. Each entry supplies the start time and stay time used below.
                repeatassetaddlist = VideoMakeRepeatAssetAddInfo.getrepeatassetaddlist(
                        this.videopart.getpartinfo().getpartvideotime(),
                        backgroundmetadata.duration);

                if (repeatassetaddlist != null && repeatassetaddlist.size() > 0)//重复补充
                {
                    for (int i = 0; i < repeatassetaddlist.size(); i++)
                    {
                        // Each entry is matched against the part's start and end. Only entries
                        // that need adding and keep a positive realaddtime go into bgaddlist, in
                        // entry order, so bgaddlist.get(0) is the first kept clip.
                        VideoMakePartAssetAddInfo bgaddinfo = VideoMakePartAssetAddInfo.getpartassetaddinfo(
                                backgroundmetadata.duration,
                                this.videopart.getpartinfo().partstarttime,
                                this.videopart.getpartinfo().partendtime,
                                repeatassetaddlist.get(i).starttime,
                                repeatassetaddlist.get(i).staytime);
                        if (bgaddinfo.needadd == true)
                        {
                            if (bgaddinfo.realaddtime > 0)
                            {
                                bgaddlist.add(bgaddinfo);

                                if (firstbgaddinfo == null)
                                {
                                    firstbgaddinfo = bgaddlist.get(0);
                                }
                            }
                        }
                    }
                }

                // No entry passed the filter, so no clip is added and the step completes with an
                // empty lane.
                if (firstbgaddinfo == null)
                {
                    if (this.handler != null)
                    {
                        this.handler.sendMessage(
                                this.videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_bgfinished));
                    }
                    return;
                }

                // The full source is appended once at time 0 at its own width and height.
                // makestep2 treats it as the lane's asset 0 and copies it for every other clip.
                final HVEVideoAsset bgvideoasset =
                        videolane.appendVideoAsset(backgroundmetadata.filepath,
                                0, backgroundmetadata.duration,
                                backgroundmetadata.width, backgroundmetadata.height);
                this.videopart.geteditor().seekTimeLine(0, new HuaweiVideoEditor.SeekCallback()
                {
                    @Override
                    public void onSeekFinished()
                    {
                        // Lane edits run on the surface's thread after the seek. The asset is
                        // fetched again by uuid, and makestep2 runs only once its size and
                        // position are available; otherwise the step reports done as it is.
                        BGStep.this.videopart.getsurface().post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                HVEVideoAsset videoasset = (HVEVideoAsset) videolane.getAssetByUuid(bgvideoasset.getUuid());
                                if (videoasset.getSize() != null && videoasset.getPosition() != null)
                                {
                                    makestep2(BGStep.this.videopart, BGStep.this.handler, bgaddlist, videolane, backgroundmetadata);
                                }
                                else
                                {
                                    Log.e("videomake", "背景视频已添加，但是size或者position为空");
                                    if (BGStep.this.handler != null)
                                    {
                                        BGStep.this.handler.sendMessage(BGStep.this.videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_bgfinished));
                                    }
                                }
                            }
                        });

                    }
                });
                break;
            case "image":
                // The image gets a fixed duration equal to the part's video time, so unlike video
                // it needs no looping or trimming.
                String realimagepath = this.videopart.getpredata().getresourcelocalfile(this.ctx,
                        this.videopart.getmaterialpath(),
                        basedataprocess.getvideobg().bgresourceuuid).getPath();

                final HVEImageAsset bgAsset =
                        videolane.appendImageAsset(realimagepath, 0,
                                this.videopart.getpartinfo().getpartvideotime(),
                                assetwidth, assetheight);

                this.videopart.geteditor().seekTimeLine(0, new HuaweiVideoEditor.SeekCallback()
                {
                    @Override
                    public void onSeekFinished()
                    {
                        BGStep.this.videopart.getsurface().post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                HVEImageAsset imageasset = (HVEImageAsset) videolane.getAssetByUuid(bgAsset.getUuid());
                                // bgfinished is sent on both branches, so a missing size or
                                // position only skips the resize to the surface.
                                if (imageasset.getSize() != null && imageasset.getPosition() != null)
                                {
                                    imageasset.setSize(assetwidth, assetheight);
                                    if (BGStep.this.handler != null)
                                    {
                                        BGStep.this.handler.sendMessage(BGStep.this.videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_bgfinished));
                                    }
                                }
                                else
                                {
                                    Log.e("videomake", "背景图片已添加，但是size或者position为空");
                                    if (BGStep.this.handler != null)
                                    {
                                        BGStep.this.handler.sendMessage(BGStep.this.videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_bgfinished));
                                    }
                                }
                            }
                        });
                    }
                });
                break;
            case "color":
                // The color is rendered to a cached image file. If no file results, the lane stays
                // empty but the step still reports done.
                File bgcolorfile = getbgcolorfile(ctx, basedataprocess.getvideobg().bgcolor, assetwidth, assetheight);
                if (bgcolorfile != null && bgcolorfile.exists() == true)
                {
                    videolane.appendImageAsset(bgcolorfile.getPath(), 0,
                            this.videopart.getpartinfo().getpartvideotime(),
                            assetwidth, assetheight);
                }
                if (this.handler != null)
                {
                    this.handler.sendMessage(
                            this.videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_bgfinished));
                }
                break;
        }
    }

    /**
     * Lays out the video background clips. bgaddlist entry 0 is the appended source itself, and
     * every later entry becomes a copy of it. While copies are inserted the source still has its
     * full length, so each copy goes in firstassetextendtime later than its target and cannot
     * overlap the untrimmed source. The source is then trimmed to its own clip and moved to its
     * start, and every later asset is moved back by the same offset.
     */
    private void makestep2(VideoMakePart videopart,
                           Handler handler,
                           List<VideoMakePartAssetAddInfo> bgaddlist,
                           HVEVideoLane videolane,
                           VideoMetaData backgroundmetadata)
    {
        this.videopart = videopart;
        this.handler = handler;
        if (bgaddlist != null && bgaddlist.size() > 0)
        {
            HVETimeLine timeLine = videopart.geteditor().getTimeLine();

            HVEVideoAsset firstsourceasset = null;

            for (int i = 0; i < bgaddlist.size(); i++)
            {
                if (i == 0)//原视频
                {
                    // The source appended in makestep is taken to be the lane's asset 0. Its uuid
                    // is used for every later lookup, because trims and moves can change its
                    // index.
                    firstsourceasset = (HVEVideoAsset) videolane.getAssetByIndex(0);
                    firstassetextendtime = firstsourceasset.getDuration() - bgaddlist.get(i).realaddtime;

                    // Half the surface width and height is the surface centre, so the source fills
                    // and centres on the frame.
                    if (firstsourceasset.getSize() != null && firstsourceasset.getPosition() != null)
                    {
                        ((HVEVideoAsset) videolane.getAssetByUuid(firstsourceasset.getUuid())).
                                setSize(videopart.surfacewidth, videopart.surfaceheight);
                        ((HVEVideoAsset) videolane.getAssetByUuid(firstsourceasset.getUuid())).
                                setPosition(videopart.surfacewidth / 2, videopart.surfaceheight / 2);
                    }
                    else
                    {
                        Log.e("videomake", "视频资源已找到，但是size和position为空");
                    }
                }
                else//补充视频
                {
                    VideoMakePartAssetAddInfo assetaddinfo = bgaddlist.get(i);

                    // For example, with a 6000 ms offset, a copy meant to start 4000 ms into the
                    // part is inserted at 10000 ms, exactly where the untrimmed 10000 ms source
                    // ends. The loop at the end moves it back to 4000 ms.
                    HVEVideoAsset addasset =
                            (HVEVideoAsset) timeLine.copyAndInsertAsset(firstsourceasset,
                                    videolane.getIndex(),
                                    firstassetextendtime + assetaddinfo.realstarttimeinpart);
                    if (addasset != null)
                    {
                        addasset.setSize(videopart.surfacewidth, videopart.surfaceheight);
                        addasset.setPosition(videopart.surfacewidth / 2, videopart.surfaceheight / 2);

                        Log.e("videomake", videopart.getpartindex() + "背景视频原时长" + addasset.getDuration());
                        // A copy that should begin partway into the source first loses
                        // realassettrimintime from its front. Then its tail is cut by whatever
                        // exceeds realaddtime. For example, if the copy is 8000 ms after the front
                        // trim and realaddtime is 3000, the tail cut is 5000.
                        if (bgaddlist.get(i).realassettrimintime > 0)
                        {
                            videolane.cutAsset(addasset.getIndex(), bgaddlist.get(i).realassettrimintime,
                                    HVELane.HVETrimType.TRIM_IN);//去掉前面部分

                            Log.e("videomake", videopart.getpartindex() + "背景视频去掉前面部分" + addasset.getDuration());
                        }
                        if (addasset.getDuration() > bgaddlist.get(i).realaddtime)
                        {
                            if (addasset.getDuration() > bgaddlist.get(i).realaddtime)
                            {
                                videolane.cutAsset(addasset.getIndex(), addasset.getDuration() - bgaddlist.get(i).realaddtime,
                                        HVELane.HVETrimType.TRIM_OUT);//去掉后面部分
                            }
                            Log.e("videomake", videopart.getpartindex() + "背景视频去掉后面部分" + addasset.getDuration());
                        }
                    }
                }
            }

            Log.e("videomake", videopart.getpartindex() + "第一个背景视频原时长" +
                    videolane.getAssetByUuid(firstsourceasset.getUuid()).getDuration());

            // The source is trimmed only after all copies exist, because each copy was made from
            // its full length.
            if (bgaddlist.get(0).realassettrimintime > 0)
            {
                videolane.cutAsset(videolane.getAssetByUuid(firstsourceasset.getUuid()).getIndex(),
                        bgaddlist.get(0).realassettrimintime,
                        HVELane.HVETrimType.TRIM_IN);//去掉前面部分
                Log.e("videomake", videopart.getpartindex() + "背景视频去掉前面部分" +
                        videolane.getAssetByUuid(firstsourceasset.getUuid()).getDuration());

            }

            // Cuts the source's tail by its excess over the first clip's realaddtime, so it lasts
            // exactly that long.
            if (videolane.getAssetByUuid(videolane.getAssetByUuid(firstsourceasset.getUuid()).getUuid()).getDuration() > bgaddlist.get(0).realaddtime)
            {
                videolane.cutAsset(videolane.getAssetByUuid(firstsourceasset.getUuid()).getIndex(),
                        videolane.getAssetByUuid(firstsourceasset.getUuid()).getDuration() - bgaddlist.get(0).realaddtime,
                        HVELane.HVETrimType.TRIM_OUT);//去掉后面部分
                Log.e("videomake", videopart.getpartindex() + "背景视频去掉后面部分" +
                        videolane.getAssetByUuid(firstsourceasset.getUuid()).getDuration());

            }

            // The first asset, which was never offset, is moved to its own start in the part. A
            // failed move is only logged, and the step still completes.
            if (timeLine.moveAssetPosition(
                    HVELane.HVELaneType.VIDEO,//行类型
                    videolane.getIndex(),//源行索引
                    firstsourceasset.getIndex(),//源素材索引
                    videolane.getIndex(),//目标行索引
                    bgaddlist.get(0).realstarttimeinpart,//目标位置
                    firstsourceasset.getDuration()) == false)//失败
            {
                Log.e("videomake", videopart.getpartindex() + "第一背景视频移动失败");
            }

            // The loop starts at 1 so the source at index 0, already placed above, is not shifted.
            // Each remaining asset moves back by firstassetextendtime to its real start in the
            // part.
            for (int i = 1; i < videolane.getAssets().size(); i++)
            {
                HVEVideoAsset videoasset = (HVEVideoAsset) videolane.getAssetByIndex(i);
                if (timeLine.moveAssetPosition(
                        HVELane.HVELaneType.VIDEO,//行类型
                        videolane.getIndex(),//源行索引
                        videoasset.getIndex(),//源素材索引
                        videolane.getIndex(),//目标行索引
                        videoasset.getStartTime() - firstassetextendtime,//目标位置
                        videoasset.getDuration()) == false)//失败
                {
                    Log.e("videomake", videopart.getpartindex() + "背景视频移动失败");
                }
            }
        }

        // Reached whether or not bgaddlist had entries, so this path always ends with one
        // bgfinished when a handler is set.
        if (this.handler != null)
        {
            this.handler.sendMessage(videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_bgfinished));
        }
    }
}

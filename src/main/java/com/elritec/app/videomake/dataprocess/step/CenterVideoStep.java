/*
 * Lays a looping center video over one video part on a free picture-in-picture lane, muted and
 * cropped to a 16:9 band. makestep reads the source's metadata, asks VideoMakeRepeatAssetAddInfo
 * for repeat slots over the part length, and keeps the slots that VideoMakePartAssetAddInfo marks
 * as needing a positive add time. The first kept slot appends the whole clip to a free lane. Then,
 * on the surface, the timeline is seeked to 0 and, after a second post, makestep2 runs if the
 * asset reports a size and position. makestep2 copies the clip into the later slots, trims each
 * copy and the original to its slot, moves them into place and sends centervideofinished.
 */
package com.elritec.app.videomake.dataprocess.step;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.elritec.app.utility.StringUtility;
import com.elritec.app.videomake.VideoMakeConstantUtility;
import com.elritec.app.videomake.VideoMakePart;
import com.elritec.app.videomake.VideoMakePartAssetAddInfo;
import com.elritec.app.videomake.VideoMakeRepeatAssetAddInfo;
import com.elritec.app.videomake.bean.VideoMetaData;
import com.elritec.app.videomake.predata.dataprocess.BaseDataProcess;
import com.elritec.app.videomake.utility.LaneSizeCheckUtils;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVECut;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CenterVideoStep {
    /**
     * Part being built. makestep sets it, and makestep2 and getcentervideocut read it, so
     * getcentervideocut needs it set before it is called.
     */
    private VideoMakePart partdata=null;
    private Handler handler=null;
    /**
     * How much longer the full appended clip is than the first slot. Copies are inserted this much
     * past their target so they land after the untrimmed first clip, then moved back. For example,
     * a 10000 ms clip with a 6000 ms first slot gives 4000, so a copy meant for 6000 is inserted
     * at 10000 and later moved to 6000.
     */
    private long firstassetextendtime=0;
    /**
     * Resource id of the center video, resolved through the part's predata to a local file.
     */
    private String centervideoresourceuuid="";
    private Context ctx=null;
    /**
     * Lane holding the center clip and its copies. It stays null until the first kept slot, and
     * only that slot appends the clip.
     */
    private HVEVideoLane centervideolane=null;
    public CenterVideoStep(String centervideoresourceuuid){
        this.centervideoresourceuuid=centervideoresourceuuid;
    }
    public void makestep(Context ctx, VideoMakePart partdata, Handler handler, BaseDataProcess process) {
        this.partdata=partdata;
        this.handler=handler;
        this.ctx=ctx;
        //判断是否有中间视频
        if(process != null || !StringUtility.isNullOrEmpty(centervideoresourceuuid)){
            File file=partdata.getpredata().getresourcelocalfile(ctx,partdata.getmaterialpath(),centervideoresourceuuid);
            // The clip's duration drives the slot list, and its width and height later drive the
            // cut.
            VideoMetaData videodata= VideoMetaData.getvideometadata(file);
            //计算所有需要添加的项
            List<VideoMakeRepeatAssetAddInfo> list=VideoMakeRepeatAssetAddInfo.getrepeatassetaddlist(partdata.getpartinfo().getpartvideotime(),videodata.duration);
            final List<VideoMakePartAssetAddInfo> centervideoaddlist=new ArrayList<>();
            if(list==null || list.size()<1){
                if(handler != null){
                    handler.sendMessage(partdata.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_centervideofinished));
                }
                return;
            }else {
                //遍历所有需要添加的项
                for(int i=0;i<list.size();i++){
                    VideoMakePartAssetAddInfo temp=VideoMakePartAssetAddInfo.getpartassetaddinfo(videodata.duration,partdata.getpartinfo().partstarttime,partdata.getpartinfo().partendtime,
                            list.get(i).starttime,list.get(i).staytime);
                    // Only slots with needadd set and a positive realaddtime are kept, and every
                    // kept slot is stored for makestep2. A free lane is looked up for each kept
                    // slot, but only the first lookup is used: while centervideolane is null, the
                    // clip is appended there once. Later slots become copies in makestep2.
                    if(temp !=null && temp.needadd && temp.realaddtime>0){
                        //用于稍后处理
                        centervideoaddlist.add(temp);
                        //获取该时间段内空闲的画中画轨道
                        HVEVideoLane piplane= LaneSizeCheckUtils.getPipFreeLan(partdata.geteditor(),temp.realstarttimeinpart,temp.realstarttimeinpart+temp.realaddtime,ctx);
                        //将中间视频轨道添加中间视频素材
                        if(centervideolane ==null){
                            //将中间视频轨道设置为空闲的轨道
                            centervideolane=piplane;
                            //将中间素材添加到中间视频素材轨道
                            final HVEVideoAsset centervideoasset=piplane.appendVideoAsset(file.getPath());
                            //调用下一步骤
                            partdata.getsurface().post(new Runnable() {
                                // The asset is read back only after a seek to 0 finishes and a
                                // further surface post, because makestep2 needs its size and
                                // position already set.
                                @Override
                                public void run() {
                                    // seek到开始处
                                    CenterVideoStep.this.partdata.geteditor().seekTimeLine(0L, new HuaweiVideoEditor.SeekCallback() {
                                        @Override
                                        public void onSeekFinished() {
                                            CenterVideoStep.this.partdata.getsurface().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //保证中间素材已经支持
                                                    HVEVideoAsset mediaasset = (HVEVideoAsset) piplane.getAssetByUuid(centervideoasset.getUuid());
                                                    // If size or position is still null, an error is
                                                    // logged, makestep2 is not called and the step
                                                    // reports done as it is.
                                                    if (mediaasset.getSize() != null && mediaasset.getPosition() != null) {
                                                        // makestep2 reads index 0 of this lane as the
                                                        // appended clip.
                                                        makestep2(CenterVideoStep.this.partdata, CenterVideoStep.this.handler, centervideoaddlist,centervideolane,videodata);
                                                    } else {
                                                        Log.e("videomake","中间视频已添加，但是size或者position为空");
                                                        if(CenterVideoStep.this.handler != null){
                                                            CenterVideoStep.this.handler.sendMessage(CenterVideoStep.this.partdata.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_centervideofinished));
                                                        }
                                                    }
                                                }
                                            });

                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }
        }else {
            if(handler != null){
                handler.sendMessage(partdata.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_centervideofinished));
            }
        }

    }

    /**
     * Index 0 of centervideolane is the appended clip. Later entries are copies inserted
     * firstassetextendtime past their target, and at the end they are shifted earlier by that same
     * amount.
     */
    private void makestep2(final VideoMakePart partdata, Handler handler,List<VideoMakePartAssetAddInfo> centervideoaddlist, final HVEVideoLane centervideolane, VideoMetaData videodata){
        // The whole lane is muted here, and each clip is also muted below.
        centervideolane.setMute(true);
        this.partdata=partdata;
        this.handler=handler;

        // One cut serves every clip: a 16:9 band halfway down the spare height of the scaled
        // source.
        HVECut cut=getcentervideocut(videodata.width,videodata.height, 0.5);

        // With an empty list nothing is placed, but centervideofinished is still sent at the end.
        if(centervideoaddlist != null && centervideoaddlist.size()>0){
            final HVETimeLine timeLine=partdata.geteditor().getTimeLine();
            HVEVideoAsset backgroundvideo = null;
            for(int i=0;i<centervideoaddlist.size();i++){
                if(i==0){//第一段视频不用额外添加素材
                    //第一段背景视频的引用
                    backgroundvideo = (HVEVideoAsset)centervideolane.getAssetByIndex(0);
                    // The first clip is still at full length here, so this difference is the
                    // offset used for every copy.
                    firstassetextendtime=backgroundvideo.getDuration()-centervideoaddlist.get(i).realaddtime;
                    // Size, mute and cut are set only when the clip reports a size and position.
                    // Otherwise this is logged, and the clip is still copied, trimmed and moved
                    // below.
                    if(backgroundvideo.getSize() != null && backgroundvideo.getPosition() != null){
                        // Height is 9/16 of the surface width with integer division; for example,
                        // 1080 gives 607.
                        backgroundvideo.setSize(partdata.surfacewidth, partdata.surfacewidth * 9 /16);
                        backgroundvideo.setMuteState(true);
                        backgroundvideo.setHVECut(cut,0);
                    }else {
                        Log.e("videomake","视频资源已找到，但是size和position为空");
                    }
                }else {
                    //后面的视频需要添加引用
                    VideoMakePartAssetAddInfo info=centervideoaddlist.get(i);
                    // Each copy is taken from the untrimmed first clip and put in the same lane at
                    // the slot start plus firstassetextendtime. A null result skips sizing and
                    // trimming for that slot.
                    HVEVideoAsset asset= (HVEVideoAsset) timeLine.copyAndInsertAsset(backgroundvideo,centervideolane.getIndex(),firstassetextendtime+info.realstarttimeinpart);
                    if(asset != null){
                        ((HVEVideoAsset)centervideolane.getAssetByUuid(asset.getUuid())).setSize(partdata.surfacewidth, partdata.surfacewidth * 9 /16);
                        ((HVEVideoAsset)centervideolane.getAssetByUuid(asset.getUuid())).setMuteState(true);
                        ((HVEVideoAsset)centervideolane.getAssetByUuid(asset.getUuid())).setHVECut(cut,0f);
                        Log.e("videomake",partdata.getpartindex()+"背景视频原时长"+centervideolane.getAssetByUuid(asset.getUuid()).getDuration());
                        // realassettrimintime is cut off the copy's start.
                        if(centervideoaddlist.get(i).realassettrimintime>0){//去除前半部分
                            centervideolane.cutAsset(
                                    centervideolane.getAssetByUuid(asset.getUuid()).getIndex(),
                                    centervideoaddlist.get(i).realassettrimintime,
                                    HVELane.HVETrimType.TRIM_IN
                            );
                            Log.e("videomake",partdata.getpartindex()+ "背景视频去掉前面部分" +centervideolane.getAssetByUuid(asset.getUuid()).getDuration());
                        }
                        // The end is trimmed so the copy lasts exactly realaddtime. For example, a
                        // 10000 ms copy left at 7000 after a 3000 trim-in, with a 5000 slot, loses
                        // 2000 off the end.
                        if(centervideolane.getAssetByUuid(centervideolane.getAssetByUuid(asset.getUuid()).getUuid()).getDuration()>centervideoaddlist.get(i).realaddtime){
                            centervideolane.cutAsset(
                                    centervideolane.getAssetByUuid(asset.getUuid()).getIndex(),
                                    centervideolane.getAssetByUuid(asset.getUuid()).getDuration()-centervideoaddlist.get(i).realaddtime,
                                    HVELane.HVETrimType.TRIM_OUT
                            );
                            Log.e("videomake",partdata.getpartindex()+"背景视频去掉后面部分"+centervideolane.getAssetByUuid(asset.getUuid()).getDuration());
                        }
                    }
                }
            }
            //裁剪并移动第一段视频
            Log.e("videomake",partdata.getpartindex()+"第一个背景视频原时长"+centervideolane.getAssetByUuid(backgroundvideo.getUuid()).getDuration());
            // The first clip is trimmed only after all copies were made from it, so each copy
            // starts from the full clip.
            if(centervideoaddlist.get(0).realassettrimintime>0){//去除前半部分
                centervideolane.cutAsset(
                        centervideolane.getAssetByUuid(backgroundvideo.getUuid()).getIndex(),
                        centervideoaddlist.get(0).realassettrimintime,
                        HVELane.HVETrimType.TRIM_IN
                );
                Log.e("videomake",partdata.getpartindex()+ "背景视频去掉前面部分" +centervideolane.getAssetByUuid(backgroundvideo.getUuid()).getDuration());
            }
            if(centervideolane.getAssetByUuid(centervideolane.getAssetByUuid(backgroundvideo.getUuid()).getUuid()).getDuration()>centervideoaddlist.get(0).realaddtime){
                centervideolane.cutAsset(
                        centervideolane.getAssetByUuid(backgroundvideo.getUuid()).getIndex(),
                        centervideolane.getAssetByUuid(backgroundvideo.getUuid()).getDuration()-centervideoaddlist.get(0).realaddtime,
                        HVELane.HVETrimType.TRIM_OUT
                );
                Log.e("videomake",partdata.getpartindex()+"背景视频去掉后面部分"+centervideolane.getAssetByUuid(backgroundvideo.getUuid()).getDuration());
            }
            // The first clip, which was never offset, goes to its own start in the part.
            boolean moveresult1=timeLine.moveAssetPosition(HVELane.HVELaneType.VIDEO, centervideolane.getIndex(),
                    backgroundvideo.getIndex(), centervideolane.getIndex(), centervideoaddlist.get(0).realstarttimeinpart, backgroundvideo.getDuration());
            // A failed move is only logged; the step goes on.
            if( ! moveresult1){
                Log.e("videomake",partdata.getpartindex()+"第一中部视频移动失败");
            }


            // Every clip after index 0 is a copy inserted firstassetextendtime late, so each is
            // moved back by that amount and keeps its duration. The asset count is read again on
            // each pass.
            for(int i=1;i<centervideolane.getAssets().size();i++){
                HVEVideoAsset temp=(HVEVideoAsset)centervideolane.getAssetByIndex(i);
                boolean moveresult=timeLine.moveAssetPosition(HVELane.HVELaneType.VIDEO, centervideolane.getIndex(),
                                                temp.getIndex(), centervideolane.getIndex(), temp.getStartTime()-firstassetextendtime, temp.getDuration());
                if( ! moveresult){
                    Log.e("videomake",partdata.getpartindex()+"背景视频移动失败");
                }else {
                    Log.e("videomake",partdata.getpartindex()+"背景视频移动成功");
                }
            }

        }
        // Sent whether or not anything was placed or any move failed.
        if(handler != null){
            handler.sendMessage(partdata.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_centervideofinished));
        }
    }

    //求中间视频抠图坐标
    public HVECut getcentervideocut(int sourcevideowidth,int sourcevideoheight,double desitratio){

        // Scales the source to the surface width, and the band sits desitratio of the way down the
        // spare height. For example, a 1080 surface with a 1080x1920 source and ratio 0.5 gives
        // screenheight 1920, band 607.5, top 656.25 and bottom 1263.75, so the cut is (0, 0.342,
        // 1, 0.658).
        double scaling=1.0*partdata.surfacewidth/sourcevideowidth;
        // The target width starts as the surface width, and the band height is 9/16 of it.
        double aimscreenwidth=partdata.surfacewidth;
        double minheight=aimscreenwidth*9.0/16.0;
        // A source too flat to fill the band at surface width is scaled up until its height equals
        // the band. The target width then becomes the scaled source width.
        if(sourcevideoheight*scaling < minheight){
            scaling=minheight/sourcevideoheight;
            aimscreenwidth=sourcevideowidth*scaling;
        }
        double screenwidth=sourcevideowidth*scaling;
        double screenheight=sourcevideoheight*scaling;
        double aimscreenheight=9.0*aimscreenwidth/16.0;
        double left = 0;
        double right =0;
        double top =0;
        double bottom=0;
        // The band spans the full scaled width only when the target width equals the scaled width.
        // Otherwise left, right, top and bottom stay 0, and the cut becomes (0, 1, 0, 1).
        if(aimscreenwidth==screenwidth){
            right=aimscreenwidth;
            // desitratio places the band within the spare height: 0 at the top, 0.5 centered, 1 at
            // the bottom.
            top = (screenheight-aimscreenheight)*desitratio;
            bottom = aimscreenheight+top;
        }else {
            right = 0;
            top =0;
            bottom=0;
        }

        // Returns fractions of the scaled frame. The vertical ones are measured from the bottom
        // edge, so the band's lower edge comes second and its upper edge fourth.
        return new HVECut((float) (left/screenwidth),(float) ((screenheight-bottom)/screenheight),(float) (right*1.0/screenwidth),(float) ((screenheight-top)*1.0/screenheight));
    }
}

/*
 * Places timed still images on a lane of the part's video editor and reports completion through
 * the Handler. makestep checks its input on the caller's thread, then starts one background thread
 * that first resolves each TimeImage's local file and motion, then feeds a single-thread executor
 * that inserts the images one by one. Each insertion posts to the surface's thread: append the
 * asset, seek to its start to set a begin keyframe, then seek to its end to set an end keyframe.
 * When every task has released the shared latch, an optional colour mask lane is appended and the
 * finished message is sent.
 */
package com.elritec.app.videomake.dataprocess.step;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.elritec.app.utility.FileUtility;
import com.elritec.app.utility.download.SimpleDownload;
import com.elritec.app.videomake.VideoMakeConstantUtility;
import com.elritec.app.videomake.VideoMakePart;
import com.elritec.app.videomake.VideoUtility;
import com.elritec.app.videomake.dataprocess.ImageMoveAction;
import com.elritec.app.videomake.predata.ResourceItem;
import com.elritec.app.videomake.predata.dataprocess.BaseDataProcess;
import com.elritec.app.videomake.predata.dataprocess.TimeImage;
import com.elritec.app.videomake.predata.dataprocess.TimeImageDataProcess;
import com.elritec.app.videomake.utility.LaneSizeCheckUtils;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVESize;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TimeImageStep extends BaseStep{
    /**
     * These fields are set by makestep and read again at the end of the background thread, so
     * calling makestep on the same instance before that thread finishes changes which handler and
     * part receive the finished message.
     */
    private VideoMakePart partdata = null;
    private Handler handler = null;
    private Context context = null;
    /**
     * Lane chosen once per makestep call; every image of this step is appended to it.
     */
    private HVEVideoLane videolane = null;
    @Override
    public void makestep(final Context ctx, final VideoMakePart partdata, final Handler handler, BaseDataProcess dataprocess) {
        this.context = ctx;
        this.handler = handler;
        // Missing or wrong process data is not an error: the finished message is still sent, so
        // the caller's sequence moves on with no images added.
        if(dataprocess == null || !(dataprocess instanceof TimeImageDataProcess)){
            if(handler !=null) handler.sendMessage(partdata.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_timeimagefinished));
            return;
        }
        final List<TimeImage> timeimagelist = ((TimeImageDataProcess)dataprocess).timeimagelist;
        if(timeimagelist == null){
           if(handler!=null) handler.sendMessage(partdata.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_timeimagefinished));
            return;
        }
        this.partdata = partdata;
        this.context = ctx;
        // Temp folder under the part's video folder, keyed by its createuuid, is created up front
        // if absent.
        String tempfold = VideoUtility.getvideofoldpath(ctx, partdata.getcreateuuid()) + "temp/";
        if(!new File(tempfold).exists()) new File(tempfold).mkdirs();
        new SimpleDownload();
        // The lane comes from LaneSizeCheckUtils.getPipFreeLan for the span from 0 to the part's
        // video time.
        videolane = LaneSizeCheckUtils.getPipFreeLan(partdata.geteditor(), 0, partdata.getpartinfo().getpartvideotime(),ctx);
        Thread addthread = new Thread(new Runnable() {
            @Override
            public void run() {
                //先为每张已在本地的图片加载运动参数
                final CountDownLatch countDownLatch = new CountDownLatch(timeimagelist.size());
                // One worker thread, so images are inserted one at a time. Each task blocks on its
                // own latch until both keyframes are set (or the lane refuses the image), so the
                // seeks for one image never interleave with the next.
                final ExecutorService executorService = Executors.newFixedThreadPool(1);
                // First pass: resolve each image's url from the predata resources and load its
                // motion only when the local file is present, so the tasks below can read
                // moveaction.
                for (TimeImage timeimage:timeimagelist) {
                    ResourceItem item = partdata.getpredata().getresourceitem(timeimage.frameimageresourceuuid);
                    if(item==null){
                        Log.e("videomake", timeimage.frameimageresourceuuid + "找不到对应素材");
                        continue;
                    }
                    timeimage.frameimage = item.resourceurl;
                    File localtimeimagefile = timeimage.gettimeimage(ctx,partdata);
                    // A zero-length file is deleted so that it counts as missing and no motion is
                    // loaded for it.
                    if(localtimeimagefile.exists()&&localtimeimagefile.length()==0){
                        FileUtility.deleteFileOrDirectory(localtimeimagefile);
                    }
                    if (localtimeimagefile.exists()) {
                        timeimage.loadmoveaction(ctx,partdata, ImageMoveAction.ImageMoveActionType.random);
                    }else {
                        Log.e("videomake","timeimage"+timeimage.frameimage+"本地文件找不到");
                    }
                }
                int i = 0;
                for (final TimeImage timeimage : timeimagelist) {
                    // finalI is only the image's index in the list, used in the log lines.
                    final int finalI = i;
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            final CountDownLatch tempcountdown = new CountDownLatch(1);
                            Log.e("videomake","第"+finalI+"张图片插入");
                            // starttime and staytime are in milliseconds from VideoUtility using
                            // the predata framerate; staytime is the span from framebegin to
                            // frameend, so the end keyframe lands at starttime + staytime.
                            final long starttime = VideoUtility.getvideomillsecondfromframe(partdata.getpredata().framerate, timeimage.framebegin);
                            final long staytime = VideoUtility.getvideomillsecondfromframe(partdata.getpredata().framerate, timeimage.frameend) - starttime;
                            final File timeimagefile = timeimage.gettimeimage(ctx,partdata);
                            if (!timeimagefile.exists()||timeimagefile.length()==0) {
                                Log.e("videomake",timeimagefile.getPath()+"不存在");
                            }
                            // offset centres the asset vertically on the surface and is added to
                            // both keyframe y positions; e.g. surfaceheight 1920 and asset height
                            // 1080 give (1920 - 1080) / 2 = 420.
                            final float offset = (partdata.surfaceheight - timeimage.moveaction.assetsize.height)/2.0F;
                            // Editor calls run on the surface's thread through post, while this
                            // worker blocks on tempcountdown below.
                            partdata.getsurface().post(new Runnable() {
                                @Override
                                public void run() {
                                    // The asset's size is the move action's assetsize, truncated
                                    // to ints by getintfromfloat.
                                    final HVEImageAsset timeimageasset =  videolane.appendImageAsset(timeimagefile.getPath(),starttime,staytime,getintfromfloat(timeimage.moveaction.assetsize.width),getintfromfloat(timeimage.moveaction.assetsize.height));
                                    if (timeimageasset != null) {
                                        // Seeking to starttime first puts the first keyframe at
                                        // the image's start; the size and position set after
                                        // addKeyFrame are the begin values.
                                        partdata.geteditor().seekTimeLine(starttime, new HuaweiVideoEditor.SeekCallback() {
                                            @Override
                                            public void onSeekFinished() {
                                                timeimageasset.addKeyFrame();
                                                timeimageasset.getRect();
                                                HVESize size = timeimageasset.getSize();
                                                timeimageasset.getPosition();
                                                if(size==null) {
                                                    Log.e("videomake","timeimage添加后size为空");
                                                }
                                                timeimageasset.setSize(timeimage.moveaction.beginsize.width,timeimage.moveaction.beginsize.height);
                                                timeimageasset.setPosition(timeimage.moveaction.beginpos.xPos,timeimage.moveaction.beginpos.yPos+offset);
                                                // The end keyframe is set from a fresh post, only
                                                // after the begin values are in place.
                                                partdata.getsurface().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        partdata.geteditor().seekTimeLine(starttime + staytime, new HuaweiVideoEditor.SeekCallback() {
                                                            @Override
                                                            public void onSeekFinished() {
                                                                timeimageasset.addKeyFrame();
                                                                // Index 1 is the second keyframe added for this
                                                                // asset, the one at the end time, so the end size
                                                                // and position apply to it.
                                                                timeimageasset.selectKeyFrame(1);
                                                                timeimageasset.setSize(timeimage.moveaction.endsize.width,timeimage.moveaction.endsize.height);
                                                                timeimageasset.setPosition(timeimage.moveaction.endpos.xPos,timeimage.moveaction.endpos.yPos+offset);
                                                                Log.e("videomake","第"+finalI+"张图片插入完毕");
                                                                // Both latches are released here, after the end
                                                                // keyframe is set, or when the lane refuses the image.
                                                                countDownLatch.countDown();
                                                                tempcountdown.countDown();
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });



                                    } else {
                                        // An image the lane refuses is skipped, so the waits go on.
                                        countDownLatch.countDown();
                                        tempcountdown.countDown();
                                    }
                                }
                            });
                            // An interrupt while waiting is swallowed and the task simply ends.
                            try {
                                tempcountdown.await();
                            }catch (Exception ex){}

                        }
                    });
                    i++;
                }
                try {
                    // Waits for every task's countDown; any exception, interruption included, is
                    // swallowed and the step carries on.
                    countDownLatch.await();
                }catch (Exception ex){}
                // No task is submitted after this point, so shutdown lets the idle worker thread
                // end.
                executorService.shutdown();
                Log.e("videomake","图片插入完毕");
                // A colour background adds a mask image from getmaskfile on a new video lane
                // covering the whole part at surface size, appended after all images; bgtype is
                // matched ignoring case.
                if(dataprocess.getvideobg()!=null&&dataprocess.getvideobg().bgtype.equalsIgnoreCase("color")){
                    File maskfile = getmaskfile(ctx,dataprocess.getvideobg().bgcolor,partdata.surfacewidth,partdata.surfaceheight,partdata.surfacewidth,partdata.surfacewidth);
                    if(maskfile.exists()){
                        partdata.geteditor().getTimeLine().appendVideoLane().appendImageAsset(maskfile.getPath(),0,partdata.getpartinfo().getpartvideotime(),partdata.surfacewidth,partdata.surfaceheight);
                    }
                }
                // The finished message is sent from this background thread, not from the thread
                // that called makestep.
                if(TimeImageStep.this.handler!=null) TimeImageStep.this.handler.sendMessage(TimeImageStep.this.partdata.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_timeimagefinished));
            }
        });
        addthread.start();
    }
    /**
     * Truncates toward zero through double, e.g. 719.9 becomes 719; a null argument throws on
     * unboxing.
     */
    private int getintfromfloat(Float floatnum){
        return new Double(floatnum).intValue();
    }
}

/*
 * Builds one time segment of a video with the platform video editor SDK. The constructor creates
 * and initialises an editor and works out this segment's start and end from the total frame count.
 * It then posts to the surface so the editor attaches its display and the data-process provider
 * fills the timeline, reporting back through this class's own handler. When that handler gets the
 * data-processed message, it grabs a cover frame and either saves the editor project, notifying
 * outhandler with the project id, or exports the segment to an MP4. The provider receives this
 * object and can reach the editor, segment timing and folders through the getters.
 */
package com.elritec.app.videomake;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;

import com.elritec.app.videomake.dataprocess.IDataProcessMake;
import com.elritec.app.videomake.predata.VideoPreData;
import com.huawei.hms.videoeditor.sdk.HVEExportManager;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.bean.HVEVideoProperty;

import java.io.File;
import java.util.Map;

public class VideoMakePart {
    private Context ctx = null;
    public HuaweiVideoEditor videoeditor = null;
    private int partindex = 0;
    private String createuuid = "";
    private VideoPreData predata = null;
    /**
     * 视频总段数
     */
    private int parttotal = 0;
    public int surfacewidth = 0;
    public int surfaceheight = 0;
    private Handler outhandler = null;
    private VideoMakePartInfo partinfo = null;
    /**
     * Export target folder under shared external storage; each segment writes out<partindex>.mp4
     * here, not in the per-video folder used for the cover image.
     */
    private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/video/";
    private long totalvideotime = 0;
    private LinearLayout surface = null;
    /**
     * Holds the highest stage reached, as a message code; it starts at 0 and is set to the
     * data-processed code so that a repeated notice is ignored.
     */
    private long makepartstatus = 0;
    private long partvideotime = 0;
    private VideoMakePart instance = null;
    private boolean iseditorinit = false;

    /**
     * 导出方式
     */
    private VideoMakeEnum.VideoMakeExportTypeEnum exporttype = VideoMakeEnum.VideoMakeExportTypeEnum.file;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages not built by VideoMakeMsg yield null here, and the data-processed branch
            // reads vmsg.partindex, so that message must be built through VideoMakeMsg, for
            // example via getmsgempty.
            VideoMakeMsg vmsg = msg.obj != null && msg.obj instanceof VideoMakeMsg ? (VideoMakeMsg) msg.obj : null;
            if (msg.what == VideoMakeConstantUtility.Msg_VideoMake_Part_dataprocessfinished) {
                // handle the finished notice only once
                if (makepartstatus >= VideoMakeConstantUtility.Msg_VideoMake_Part_dataprocessfinished) {
                    return;
                }
                makepartstatus = VideoMakeConstantUtility.Msg_VideoMake_Part_dataprocessfinished;
                Log.e("videomake", vmsg.partindex + "数据已处理完毕");
                // Editor work is posted to the surface's UI thread; the cover capture is
                // asynchronous, so the save or export below starts without waiting for it.
                surface.post(new Runnable() {
                    @Override
                    public void run() {
                        // save the first frame as cover image
                        videoeditor.getBitmapAtSelectedTime(0L, new HuaweiVideoEditor.ImageCallback() {
                            @Override
                            public void onSuccess(Bitmap bitmap, long time) {
                                if (bitmap != null) {
                                    // The cover is written next to the video's files as
                                    // video_<createuuid>.jpg; a null bitmap or a failed capture
                                    // leaves no cover.
                                    String coverpath = VideoUtility.getvideofoldpath(ctx, createuuid) + "video_" + createuuid + ".jpg";
                                    VideoUtility.savebitmap(ctx, bitmap, coverpath);
                                }
                            }

                            @Override
                            public void onFail(int errorcode) {
                            }
                        });
                        switch (exporttype) {
                            case saveproject:
                                // Saving keeps the editor project instead of encoding; outhandler
                                // then receives the project id under the project-saved code, which
                                // VideoMake relays outward.
                                videoeditor.saveProject();
                                Log.e("videomake", "已保存项目" + videoeditor.getProjectId());
                                if (outhandler != null) {
                                    Message msgsave = new Message();
                                    msgsave.what = VideoMakeConstantUtility.Msg_VideoMake_videoprojectsaved;
                                    msgsave.obj = videoeditor.getProjectId();
                                    outhandler.sendMessage(msgsave);
                                }
                                break;
                            case file:
                                // Export results are only logged here; nothing is sent to
                                // outhandler on success, failure or progress.
                                makepartexport(new IVideoPartExportEvent() {
                                    @Override
                                    public void onvideopartmakesuccess(int partindex, File file) {
                                        Log.e("videomake", partindex + "分段导出成功");
                                    }

                                    @Override
                                    public void onvideopartmakeerror(int partindex, String msg) {
                                        Log.e("videomake", partindex + "分段导出失败");
                                    }

                                    @Override
                                    public void onvideopartmakeprogress(int partindex, float progress) {
                                        Log.e("videomake", partindex + "分段导出进度" + progress);
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    };

    /**
     * partindex must be a key of the map from getvideomakepartinfo, 1 to parttotal, or partinfo is
     * null and the duration line throws. A null predata returns early and leaves the editor and
     * surface unset.
     */
    public VideoMakePart(Context ctx, String createuuid, VideoMakeEnum.VideoMakeExportTypeEnum exporttype, VideoPreData predata, LinearLayout surface, int parttotal, int partindex, int surfacewidth, int surfaceheight, Handler outhandler) {
        this.ctx = ctx;
        if (predata == null) {
            Log.e("videomake", "数据为空，不生成");
            return;
        }
        this.createuuid = createuuid;
        instance = this;
        this.exporttype = exporttype;
        this.parttotal = parttotal;
        this.partindex = partindex;
        this.predata = predata;
        // A failure in initEnvironment is only logged, and construction continues with that
        // editor.
        this.videoeditor = HuaweiVideoEditor.create(ctx.getApplicationContext());
        try {
            this.videoeditor.initEnvironment();
        } catch (Exception e) {
            Log.e("videomake", "初始化出错");
        }
        // The total length in milliseconds comes from the frame rate and frame count, then is
        // split into parttotal segments on 500 ms steps.
        this.totalvideotime = VideoUtility.getvideomillsecondfromframe(this.predata.framerate, this.predata.videoframelength);
        Map<Integer, VideoMakePartInfo> mpi = VideoMakePartInfo.getvideomakepartinfo(this.totalvideotime, parttotal);
        this.partinfo = mpi.get(this.getpartindex());
        partvideotime = this.partinfo.partendtime - this.partinfo.partstarttime;
        this.outhandler = outhandler;
        this.surface = surface;
        // Attaching the display and filling the timeline wait on the surface's message queue, so
        // they run only after this runnable is dequeued, not inside the constructor call.
        this.surface.post(new Runnable() {
            @Override
            public void run() {
                videoeditor.setDisplay(surface);
                dataprocess();
            }
        });
        this.surfacewidth = surfacewidth;
        this.surfaceheight = surfaceheight;
    }

    public HuaweiVideoEditor geteditor() {
        return this.videoeditor;
    }

    public String getcreateuuid() {
        return this.createuuid;
    }

    public int getpartindex() {
        return this.partindex;
    }

    public VideoPreData getpredata() {
        return predata;
    }

    public VideoMakePartInfo getpartinfo() {
        return this.partinfo;
    }

    public LinearLayout getsurface() {
        return this.surface;
    }

    /**
     * 获取视频相对文件夹
     */
    public String getvideofoldpath() {
        return VideoUtility.getvideofoldpath(ctx, this.createuuid);
    }


    /**
     * 获取素材文件夹
     */
    public String getmaterialpath() {
        return VideoUtility.getmaterialpath(ctx);
    }

    /**
     * 对当前部分资源进行加工
     */
    private void dataprocess() {

        // With no provider, the unsupported-type code goes to outhandler; when outhandler is
        // VideoMake's handler, it becomes the caller-facing error.
        IDataProcessMake provider = predata.dataprocess.getdataprocessprovider();
        if (provider != null) {
            // The provider gets this part and this class's handler; the data-processed message
            // that starts the save or export arrives on that handler.
            provider.make(ctx, this.instance, this.parttotal, this.handler);
        } else {
//            不支持的模板，需升级版本
            if (this.outhandler != null) {
                this.outhandler.sendEmptyMessage(VideoMakeConstantUtility.Msg_VideoMake_notsupportdatatype);
            }
        }
    }

    /**
     * Builds a message tagged with this part's index and no payload, which is the form the handler
     * above can read.
     */
    public Message getmsgempty(int what) {
        return VideoMakeMsg.getvideomakemsg(what, this.partindex, null);
    }

    /**
     * 开始导出视频
     */
    public void makepartexport(IVideoPartExportEvent callback) {
        Log.e("videomake", partindex + "部分视频开始导出");
        // Segment 2, for example, is written to <external storage>/video/out2.mp4.
        String outpath = rootPath + "out" + this.partindex + ".mp4";

        // Output size, frame rate and codec are fixed at 1080 by 1920, 30 fps, H.264; surfacewidth
        // and surfaceheight are not used here.
        HVEVideoProperty cc = new HVEVideoProperty(1080, 1920, 30, HVEVideoProperty.EncodeType.ENCODE_H_264);
        HVEExportManager exportManager = new HVEExportManager();
        // The preview display is detached from the editor before its timeline is exported.
        videoeditor.setDisplay(null);
        HVEExportManager.HVEExportVideoCallback mCallback = new HVEExportManager.HVEExportVideoCallback() {
            @Override
            public void onCompileFinished(String outPath, Uri outputUri) {
                if (callback != null) {
                    // The reported file is built from the URI's path, not from outPath.
                    callback.onvideopartmakesuccess(partindex, new File(outputUri.getPath()));
                }

            }

            @Override
            public void onCompileFailed(int errCode, String failMsg) {
                if (callback != null) {
                    callback.onvideopartmakeerror(partindex, failMsg);
                }
            }

            @Override
            public void onCompileProgress(long time, long duration) {
                if (callback != null) {
                    // Progress is an integer percentage: time 2500 of duration 10000 gives
                    // 2500*100/10000 = 25, passed on as 25.0; the long division drops any
                    // fraction.
                    callback.onvideopartmakeprogress(partindex, time * 100 / duration);
                }
            }
        };
        exportManager.exportVideo(videoeditor, mCallback, cc, outpath);
    }
}

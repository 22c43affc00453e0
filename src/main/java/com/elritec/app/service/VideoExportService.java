/*
 * Runs as a started service that floats a small draggable status panel over other apps and uses it
 * to export queued video projects one at a time. A handler on the main thread drives a polling
 * loop. Message 10000050 starts a thread running checktask, which claims the next pending
 * DtbCreateInfo and posts 10000051, so that runtask builds an editor on the panel's surface and
 * starts an export on another thread. The export callbacks save the task's new status, send it
 * through reportstatus, push progress messages that updateprogress draws, and queue the next check
 * one second later. isbusyexport and runtaskinfo are shared by the main thread, the checking
 * threads and the callbacks, and they keep the loop on one task at a time.
 */
package com.elritec.app.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.app.R;
import com.elritec.app.base.CustomActivityManager;
import com.elritec.app.base.CustomApplication;
import com.elritec.app.bean.DtbCreateInfo;
import com.elritec.app.net.PostRequest;
import com.elritec.app.net.RequestPara;
import com.elritec.app.utility.DisplayUtility;
import com.elritec.app.utility.SaveUtils;
import com.elritec.app.utility.StringUtility;
import com.elritec.app.videomake.VideoUtility;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.hms.videoeditor.sdk.HVEExportManager;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.MediaApplication;
import com.huawei.hms.videoeditor.sdk.bean.HVEVideoProperty;

import java.io.File;

public class VideoExportService extends Service {
    /**
     * Window manager that owns the overlay; set in initWindow and used afterwards to move and
     * remove mView.
     */
    private WindowManager mSystemService;
    private LinearLayout lay;
    private View mView;
    private boolean initViewPlace=false;
    /**
     * Set true in initWindow and otherwise only written to the log.
     */
    private boolean isrunning=false;
    /**
     * Keeps repeated onStartCommand calls from adding the overlay window more than once.
     */
    private boolean isaddview=false;
    private RelativeLayout oneline=null;
    private RelativeLayout twoline=null;
    private RelativeLayout allexport=null;
    private LinearLayout exportsurface=null;
    /**
     * True while a task is being exported; checktask returns at once while it is set, and the
     * completion, failure and setup-error paths clear it again.
     */
    private boolean isbusyexport=false;
    private TextView onelinetext=null;
    private TextView twolinetext1=null;
    private TextView twolinetext2=null;
    /**
     * Task currently being exported, read and cleared from the checking thread, the main thread
     * and the export callbacks; null when idle.
     */
    private DtbCreateInfo runtaskinfo=null;
    /**
     * Editor for the current export, replaced on each runtask and stopped when progress reaches
     * 100 or when message 10000054 arrives.
     */
    private HuaweiVideoEditor editor = null;
    /**
     * Raw screen coordinates: the start pair is kept from ACTION_DOWN to tell a tap from a drag,
     * and x and y hold the latest move position for updateViewPosition.
     */
    private float mTouchStartX;
    private float y;
    private float x;
    private float mTouchStartY;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!isaddview) {
            isaddview=true;
            initWindow();
        }
        CustomApplication customApplication = (CustomApplication) getApplicationContext();
        // Runs on every start command, not only the first, so the application flag is set again
        // each time.
        customApplication.setIsexportservicerun(true);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mView is only non-null if initWindow ran, so a service destroyed before its first start
        // command removes nothing.
        if(mSystemService!=null && mView!=null) {
            mSystemService.removeView(mView);
        }
    }

    private void initWindow() {
        mSystemService = (WindowManager) getSystemService(WINDOW_SERVICE);
        final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        // From API 26 an overlay must use TYPE_APPLICATION_OVERLAY; older versions fall back to
        // TYPE_PHONE.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mParams.alpha = 1f;
        // With right and bottom gravity, x and y are offsets from the right and bottom edges, so
        // the panel starts 20 px from the right and 50 dp plus 20 px above the bottom.
        mParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mParams.x =20;
        mParams.y = DisplayUtility.dip2px(this,50.0f)+20;
        mParams.format = PixelFormat.RGBA_8888;
        mParams.width = DisplayUtility.dip2px(this,69);
        mParams.height =DisplayUtility.dip2px(this,68);
        mParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  // 不获取焦点
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;// 窗口外的区域仍可接受触摸事件
        // Inflated with the application context because a service has no activity to inflate
        // against.
        mView = View.inflate(getApplicationContext(), R.layout.dialog_videoexport, null);
        mSystemService.addView(mView, mParams);
        oneline=mView.findViewById(R.id.videoexport_statuspanle_oneline);
        twoline=mView.findViewById(R.id.videoexport_statuspanle_twoline);
        allexport=mView.findViewById(R.id.videoexport_statuspanle_allexport);
        onelinetext=mView.findViewById(R.id.videoexport_oneline_text);
        twolinetext1=mView.findViewById(R.id.videoexport_twoline_text1);
        twolinetext2=mView.findViewById(R.id.videoexport_twoline_text2);
        exportsurface=mView.findViewById(R.id.videoexport_exportsurface);
        // A tap relaunches the app through its launcher intent from the package manager.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("videomake","服务被点击");
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.elritec.app");
                startActivity(intent);
            }
        });
        // The listener returns true for every event, so the click listener is reached only through
        // the performClick call below.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTouchStartX = event.getRawX();
                    mTouchStartY = event.getRawY();
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    //getRawX is the coordinate relative to the upper left corner of the screen, the x axis faces right
                    x = event.getRawX();

                    //getRawY is the coordinate relative to the upper left corner of the screen, with the Y axis facing down
                    y = event.getRawY();

                    //Move the window to the new coordinates
                    updateViewPosition();
                }
                // A touch that ends where it started is a tap, which the click listener handles;
                // a drag only moves the window.
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Example: with a slop of 8 px, a release 5 px right and 3 px down of the press
                // counts as a tap, while one 20 px away counts as a drag.
                if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getRawX() - mTouchStartX) <= slop && Math.abs(event.getRawY() - mTouchStartY) <= slop) {
                    v.performClick();
                }

                return true;
            }
        });
        // The API key from the AppGallery Connect config is handed to the video editor SDK here,
        // before runtask creates any editor.
        String apiKey = AGConnectInstance.getInstance().getOptions().getString("client/api_key");
        MediaApplication.getInstance().setApiKey(apiKey);
        lay = mView.findViewById(R.id.videoexport_exportsurface);
        if(getApplicationContext() instanceof  CustomApplication)
        {
            CustomApplication customApplication = (CustomApplication) getApplicationContext();
            Log.e("videomake","服务收到了信息,isruning:"+isrunning+customApplication.getapprunningstatus());
        }else {
            Log.e("videomake","服务收到了信息,isruning:"+isrunning);
        }
        isrunning=true;
        // Queues the first check, which starts the polling loop.
        handler.sendEmptyMessage(10000050);
    }

    private void updateViewPosition() {
        //Update the position of the window
        WindowManager.LayoutParams mLayoutParams = (WindowManager.LayoutParams) mView.getLayoutParams();

        // Because the gravity is right and bottom, subtracting the raw touch point from the screen
        // size gives the distance to the far edge, and taking off half the view size centres the
        // panel under the finger; screen width 1080, touch x 900, width 200 gives x = 80, so the
        // right edge sits at 1000 and the centre at 900.
        mLayoutParams.x = DisplayUtility.getScreenWidth(this)-(int) x-mLayoutParams.width/2;

        mLayoutParams.y = DisplayUtility.getScreenHeight(this)-(int) y-mLayoutParams.height/2;

        mSystemService.updateViewLayout(mView, mLayoutParams);//Refresh the ViewLayout
    }
    /**
     * Built with no Looper argument while the service is constructed, so messages run on the main
     * thread; database checks are moved to new threads and view changes are posted to
     * exportsurface.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                // Both check messages start a fresh thread, which keeps the DtbCreateInfo queries
                // off the main thread.
                case 10000049://刷新状态
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            checktask();
                        }
                    }).start();
                    break;
                case 10000050://检查是否有需要导出的task
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            checktask();
                        }
                    }).start();
                    break;
                case 10000051://开始执行一个任务
                    // With no panel surface the claimed task is dropped without any change to its
                    // stored status, and the check is retried after one second.
                    if(exportsurface==null) {
                        runtaskinfo=null;
                        isbusyexport=false;
                        handler.sendEmptyMessageDelayed(10000050,1000);
                    }else {
                        // Posting to the surface runs runtask on the UI thread once the view can
                        // accept a display.
                        exportsurface.post(new Runnable() {
                            @Override
                            public void run() {
                                runtask();
                            }
                        });
                    }
                    break;
                case 10000052://没有任务了
                    // Switches the panel to the finished view and clears the busy state, even if a
                    // checking thread set them just before.
                    exportsurface.post(new Runnable() {
                        @Override
                        public void run() {
                            oneline.setVisibility(View.GONE);
                            twoline.setVisibility(View.GONE);
                            allexport.setVisibility(View.VISIBLE);
                            isbusyexport=false;
                            runtaskinfo=null;
                        }
                    });
                    break;
                case 10000053://修改执行进度
                    // msg.obj carries the percent as a boxed int, read back through toString;
                    // senders pass either the computed percent or 100.
                    int progress=Integer.parseInt(msg.obj.toString());
                    exportsurface.post(new Runnable() {
                        @Override
                        public void run() {
                            updateprogress(progress);
                        }
                    });
                    break;
                case 10000054://停止引擎
                    // Sent after an export failure so the editor is stopped on the UI thread.
                    exportsurface.post(new Runnable() {
                        @Override
                        public void run() {
                            if (editor != null) {
                                editor.stopRenderer();
                                editor.stopEditor();
                            }
                        }
                    });
                    break;
                case 10000055://广播状态变化
                    // Sent after a final failure and whenever progress reaches 100, so other
                    // components can refresh their view of task status.
                    exportsurface.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.createvideostatuschange.receive");
                            sendBroadcast(intent);
                        }
                    });

                    break;
            }
        }
    };

    /**
     * Applies the same show or hide rule as checktask on the UI thread, then queues message
     * 10000049 for a fresh check.
     */
    private void viewstatuscheck(){
        exportsurface.post(new Runnable() {
            @Override
            public void run() {
                // The panel is hidden only when nothing is waiting and the app reports it is in
                // the background; in every other case it stays visible.
                if (DtbCreateInfo.getneedexportcount(VideoExportService.this) == 0) {
                    if(getApplicationContext() instanceof  CustomApplication) {
                        CustomApplication customApplication = (CustomApplication) getApplicationContext();
                        if(customApplication.getapprunningstatus()==CustomApplication.AppRunningStatusEnum.background) {
                            mView.setVisibility(View.GONE);
                        }else{
                            mView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        mView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mView.setVisibility(View.VISIBLE);
                }
                handler.sendEmptyMessage(10000049);
            }
        });
    }
    //检查任务
    private void checktask()
    {
        // While an export runs the loop stops here without rescheduling, and it resumes only when
        // the export callbacks or the error path queue 10000050 again.
        if(isbusyexport)
            return;
        // With nothing pending the panel shows the finished view and the check repeats every
        // second, so the service keeps polling for as long as it runs.
        if (DtbCreateInfo.getneedexportcount(this) == 0){
            if(getApplicationContext() instanceof  CustomApplication) {
                CustomApplication customApplication = (CustomApplication) getApplicationContext();
                    if(customApplication.getapprunningstatus()==CustomApplication.AppRunningStatusEnum.background) {
                        exportsurface.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.setVisibility(View.GONE);
                            }
                        });
                    }else {
                        exportsurface.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    Log.e("videomark","service检查任务，没有需要执行的"+customApplication.getapprunningstatus());
            }else {
                exportsurface.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.setVisibility(View.VISIBLE);
                    }
                });
                Log.e("videomark","service检查任务，没有需要执行的");
            }
            handler.sendEmptyMessage(10000052);
            handler.sendEmptyMessageDelayed(10000050, 1000);
        } else {
            exportsurface.post(new Runnable() {
                @Override
                public void run() {
                    mView.setVisibility(View.VISIBLE);
                }
            });
            // Checked again after the count query, because checks run on separate threads and
            // another one may have claimed a task in the meantime.
            if(isbusyexport)
                return;
            DtbCreateInfo task = DtbCreateInfo.getneedexporttask(this);
            // The count was non-zero but no task came back, so the state is cleared and the check
            // is retried after one second.
            if (task == null) {
                Log.e("videomark","service检查任务，需要执行，但是获取数据为空");
                runtaskinfo=null;
                isbusyexport=false;
                handler.sendEmptyMessageDelayed(10000050,1000);
            } else {
                // The task is marked busy, stored with status "10" and kept in runtaskinfo before
                // message 10000051 hands it to runtask on the main thread.
                isbusyexport=true;
                task.status = "10";
                DtbCreateInfo.UpdateElement(this, task);
                Log.e("videomark","service检查任务，开始执行"+task.createuuid);
                runtaskinfo=task;
                handler.sendEmptyMessage(10000051);
            }
        }
    }
    /**
     * Creates an editor for the claimed project on the UI thread, binds it to the panel surface
     * and starts the export on a new thread; the callbacks then finish, retry or fail the task and
     * restart the check loop.
     */
    private void  runtask()
    {
        try {
            if (runtaskinfo == null) {
                runtaskinfo=null;
                isbusyexport=false;
                handler.sendEmptyMessage(10000050);
                return;
            }
            // Progress 0 sets the panel to its plain exporting text before the editor starts.
            updateprogress(0);
            // Any exception while the editor is created or wired up is caught and logged below,
            // and the task is put back to wait for the next check.
            editor = HuaweiVideoEditor.create(CustomActivityManager.getInstance()
                    .getTopActivity().getApplicationContext(), runtaskinfo.createprojectid);
            // The editor needs initEnvironment and then setDisplay before it can export; INVISIBLE
            // keeps the surface in the layout but stops it being drawn.
            editor.initEnvironment();
            editor.setDisplay(exportsurface);
            exportsurface.setVisibility(View.INVISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each project is exported at a fixed 1080 by 1920, 30 fps, H.264.
                    HVEVideoProperty property = new HVEVideoProperty(1080, 1920, 30, HVEVideoProperty.EncodeType.ENCODE_H_264);//默认高清
                    HVEExportManager manager = new HVEExportManager();
                    String videofilefoldpath = VideoUtility.getvideofoldpath(VideoExportService.this,runtaskinfo.createuuid);
                    // The file name is appended straight to the folder path, so uuid abc gives the
                    // folder path followed by video_abc.mp4.
                    final String outputPath = videofilefoldpath + "video_" + runtaskinfo.createuuid + ".mp4";
                    manager.exportVideo(editor, new HVEExportManager.HVEExportVideoCallback() {
                        @Override
                        public void onCompileProgress(long currentTime, long allTime) {
                            // Computed in long arithmetic before the cast; 4500 of 9000 gives
                            // 450000 / 9000 = 50.
                            int percent = (int) (currentTime * 100 / allTime);
                            Log.e("videomake","后台导出"+percent);
                            // Completion is handled here at 100 percent, since onCompileFinished
                            // is empty: status "11", error count reset, the file copied to the
                            // album if it exists with any copy error ignored, the record saved and
                            // status 7 reported.
                            if (percent >= 100) {
                                Log.e("videomark","service，"+runtaskinfo.createuuid+"执行完毕");
                                runtaskinfo.status="11";
                                runtaskinfo.errorcnt=0;
                                try{
                                    File pushVisibleVideo = new File(outputPath);
                                    if (pushVisibleVideo.exists()) {
                                        SaveUtils.saveVideoToAlbum(VideoExportService.this,outputPath);
                                    }
                                }catch(Exception e){

                                }
                                DtbCreateInfo.UpdateElement(VideoExportService.this,runtaskinfo);
                                reportstatus(runtaskinfo.createuuid,7);
                                runtaskinfo=null;
                                isbusyexport=false;
                                // A progress message of 100 makes updateprogress stop the editor
                                // and broadcast the change, and the next check follows one second
                                // later.
                                Message message = new Message();
                                message.what = 10000053;
                                message.obj = 100;
                                handler.sendMessage(message);
                                handler.sendEmptyMessageDelayed(10000050,1000);
                            } else {
                                Message message = new Message();
                                message.what = 10000053;
                                message.obj = percent;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onCompileFinished(String outPath, Uri videoUri) {
                        }

                        @Override
                        public void onCompileFailed(int errCode, String msg) {
                            Log.e("videomark","service，"+runtaskinfo.createuuid+"执行失败,错误次数"+runtaskinfo.errorcnt+",错误code:"+errCode+",message:"+msg);
                            // A task whose count starts at 0 is stored with status "8" after its
                            // first three failures, counting 1, 2, 3; the fourth failure sets
                            // "12", resets the count, reports 8 and broadcasts, while setup errors
                            // in the catch below never raise the count.
                            if(runtaskinfo.errorcnt<3) {
                                runtaskinfo.errorcnt += 1;
                                runtaskinfo.status = "8";
                                DtbCreateInfo.UpdateElement(VideoExportService.this, runtaskinfo);
                            }else{
                                runtaskinfo.status="12";
                                runtaskinfo.errorcnt=0;
                                DtbCreateInfo.UpdateElement(VideoExportService.this,runtaskinfo);
                                reportstatus(runtaskinfo.createuuid,8);
                                handler.sendEmptyMessage(10000055);
                            }
                            runtaskinfo=null;
                            isbusyexport=false;
                            // The editor is stopped through the UI thread, and the next check is
                            // queued one second later.
                            handler.sendEmptyMessage(10000054);
                            handler.sendEmptyMessageDelayed(10000050, 1000);
                        }
                    }, property, outputPath);
                }
            }).start();
        }catch (Exception e){
            // Logs the exception message, or a fixed text when it is null or empty.
            if(!StringUtility.isNullOrEmpty(e.getMessage())){
                Log.e("videomark",e.getMessage());
            }else{
                Log.e("videomark","导出出错");
            }
            // The task goes back to waiting, and the next check tries it again.
            runtaskinfo.status="8";
            DtbCreateInfo.UpdateElement(this,runtaskinfo);
            runtaskinfo=null;
            isbusyexport=false;
            handler.sendEmptyMessageDelayed(10000050,1000);
        }
    }
    /**
     * Picks the single-line panel when nothing is waiting and the two-line panel, with the waiting
     * count, otherwise; progress 0 shows the plain exporting text, 1 to 99 shows the percent (42
     * with 3 waiting shows 42% and 3 waiting), and 100 stops the editor.
     */
    private void updateprogress(int progress){
        int needexportcount=DtbCreateInfo.getneedexportcount(this);
        if(needexportcount==0){//没有要执行的任务,只有一个导出
            oneline.setVisibility(View.VISIBLE);
            twoline.setVisibility(View.GONE);
            allexport.setVisibility(View.GONE);
            if(progress==0){
                onelinetext.setText("导出中...");
            }else if(progress>0 && progress<100)
            {
                onelinetext.setText("导出中"+progress+"%");
            }else if(progress==100)
            {
                // At 100 with nothing waiting, the editor is stopped and the panel jumps straight
                // to the finished view.
                if (editor != null) {
                    editor.stopRenderer();
                    editor.stopEditor();
                }
                oneline.setVisibility(View.GONE);
                twoline.setVisibility(View.GONE);
                allexport.setVisibility(View.VISIBLE);
            }
        }else{
            oneline.setVisibility(View.GONE);
            twoline.setVisibility(View.VISIBLE);
            allexport.setVisibility(View.GONE);
            if(progress==0){
                twolinetext1.setText("导出中...");
                twolinetext2.setText(needexportcount+"个正在等待");
            }else if(progress>0 && progress<100)
            {
                twolinetext1.setText("导出中"+progress+"%");
                twolinetext2.setText(needexportcount+"个正在等待");
            }else if(progress==100) {
                if (editor != null) {//关闭渲染
                    editor.stopRenderer();
                    editor.stopEditor();
                }
                twolinetext1.setText("导出完成");
                twolinetext2.setText(needexportcount + "个正在等待");
            }
        }
        // Any progress at or above 100 also broadcasts the status change.
        if(progress>=100){
            handler.sendEmptyMessage(10000055);
        }
    }

    /**
     * Posts the project uuid and result code through PostRequest; runtask passes 7 on completion
     * and 8 after the final failure.
     */
    private void reportstatus(String createuuid,int status)
    {
        RequestPara para = new RequestPara("createuuid", createuuid)
                .addpara("resultstatus",status);
        PostRequest.request(this,"tg","reportclientvideocreateresult" , para);
    }
}

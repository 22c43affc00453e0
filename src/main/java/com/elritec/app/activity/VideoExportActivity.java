/*
 * Runs one export job, named by the createuuid extra, as a chain of messages on one Handler: ask
 * the server for a pre-processing data address, download and unzip that data into the job folder,
 * then pass it with the measured video area to VideoMake for composition. Each step saves a status
 * string on the DtbCreateInfo record, so a reopened job can skip ahead: a record with predata and
 * an unzipped predata.json goes straight to composition, and one with only predata goes to the
 * download. Network replies, the download thread and VideoMake report back by posting to handler.
 * Composition starts only when both the data and the layout size are ready, whichever comes last.
 */
package com.elritec.app.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.CustomApplication;
import com.elritec.app.bean.DtbCreateInfo;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.net.PostRequest;
import com.elritec.app.net.RequestPara;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.service.VideoExportService;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.PermissionUtility;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;
import com.elritec.app.utility.ZipUtility;
import com.elritec.app.utility.download.SimpleDownload;
import com.elritec.app.videomake.VideoMake;
import com.elritec.app.videomake.VideoMakeEnum;
import com.elritec.app.videomake.VideoUtility;
import com.elritec.app.videomake.predata.VideoPreData;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

/**
 * Job state lives in private fields: hasgetpredata and getpredatatimeout decide whether a query or
 * the timeout may still act, isreadytomake and issurfaceready gate composition, and hasmake lets
 * composition start at most once.
 */
public class VideoExportActivity extends BaseMvpActivity<MultiPresenter> {

    @BindView(R.id.toolbar)
    LinearLayout toolbar;

    @BindView(R.id.center_title)
    TextView center_title;

    @BindView(R.id.videoexport_exportgif)
    ImageView exportgif;

    @BindView(R.id.videoexport_statustext)
    TextView exportstatustext;

    @BindView(R.id.videoexport_statusdesc)
    TextView exportstatusdesc;

    @BindView(R.id.videoexport_btn)
    TextView exportbtn;

    @BindView(R.id.videoexport_progress)
    RelativeLayout videoexport_progress;

    @BindView(R.id.videoarea)
    LinearLayout videoarea;

    /**
     * Bound from R.id.ll_left; hidden while an export runs and shown again once it ends in
     * success, failure or timeout.
     */
    @BindView(R.id.ll_left)
    LinearLayout titleback;

    //创作唯一标识
    private String createuuid = "";

    //接口调用开始毫秒数
    private long createrequestbegintime = System.currentTimeMillis();

    //获取视频预处理数据是否超时
    private boolean getpredatatimeout = false;

    //是否已经获取到视频预处理数据
    private boolean hasgetpredata = false;

    //获取视频预处理数据超时时间，默认4分钟，单位：毫秒
    private int getpredataouttime = 240000;

    //创作数据存放文件夹
    private String createfoldpath = "";

    //创作对象
    private DtbCreateInfo createinfo = null;

    //视频surface区域宽高
    private int surfacewidth = 0, surfaceheight = 0;

    //预处理数据是否已准备完成
    private boolean isreadytomake = false;

    //预渲染容器宽高是否已设置完成
    private boolean issurfaceready = false;

    //是否已经开始合成，防止重复合成
    private boolean hasmake = false;

    @Override
    protected MultiPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_videoexport;
    }

    /**
     * Picks the first step from the stored record: no predata means query the server with a
     * timeout armed, predata plus an existing predata.json means compose at once, and predata
     * without the file means download. It writes to bound views, so binding must be done before
     * this runs.
     */
    @Override
    public void dealBeforeInitView() {
        //获取当前视频信息
        createuuid = getIntent().getStringExtra("createuuid");
        createinfo = DtbCreateInfo.getDtbCreateInfo(this, createuuid);
        // With no stored record nothing is scheduled; the failure text and exportbtn are shown,
        // and because exportbtn is visible the back key works too.
        if (createinfo == null) {
            //获取视频数据失败
            exportstatustext.setText("视频导出失败");
            exportstatusdesc.setText("视频数据获取失败，请联系团长反馈");
            videoexport_progress.setVisibility(View.GONE);
            exportbtn.setVisibility(View.VISIBLE);
        } else {
            createfoldpath = VideoUtility.getvideofoldpath(this,createuuid);
            //判断是否获取过预处理数据
            if (StringUtility.isNullOrEmpty(createinfo.predata)) {
                //未获取过预处理数据
                createrequestbegintime = System.currentTimeMillis();
                //重新获取预处理数据
                exportstatustext.setText("获取预处理数据中");
                //修改状态为获取接口请求地址中
                createinfo.status = "0";
                // The timeout is armed only on this path; at 240000 ms it fires four minutes later
                // and fails the job unless an address has arrived by then.
                DtbCreateInfo.UpdateElement(this, createinfo);
                //设置超时状态
                handler.sendEmptyMessageDelayed(10000006, getpredataouttime);
                //获取预处理数据
                handler.sendEmptyMessage(10000010);
            } else {
                //已获取过预处理数据，查看是否已经下载预处理数据
                String predatafilename = createfoldpath + "predata.json";
                File predatafile = new File(predatafilename);
                // downloadpredata tests this same file after unzipping, so finding it here means
                // an earlier run finished both download and unzip.
                if (predatafile.exists()) {
                    //预处理数据文件已存在，修改创作状态为下载并解压完成
                    createinfo.status = "5";
                    DtbCreateInfo.UpdateElement(this, createinfo);
                    //预处理数据无需下载，直接进行视频合成
                    handler.sendEmptyMessage(10000009);
                } else {
                    //已经获取预处理数据地址，但是还没有下载
                    createinfo.status = "2";
                    DtbCreateInfo.UpdateElement(this, createinfo);
                    exportstatustext.setText("下载预处理数据中");
                    //下载预处理数据
                    handler.sendEmptyMessage(10000007);
                }
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.touming_background));

        center_title.setText("导出视频");
        // The back control stays hidden until the job ends, matching onKeyDown, which ignores back
        // while exportbtn is hidden.
        titleback.setVisibility(View.INVISIBLE);

        //设置动图
        Glide.with(this).load(R.mipmap.export).into(exportgif);

        //设置容器宽高
        videoarea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The listener is never removed, so it runs on every layout pass and stores the latest
            // size each time; the hasmake check in the handler keeps later passes from starting a
            // second composition.
            public void onGlobalLayout() {
                surfacewidth = videoarea.getWidth();
                surfaceheight = videoarea.getHeight();
                issurfaceready = true;
                handler.sendEmptyMessage(10000011);
            }
        });
    }

    @Override
    public void initListener() {
        titleback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Once shown, exportbtn only closes the page; the job record keeps whatever status was
        // saved last.
        exportbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white_color).
                navigationBarDarkIcon(true).keyboardEnable(false).init();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable e) {
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * every message, even one posted from the download thread, is handled on the main thread,
     * where views may be changed. A return inside a case ends handling of that message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000006://获取预处理数据超时
                    // hasgetpredata turns true once an address is in hand, so a timeout arriving
                    // after that does nothing.
                    if (!hasgetpredata) {
                        createinfo.status = "3";
                        DtbCreateInfo.UpdateElement(VideoExportActivity.this, createinfo);
                        //未获取到预处理数据
                        getpredatatimeout = true;
                        exportstatustext.setText("视频导出失败");
                        exportstatusdesc.setText("获取视频预处理数据失败，请联系团长反馈");
                        videoexport_progress.setVisibility(View.GONE);
                        exportbtn.setVisibility(View.VISIBLE);
                        titleback.setVisibility(View.VISIBLE);
                        // Code 2 is reported only here, for the timeout.
                        reportstatus(2);
                    }
                    break;
                case 10000010://查询预处理数据地址
                    // Ends the retry loop from querypredata once an address has arrived or the
                    // timeout has failed the job; each retry posts this message again after 500
                    // ms.
                    if (hasgetpredata) {
                        return;
                    }
                    if (getpredatatimeout) {
                        return;
                    }
                    querypredata();
                    break;
                case 10000007://下载并解压预处理数据
                    //已获取预处理数据地址
                    hasgetpredata = true;
                    //下载预处理数据
                    downloadpredata();
                    // Reported as soon as the download thread starts, not when it finishes.
                    reportstatus(1);
                    break;
                case 10000009://预处理数据已准备完成
                    // Readiness is stored before the checks. For example, if data is ready first,
                    // this case sets isreadytomake and returns, and the later 10000011 sees the
                    // flag and calls videomake; if the size comes first, 10000011 returns and this
                    // case starts composition.
                    isreadytomake = true;
                    if (hasmake) {
                        return;
                    }
                    if (!issurfaceready) {
                        return;
                    }
                    //数据已经准备完成，开始进行视频合成
                    videomake();
                    break;
                case 10000011://容器宽高已设置完成
                    // Mirror of the 10000009 case, for when the layout size is the last of the two
                    // to arrive.
                    if (hasmake) {
                        return;
                    }
                    if(!isreadytomake){
                        return;
                    }
                    //数据已经准备完成，开始进行视频合成
                    videomake();
                    break;
                case 10000012://生成视频处理数据成功
                    // The object sent with the success message is stored as the project id.
                    createinfo.createprojectid = msg.obj.toString();
                    //视频合成完成
                    createinfo.status = "8";
                    DtbCreateInfo.UpdateElement(VideoExportActivity.this, createinfo);
                    //导出视频数据处理完成，后台进行后期导出处理
                    exportstatustext.setText("视频数据处理完成");
                    exportstatusdesc.setText("将在后台持续导出，导出完毕即可发布");
                    videoexport_progress.setVisibility(View.GONE);
                    exportbtn.setVisibility(View.VISIBLE);
                    titleback.setVisibility(View.VISIBLE);
                    reportstatus(5);
                    //启动后台导出服务
                    if(PermissionUtility.checkfileandcamera(VideoExportActivity.this)&&PermissionUtility.checksystemalertwindow(VideoExportActivity.this)) {
                        startService(new Intent(VideoExportActivity.this, VideoExportService.class));
                    }
                    break;
                case 10000008://下载预处理数据失败或视频合成失败
                    // After composition has started, the failure comes from VideoMake and the
                    // project build ends in 9. Download and unzip failures have already set 6.
                    if (hasmake) {
                        createinfo.status = "9";
                        DtbCreateInfo.UpdateElement(VideoExportActivity.this, createinfo);
                    }
                    exportstatustext.setText("视频导出失败");
                    // msg.obj is the failure text set by downloadpredata or VideoMake and is shown
                    // before the fixed contact hint.
                    exportstatusdesc.setText(msg.obj.toString()+"，请联系团长反馈");
                    videoexport_progress.setVisibility(View.GONE);
                    exportbtn.setVisibility(View.VISIBLE);
                    titleback.setVisibility(View.VISIBLE);
                    reportstatus(6);
                    break;
            }
        }
    };

    /**
     * 获取预处理数据地址
     */
    private void querypredata() {
        // Sets status 1 and asks the server for the pre-processing data address, retrying every
        // 500 ms until a response with code "0" arrives.
        final CustomApplication application = (CustomApplication) getApplicationContext();
        //申请预处理数据地址
        createinfo.status = "1";
        DtbCreateInfo.UpdateElement(VideoExportActivity.this, createinfo);
        JsonBean pjo = new JsonBean();
        pjo.addjsonitem("createuuid", createuuid);
        final String jsonbean = pjo.getjsonstring();
        String netspotquerysign = SignUtility.GetRequestParams(this, "getpredataresult", jsonbean);
        final String requesturl = application.GetBaseUrl(this) + "tg/" + netspotquerysign;
        AsyncTask<Object, Object, String> asyncTask = new AsyncTask<Object, Object, String>(){
            @Override
            protected String doInBackground(Object... arg0) {
                // Runs off the main thread; onPostExecute then runs on the main thread, so it may
                // change createinfo and post to handler directly.
                return  NetUtility.request_post(requesturl, jsonbean);
            }
            @Override
            protected void onPostExecute(String data) {
                super.onPostExecute(data);
                // A reply that arrives after the timeout has failed this run is dropped.
                if (getpredatatimeout) return;
                try {
                    // An empty response or a parse error is queried again like a non-zero code.
                    if (StringUtility.isNotNull(data)) {
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        // With fastjson a missing code or message field gives null, and toString
                        // then throws, which the catch turns into another retry.
                        String code = jsonObject.getString("code").toString();
                        String message = jsonObject.getString("message").toString();
                        // Only code "0" moves on; any other code queries again 500 ms later, so
                        // within the 240000 ms timeout at most about 480 retries happen, fewer
                        // when requests are slow. A "0" reply with no data object throws and is
                        // retried the same way.
                        if (code.equalsIgnoreCase("0")) {
                            JSONObject resultjsonobject = jsonObject.getJSONObject("data");
                            String predata = resultjsonobject.getString("predata");
                            //当前状态为获取到预处理数据
                            createinfo.predata = predata;
                            createinfo.status = "2";
                            DtbCreateInfo.UpdateElement(VideoExportActivity.this, createinfo);
                            // Moves to the download step, which also sets hasgetpredata so the
                            // pending timeout does nothing.
                            handler.sendEmptyMessage(10000007);
                        } else {
                            handler.sendEmptyMessageDelayed(10000010, 500);
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(10000010, 500);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    handler.sendEmptyMessageDelayed(10000010, 500);
                }
            }
        };
        asyncTask.execute();
    }

    /**
     * 下载预处理数据
     */
    private void downloadpredata() {
        //修改状态为下载并解压预处理数据中
        createinfo.status = "4";
        // Status 4 is written on the main thread before the worker starts; the later status writes
        // and messages in this method come from the worker.
        DtbCreateInfo.UpdateElement(VideoExportActivity.this, createinfo);
        //下载预处理数据,存放文件名为predata.zip
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SimpleDownload simpleDownload = new SimpleDownload();
                    // A false downFile result, a missing zip, no predata.json after unzip or any
                    // exception each end in status 6 and a 10000008 message carrying its own text.
                    if (simpleDownload.downFile(createinfo.predata, createfoldpath, "predata.zip")) {
                        File predatazipfile = new File(createfoldpath + "predata.zip");
                        if (predatazipfile.exists()) {
                            //解压预处理数据
                            ZipUtility.upZipFile(predatazipfile, createfoldpath);
                            //验证predata.json是否已解压
                            String predatafilename = createfoldpath+"predata.json";
                            File predatafile = new File(predatafilename);
                            // Success is judged by predata.json alone; the zip's contents are not
                            // checked further.
                            if(predatafile.exists()){
                                //预处理数据文件已解压成功
                                createinfo.status = "5";
                                DtbCreateInfo.UpdateElement(VideoExportActivity.this, createinfo);
                                //预处理数据已准备完成，进行视频合成
                                handler.sendEmptyMessage(10000009);
                            }
                            else{
                                //预处理数据解压失败
                                createinfo.status = "6";
                                DtbCreateInfo.UpdateElement(VideoExportActivity.this, createinfo);
                                Message message = new Message();
                                message.what=10000008;
                                message.obj="解压预处理数据失败";
                                handler.sendMessage(message);
                            }
                        } else {
                            //预处理数据下载失败
                            createinfo.status = "6";
                            DtbCreateInfo.UpdateElement(VideoExportActivity.this, createinfo);
                            Message message = new Message();
                            message.what=10000008;
                            message.obj="下载预处理数据失败";
                            handler.sendMessage(message);
                        }
                    } else {
                        //预处理数据下载失败
                        createinfo.status = "6";
                        DtbCreateInfo.UpdateElement(VideoExportActivity.this, createinfo);
                        Message message = new Message();
                        message.what=10000008;
                        message.obj="下载预处理数据失败";
                        handler.sendMessage(message);
                    }
                } catch (Exception exception) {
                    //创作状态改为预处理数据处理失败
                    createinfo.status = "6";
                    DtbCreateInfo.UpdateElement(VideoExportActivity.this, createinfo);
                    Message message = new Message();
                    message.what=10000008;
                    message.obj="预处理数据处理失败";
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 开始进行视频预渲染
     */
    private void videomake() {
        // Both ready messages can reach this method, so the flag makes the first call the only one
        // that composes.
        if(hasmake){
            return;
        }
        hasmake=true;
        // Setting hasgetpredata here also makes a still pending timeout message do nothing once
        // composition has begun.
        hasgetpredata=true;
        //修改状态为视频合成中
        createinfo.status = "7";
        DtbCreateInfo.UpdateElement(VideoExportActivity.this, createinfo);
        VideoMake videoMake = new VideoMake();
        // Builds the pre-processing data from the job folder filled by the download step.
        VideoPreData videoPreData = VideoPreData.getpredatafromfold(createfoldpath);
        // Passes the measured videoarea width and height and the handler; the 10000012 and
        // 10000008 cases receive the outcome.
        videoMake.make(this, createuuid, VideoMakeEnum.VideoMakeExportTypeEnum.saveproject, videoPreData, videoarea, 1, 1, surfacewidth, surfaceheight, handler);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while exportbtn is hidden, that is while a job is still running, so the
        // page cannot be left mid-export; once an end state shows the button, back works normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (exportbtn.getVisibility() != View.VISIBLE) {
                return true;
            }
            else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void BeforeLayoutId() {

    }

    /**
     * 上报视频创作端【拍摄端】视频创建结果
     */
    private void reportstatus(int resultstatus) {
        // Sends createuuid and the result code as request parameters; the codes used in this class
        // are 1, 2, 5 and 6.
        PostRequest.request(this, "tg", "reportclientvideocreateresult", new RequestPara("createuuid", createuuid).addpara("resultstatus",resultstatus));
    }
}

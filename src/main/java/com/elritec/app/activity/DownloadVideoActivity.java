/*
 * Shows the details of one video fetched from the server and lets the user copy its texts,
 * download it, open it, send it to a mount app, or save guide images to the album. The video id
 * comes from the launching intent. The fetch starts on the first window focus and goes through the
 * presenter, which calls back onSuccessDownloadVideo. That callback stores the result in info,
 * which every click handler reads. Download progress arrives as broadcasts, matched to this page
 * by the video's result URL, and image saving runs on a thread pool and reports back through the
 * main-thread handler.
 */
package com.elritec.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.adapter.GuideImageListAdapter;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.DownloadVideoInfo;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.MountAppInfo;
import com.elritec.app.contract.DownloadVideoContract;
import com.elritec.app.db.LocalData;
import com.elritec.app.dialog.MountAppDialog;
import com.elritec.app.presenter.DownloadVideoPresenter;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.AppUtility;
import com.elritec.app.utility.BitmapUtility;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.FileUtility;
import com.elritec.app.utility.GlideUtils;
import com.elritec.app.utility.ImageUtility;
import com.elritec.app.utility.SaveUtils;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;
import com.elritec.app.utility.ThreadUtility;
import com.elritec.app.widget.progress.DownVideoProgressBar;
import com.gyf.immersionbar.ImmersionBar;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.io.File;
import java.util.List;

import okhttp3.RequestBody;

public class DownloadVideoActivity extends BaseMvpActivity<MultiPresenter> implements DownloadVideoContract.View {
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.ll_right_text)
    LinearLayout ll_right_text;
    @BindView(R.id.downloadvideo_keyword)
    TextView downloadvideo_keyword;
    @BindView(R.id.downloadvideo_copykeyword)
    TextView downloadvideo_copykeyword;
    @BindView(R.id.downloadvideo_copyintro)
    TextView downloadvideo_copyintro;
    @BindView(R.id.downloadvideo_intro)
    TextView downloadvideo_intro;
    @BindView(R.id.downloadvideo_media)
    TextView downloadvideo_media;
    @BindView(R.id.downloadvideo_video)
    ImageView downloadvideo_video;
    @BindView(R.id.downloadvideo_videodownload)
    TextView downloadvideo_videodownload;
    @BindView(R.id.downloadvideo_videosend)
    TextView downloadvideo_videosend;
    @BindView(R.id.downloadvideo_openvideo)
    ImageView downloadvideo_openvideo;
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;
    /**
     * Lets onWindowFocusChanged start the load once; it is cleared on the first focus gain, so
     * later focus changes do not fetch again.
     */
    private Boolean isload = true;
    private String videouuid;
    private String publishmode;
    private CommandHelper helper = null;
    /**
     * Server result for the current video; stays null until a successful response arrives, and
     * every click handler that needs it returns early while it is null.
     */
    private DownloadVideoInfo info = null;
    @BindView(R.id.downloadvideo_progress)
    DownVideoProgressBar downloadvideo_progress;
    /**
     * Assigned as a side effect inside createPresenter, so downloadvideo relies on createPresenter
     * having run first.
     */
    private DownloadVideoPresenter downloadVideoPresenter = null;
    @BindView(R.id.downloadvideo_guide)
    ImageView downloadvideo_guide;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private GuideImageListAdapter adapter = null;
    /**
     * Created on the main thread with that thread's looper, so savepic's worker can post message
     * 1000 here to show the saved-image toast on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                CustomToast.ShowToast(DownloadVideoActivity.this, "评论引导图已经保存到相册");
            }
        }
    };
    /**
     * Handles the two download broadcasts registered in dealAfterInitView; both act only when the
     * "url" extra equals the current video's result URL, ignoring case, so broadcasts for other
     * videos are dropped.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("android.intent.action.videodownloadsuccess.change")) {
                String result = intent.getStringExtra("url");
                if (info != null && StringUtility.isNotNull(result) && result.equalsIgnoreCase(info.getVideoresult())) {
                    // Success hides the progress bar and marks the button as downloaded.
                    downloadvideo_videodownload.setText("视频已下载");
                    downloadvideo_progress.setVisibility(View.GONE);
                }
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.videodownloadprogress.change")) {
                String result = intent.getStringExtra("url");
                int progress = intent.getIntExtra("progress", 0);
                if (info != null && StringUtility.isNotNull(result) && result.equalsIgnoreCase(info.getVideoresult())) {
                    // For a progress extra of 40, the button shows the percent text ending in
                    // "40%" and the bar is set to 40; a missing extra reads as 0.
                    downloadvideo_videodownload.setText("正在下载：" + progress + "%");
                    downloadvideo_progress.setProgress(progress);
                }
            }
        }
    };

    @Override
    protected MultiPresenter createPresenter() {
        // Wraps the single download presenter in a MultiPresenter and keeps a direct reference to
        // it for downloadvideo.
        MultiPresenter mPresenter = new MultiPresenter(this);
        mPresenter.addPresenter(downloadVideoPresenter = new DownloadVideoPresenter());
        return mPresenter;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void BeforeLayoutId() {
        // Each extra is read only when present; an absent one leaves the field null, and a null
        // videouuid is still sent in the request JSON.
        if (getIntent().hasExtra("videouuid")) {
            videouuid = getIntent().getStringExtra("videouuid");
        }
        if (getIntent().hasExtra("publishmode")) {
            publishmode = getIntent().getStringExtra("publishmode");
        }
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white_color));
        center_title.setText("下载视频");
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.intent.action.videodownloadsuccess.change");
        mFilter.addAction("android.intent.action.videodownloadprogress.change");
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(receiver, mFilter);
        helper = new CommandHelper(this, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(layoutManager);
        // The adapter is only created here; it is attached to the RecyclerView later in
        // HandlePageData, and only when guide images exist. initListener calls
        // setOnItemClickListener on it, so this must run first.
        adapter = new GuideImageListAdapter(R.layout.item_guideimagelist);
    }

    @Override
    protected void initData() {
        downloadvideo();
    }

    /**
     * Builds a JSON body holding videouuid, derives the signed request parameters for the
     * "downloadvideo" action from the same JSON string, and hands both to the presenter, whose
     * result arrives in onSuccessDownloadVideo.
     */
    private void downloadvideo() {
        JsonBean jsonbody = new JsonBean();
        jsonbody.addjsonitem("videouuid", videouuid);
        String jsonstr = jsonbody.getjsonstring();
        String jsonparam = SignUtility.GetRequestParams(this, "downloadvideo", jsonstr);
        RequestBody body = SignUtility.getbody(jsonstr);
        downloadVideoPresenter.downloadvideo(DownloadVideoActivity.this, jsonparam, body);
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help page only when exactly one mount app exists; with two or more,
                // this button does nothing.
                if (info == null || info.getMountapplist() == null || info.getMountapplist().size() == 0) {
                    return;
                }
                if (info.getMountapplist().size() == 1) {
                    helper.OpenWeb(application.GetBaseUrl(DownloadVideoActivity.this) + "noticecontent/" + info.getMountapplist().get(0).getMounthelpid());
                }
            }
        });
        downloadvideo_copykeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) {
                    return;
                }
                AppUtility.copyStr(DownloadVideoActivity.this, info.getKeyword(), "复制成功！");
            }
        });
        downloadvideo_copyintro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) {
                    return;
                }
                AppUtility.copyStr(DownloadVideoActivity.this, info.getTgdesc(), "复制成功！");
            }
        });
        downloadvideo_videodownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // video info not loaded yet
                if (info == null) {
                    return;
                }
                // Asks for storage permissions first; the outcome is recorded in LocalData as 1
                // when all are granted or 2 when any is denied.
                PermissionX.init(DownloadVideoActivity.this).permissions(android.Manifest.permission.READ_EXTERNAL_STORAGE
                        , android.Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            LocalData.getInstance(DownloadVideoActivity.this).setWritePermissionState(1);
                            // The application keeps the set of running downloads keyed by result
                            // URL; a repeat tap on the same video gets a toast instead of a second
                            // download.
                            if (application.VideoDownloadHas(info.getVideoresult())) {
                                CustomToast.ShowToast(DownloadVideoActivity.this, "该视频已经在下载中，请不要重复下载！");
                                return;
                            }
                            AppUtility.downvideo(DownloadVideoActivity.this, info.getVideoresult(), info.getKeywordcreateuuid());
                            // Registered only after the download is started, so the duplicate
                            // check above sees it on the next tap.
                            application.VideoDownloadAdd(info.getVideoresult(), info);
                        } else {
                            LocalData.getInstance(DownloadVideoActivity.this).setWritePermissionState(2);
                        }
                    }
                });
            }
        });
        downloadvideo_videosend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one mount app, copies its description if it has one, opens its help page,
                // then tries to launch its URL. With several, lets the user choose in a dialog.
                if (info == null || info.getMountapplist() == null || info.getMountapplist().size() == 0) {
                    return;
                }
                if (info.getMountapplist().size() == 1) {
                    MountAppInfo appinfo = info.getMountapplist().get(0);
                    if (appinfo != null && StringUtility.isNotNull(appinfo.getMountdescription())) {
                        AppUtility.copyStr(DownloadVideoActivity.this, appinfo.getMountdescription(), "");
                    }
                    helper.OpenWeb(application.GetBaseUrl(DownloadVideoActivity.this) + "noticecontent/" + appinfo.getMounthelpid());
                    // Launching the mount URL can fail, for example when no installed app handles
                    // the URI; the exception is caught and printed so the tap does not crash the
                    // page.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(appinfo.getMounturl());
                        intent.setData(content_url);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MountAppDialog.newInstance(info.getMountapplist())
                            .show(getSupportFragmentManager(), "mountapp");
                }
            }
        });
        downloadvideo_openvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) {
                    return;
                }
                helper.ToVideoActivity(info.getVideoresult());
            }
        });
        downloadvideo_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fixed help page, opened even before info loads.
                helper.OpenWeb(application.GetBaseUrl(DownloadVideoActivity.this) + "noticecontent/18");
            }
        });
        // Guide images need storage and camera permission before saving; the tapped position
        // indexes the adapter's current list to get the image URL.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            PermissionX.init(DownloadVideoActivity.this).permissions(android.Manifest.permission.READ_EXTERNAL_STORAGE
                    , android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA).request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    if (allGranted) {
                        String url = (String) adapter.getData().get(position);
                        savepic(url);
                    } else {
                        LocalData.getInstance(DownloadVideoActivity.this).setWritePermissionState(2);
                    }
                }
            });
        });
    }

    /**
     * Downloads the bitmap, writes it to a file named from the URL, then copies that file into the
     * album, all on a pool thread. Only a successful album copy posts message 1000; a failed
     * download or copy is silent.
     */
    final void savepic(final String url) {
        ThreadUtility.runOnThreadPool(new Runnable() { //开启线程
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtility.GetBitmapByUrl(url);
                if (bitmap != null) {
                    String fileurl = ImageUtility.saveImage(DownloadVideoActivity.this, bitmap, FileUtility.getURLFileName2(url));
                    if (SaveUtils.saveImgFileToAlbum(DownloadVideoActivity.this, fileurl)) {
                        handler.sendEmptyMessage(1000);
                    }
                }
            }
        });
    }

    @Override
    public void onSuccessDownloadVideo(BaseObjectBean<DownloadVideoInfo> result) {
        if (result != null) {
            // Code 0 with data counts as success; any other code shows the server's message, and a
            // null result shows a generic failure toast.
            if (result.getCode() == 0 && result.getData() != null) {
                info = result.getData();
                HandlePageData();
            } else {
                CustomToast.ShowToast(this, result.getMessage());
            }
        } else {
            CustomToast.ShowToast(this, "获取视频信息失败，请稍候重试！");
        }
    }

    private void HandlePageData() {
        if (info == null) {
            return;
        }
        downloadvideo_keyword.setText(info.getKeyword());
        downloadvideo_intro.setText(info.getTgdesc());

        // Media type codes "0" to "4" each pick a platform label; any other code leaves the
        // label's existing text.
        if (info.getMediatype().equalsIgnoreCase("0")) {
            downloadvideo_media.setText("通用");
        } else if (info.getMediatype().equalsIgnoreCase("1")) {
            downloadvideo_media.setText("抖音");
        } else if (info.getMediatype().equalsIgnoreCase("2")) {
            downloadvideo_media.setText("快手");
        } else if (info.getMediatype().equalsIgnoreCase("3")) {
            downloadvideo_media.setText("微信");
        } else if (info.getMediatype().equalsIgnoreCase("4")) {
            downloadvideo_media.setText("小红书");
        }
        GlideUtils.loadradius(info.getVideoimage(), downloadvideo_video, 10);
        // Both the send button and the right toolbar action exist only to reach mount apps, so
        // both are hidden when the list is empty.
        if (info.getMountapplist() == null || info.getMountapplist().size() == 0) {
            downloadvideo_videosend.setVisibility(View.GONE);
            ll_right_text.setVisibility(View.GONE);
        } else {
            downloadvideo_videosend.setVisibility(View.VISIBLE);
            ll_right_text.setVisibility(View.VISIBLE);
            tv_right_text.setText("挂载方法");
        }

        // Download state is decided by whether the target file already exists on disk, not by the
        // application's list of running downloads.
        if (hasdownload(info.getVideoresult())) {
            downloadvideo_videodownload.setText("视频已下载");
        } else {
            downloadvideo_videodownload.setText("下载视频");
        }

        if (info.getGuideimagelist() != null && info.getGuideimagelist().size() > 0) {
            adapter.setNewData(info.getGuideimagelist());
            recyclerview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs the fetch on the first focus gain only, then lets the superclass handle focus
        // normally.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloadvideo;
    }

    /**
     * Builds the expected save path as the app folder followed by the file name derived from the
     * URL, and reports whether that file exists.
     */
    private Boolean hasdownload(String videopath) {
        Boolean res = false;
        String savefile = FileUtility.GetAppFold(this) + FileUtility.getURLFileName2(videopath);
        File myCaptureFile = new File(savefile);
        if (myCaptureFile.exists()) {
            res = true;
        }
        return res;
    }

    public void showToast(final String txt) {
        if (txt == null) {
            Log.e("DownVideoService", "call method showToast, text is null.");
            return;
        }
        // Can be called from any thread; the toast is always posted to the main looper. A null
        // text is logged and dropped.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CustomToast.ShowToast(getApplicationContext(), txt);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}

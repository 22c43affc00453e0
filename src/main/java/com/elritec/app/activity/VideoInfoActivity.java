/*
 * Shows the details of one generated promotional video, identified by the createuuid intent extra.
 * On the first window focus it asks VideoInfoPresenter for the record. onCreateVideoInfoResult
 * stores the record in info, attaches any locally saved cover image and video file, marks the
 * local DtbCreateInfo as opened and fills the views through HandlePageData. Click listeners then
 * read the shared info field to copy text, open help pages, launch mount app links, play the local
 * video, or save guide images to the album. Guide images are downloaded on a pool thread, and a
 * Handler message brings the success toast back to the UI thread.
 */
package com.elritec.app.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.R;
import com.elritec.app.adapter.GuideImageListAdapter;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.CreateVideoInfo;
import com.elritec.app.bean.DtbCreateInfo;
import com.elritec.app.bean.MountAppInfo;
import com.elritec.app.db.LocalData;
import com.elritec.app.dialog.MountAppDialog;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.presenter.VideoInfoPresenter;
import com.elritec.app.utility.AppUtility;
import com.elritec.app.utility.BitmapUtility;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.FileUtility;
import com.elritec.app.utility.GlideUtils;
import com.elritec.app.utility.ImageUtility;
import com.elritec.app.utility.SaveUtils;
import com.elritec.app.utility.StringUtility;
import com.elritec.app.utility.ThreadUtility;
import com.elritec.app.videomake.VideoUtility;
import com.gyf.immersionbar.ImmersionBar;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.io.File;
import java.util.List;

public class VideoInfoActivity extends BaseMvpActivity<MultiPresenter> implements VideoInfoPresenter.view{
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.ll_right_text)
    LinearLayout ll_right_text;
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;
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
    @BindView(R.id.downloadvideo_videosend)
    TextView downloadvideo_videosend;
    @BindView(R.id.downloadvideo_openvideo)
    ImageView downloadvideo_openvideo;
    @BindView(R.id.downloadvideo_guide)
    ImageView downloadvideo_guide;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Starts true so that onWindowFocusChanged loads data only on the first focus gain; later
     * focus changes leave it false.
     */
    private Boolean isload = true;
    /**
     * Created during construction with no explicit Looper, so it binds to the constructing
     * thread's Looper. This lets savepic's pool thread show a toast on the UI thread. Only message
     * what 1000 is handled.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what == 1000){
                CustomToast.ShowToast(VideoInfoActivity.this, "评论引导图已经保存到相册");
            }
        }
    };
    private CommandHelper helper = null;
    private GuideImageListAdapter adapter = null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_createvideoinfo;
    }
    /**
     * Null until a successful response arrives; each click listener that reads it checks it first,
     * so taps before loading do nothing.
     */
    private CreateVideoInfo info = null;
    /**
     * Stays empty when the intent lacks the extra; the empty value is then sent in the request and
     * used in the local file names.
     */
    private String createuuid = "";
    @Override
    public void BeforeLayoutId() {
        if(getIntent().hasExtra("createuuid")){
            this.createuuid = getIntent().getStringExtra("createuuid");
        }
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this,toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white_color));
        this.center_title.setText("推广视频");
        // helper opens web pages and the video player for the listeners below.
        this.helper = new CommandHelper(this,null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recyclerview.setLayoutManager(layoutManager);
        // The adapter is built here but attached to the RecyclerView only in HandlePageData, and
        // only when guide images exist.
        this.adapter = new GuideImageListAdapter(R.layout.item_guideimagelist);
    }

    private VideoInfoPresenter videoInfoPresenter = null;
    @Override
    protected MultiPresenter createPresenter() {
        // The presenter is registered with the MultiPresenter and also kept in videoInfoPresenter,
        // so initData can call it directly.
        MultiPresenter multiPresenter = new MultiPresenter<VideoInfoActivity>(this);
        multiPresenter.addPresenter(videoInfoPresenter = new VideoInfoPresenter());
        return multiPresenter;
    }

    @Override
    protected void initData() {
        JSONObject parasJson= new JSONObject();
        parasJson.put("createuuid",this.createuuid);
        // The response comes back through the VideoInfoPresenter.view interface to
        // onCreateVideoInfoResult.
        videoInfoPresenter.apirequest(this, "getcreatevideoinfo", parasJson);
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no loaded record or no mount apps there is nothing to show.
                if(info == null || info.getMountapplist() == null || info.getMountapplist().size() == 0){
                    return;
                }
                int size = info.getMountapplist().size();
                // Only a single mount app opens its help page; with more than one entry this tap
                // does nothing.
                if(size == 1){
                    // The help URL is the base URL plus noticecontent/ and the app's mount help
                    // id; for example, id 7 gives "<base>noticecontent/7".
                    String url = String.format(application.GetBaseUrl(VideoInfoActivity.this) + "noticecontent/%s",info.getMountapplist().get(0).getMounthelpid());
                    helper.OpenWeb(url);
                }
            }
        });
        this.downloadvideo_copykeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(info == null){
                    return;
                }
                AppUtility.copyStr(VideoInfoActivity.this,info.getKeyword(),"复制成功！");
            }
        });
        this.downloadvideo_copyintro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(info == null){
                    return;
                }
                AppUtility.copyStr(VideoInfoActivity.this,info.getTgdesc(),"复制成功！");
            }
        });
        this.downloadvideo_videosend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(info == null || info.getMountapplist() == null || info.getMountapplist().size() == 0){
                    return;
                }
                int size = info.getMountapplist().size();
                // With exactly one mount app, its description is copied with an empty toast text,
                // its help page opens and its mount URL is launched with ACTION_VIEW. With
                // several, MountAppDialog lets the user choose.
                if(size == 1){
                    MountAppInfo appinfo = info.getMountapplist().get(0);
                    if(appinfo != null && StringUtility.isNotNull(appinfo.getMountdescription())) {
                        AppUtility.copyStr(VideoInfoActivity.this, appinfo.getMountdescription(), "");
                    }
                    String url = String.format(application.GetBaseUrl(VideoInfoActivity.this) + "noticecontent/%s",info.getMountapplist().get(0).getMounthelpid());
                    helper.OpenWeb(url);
                    // Parsing the URL or starting the VIEW intent can throw, for example when no
                    // app handles the URL. The exception is printed and the help page opened above
                    // stays up.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(appinfo.getMounturl());
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }else {
                    MountAppDialog dialog = MountAppDialog.newInstance(info.getMountapplist());
                    dialog.show(getSupportFragmentManager(),"mountapp");
                }
            }
        });
        this.downloadvideo_openvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video plays only if onCreateVideoInfoResult found the .mp4 file on disk and
                // it still exists.
                if(info == null || info.getCreatevideofile() == null || info.getCreatevideofile().exists() == false){
                    return;
                }
                helper.ToVideoActivity(info.getCreatevideofile().getPath());
            }
        });

        this.downloadvideo_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed notice page number rather than one from the loaded data.
                String url = String.format(application.GetBaseUrl(VideoInfoActivity.this) + "noticecontent/%s",18);
                helper.OpenWeb(url);
            }
        });
        this.adapter.setOnItemClickListener((adapter,view,position)->{
            // All three permissions must be granted before the guide image at the tapped position
            // is saved. Any denial records write permission state 2 in LocalData and saves
            // nothing.
            PermissionX.init(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                            if (allGranted) {
                                String url = (String) adapter.getData().get(position);
                                savepic(url);
                            } else {
                                LocalData.getInstance(VideoInfoActivity.this).setWritePermissionState(2);
                            }
                        }
                    });
        });
    }
    @Override
    public void initView() {

    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            //加載数据
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
    /**
     * Download, local save and album copy all run on a pool thread. A null bitmap or a failed
     * album copy ends silently; only success posts message 1000, so the toast appears on the main
     * thread.
     */
    final void savepic(String url){
        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtility.GetBitmapByUrl(url);
                if(bitmap != null){
                    // The file name is taken from the URL, and the locally saved path is then
                    // handed to SaveUtils to add to the album.
                    String filename= FileUtility.getURLFileName2(url);
                    String path = ImageUtility.saveImage(VideoInfoActivity.this,bitmap,filename);
                    if(SaveUtils.saveImgFileToAlbum(VideoInfoActivity.this,path)){
                        handler.sendEmptyMessage(1000);
                    }
                }
            }
        });
    }
    /**
     * Fills the views from info and returns without change if no record has loaded.
     */
    private void HandlePageData(){
        if(this.info == null){
            return;
        }
        this.downloadvideo_keyword.setText(info.getKeyword());
        this.downloadvideo_intro.setText(info.getTgdesc());
        // Media type codes "0" to "4" each get a fixed label; any other code leaves the view's
        // text as it was.
        if(info.getMediatype().equalsIgnoreCase("0")){
            downloadvideo_media.setText("通用");
        }else if(info.getMediatype().equalsIgnoreCase("1")){
            downloadvideo_media.setText("抖音");
        }else if(info.getMediatype().equalsIgnoreCase("2")){
            downloadvideo_media.setText("快手");
        }else if(info.getMediatype().equalsIgnoreCase("3")){
            downloadvideo_media.setText("微信");
        }else if(info.getMediatype().equalsIgnoreCase("4")){
            downloadvideo_media.setText("小红书");
        }
        // The cover is shown with a corner radius of 10, and only when the local .jpg was found.
        if(info.getVideoimagefile() != null && info.getVideoimagefile().exists() == true){
            GlideUtils.loadradius(info.getVideoimagefile().getPath(),downloadvideo_video,10);
        }
        // The send button and the toolbar's right-hand link both depend on the mount app list, so
        // they are shown or hidden together.
        if(info.getMountapplist() != null && info.getMountapplist().size() != 0){
            this.downloadvideo_videosend.setVisibility(View.VISIBLE);
            this.ll_right_text.setVisibility(View.VISIBLE);
            this.tv_right_text.setText("挂载方法");
        }else{
            this.downloadvideo_videosend.setVisibility(View.GONE);
            this.ll_right_text.setVisibility(View.GONE);
        }
        // An empty or missing guide list leaves the RecyclerView without an adapter, so nothing is
        // listed.
        if(info.getGuideimagelist() != null && info.getGuideimagelist().size() > 0){
            this.adapter.setNewData(info.getGuideimagelist());
            this.recyclerview.setAdapter(adapter);
            this.adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onCreateVideoInfoResult(BaseObjectBean<CreateVideoInfo> result) {
        // A code of zero or below counts as success; any other code or a null result only shows a
        // failure toast.
        if(result != null && result.getCode() <= 0){
            this.info = result.getData();
            String foldpath = VideoUtility.getvideofoldpath(this,this.createuuid);
            // The folder path is joined directly to the file name, so it must already end with a
            // separator. For uuid "abc" the files are "<folder>video_abc.jpg" and
            // "<folder>video_abc.mp4".
            String videoimagefilepath = String.format("%svideo_%s.jpg",foldpath,this.createuuid);
            String videofilepath = String.format("%svideo_%s.mp4",foldpath,this.createuuid);
            File videoimagefile = new File(videoimagefilepath);
            File videofile = new File(videofilepath);
            // The file fields are set only when the files exist, so the cover view and the play
            // button treat missing files as absent.
            if(videoimagefile.exists() == true){
                this.info.setVideoimagefile(videoimagefile);
            }
            if(videofile.exists() == true){
                info.setCreatevideofile(videofile);
            }
            // Marking the local record as opened (hasopen = 1) is best-effort; any exception is
            // swallowed so the page is still filled.
            try {
                DtbCreateInfo createInfo = DtbCreateInfo.getDtbCreateInfo(this,this.createuuid);
                if(createInfo != null){
                    createInfo.hasopen = 1;
                    DtbCreateInfo.UpdateElement(this,createInfo);
                }
            }catch (Exception ex){

            }
            // Runs after the file fields are set, so the cover image and the play button see them.
            HandlePageData();
        }else{
            CustomToast.ShowToast(this,"获取视频信息失败");
        }
    }

    @Override
    public void onError(Throwable msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}

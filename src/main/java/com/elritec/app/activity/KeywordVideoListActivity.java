/*
 * Shows one keyword's page: a header with its details, earnings and guide images, and below it a
 * paged, refreshable list of videos created for that keyword. The first time the window gains
 * focus, three requests start: keyword details, keyword media and page 1 of the created-video
 * list. Their results come back through the presenter view callbacks, which store the data in
 * info, medialist and alllist; HandlePageData then pushes info and alllist into the views. The
 * paging state (pageindex, ispulluprefresh, alllist) is reset together by pull-to-refresh, item
 * delete, the status-change broadcast and a focus return after a status change. Each reset
 * refetches only the created-video list.
 */
package com.elritec.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elritec.app.Interface.ICreateVideoAction;
import com.elritec.app.Interface.NoticeDialogListener;
import com.elritec.app.R;
import com.elritec.app.adapter.CreateInfoListAdapter;
import com.elritec.app.adapter.GuideImageListAdapter;
import com.elritec.app.base.BaseArrayBean;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.base.CustomApplication;
import com.elritec.app.bean.DtbCreateInfo;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.KeyWordMediaInfo;
import com.elritec.app.bean.KeywordVideoListInfo;
import com.elritec.app.contract.KeyWordMediaInfoListContract;
import com.elritec.app.contract.KeywordVideoListContract;
import com.elritec.app.db.LocalData;
import com.elritec.app.dialog.CreateVideoDialog;
import com.elritec.app.dialog.IDialogVerifyResult;
import com.elritec.app.dialog.IPermissionDialogResult;
import com.elritec.app.dialog.MountAppDialog;
import com.elritec.app.dialog.PermissionRequestDialog;
import com.elritec.app.dialog.VerifyDialog;
import com.elritec.app.presenter.CreateInfoPresenter;
import com.elritec.app.presenter.KeyWordMediaInfoListPresenter;
import com.elritec.app.presenter.KeywordVideoListPresenter;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.AppUtility;
import com.elritec.app.utility.BitmapUtility;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.FileUtility;
import com.elritec.app.utility.ImageUtility;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.PermissionUtility;
import com.elritec.app.utility.SaveUtils;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;
import com.elritec.app.utility.ThreadUtility;
import com.gyf.immersionbar.ImmersionBar;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for three presenters at once; each presenter reports back through its own
 * callback, and all three share the header views and the list adapter.
 */
public class KeywordVideoListActivity extends BaseMvpActivity<MultiPresenter> implements CreateInfoPresenter.view, KeywordVideoListContract.View, KeyWordMediaInfoListContract.View,NoticeDialogListener {
    /**
     * Stays true until the first focus gain, so initData runs only once even though window focus
     * changes many times.
     */
    private Boolean isload=true;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.part_nocontent)
    LinearLayout part_nocontent;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.createvideo_keyword)
    TextView createvideo_keyword;
    @BindView(R.id.createvideo_time)
    TextView createvideo_time;
    @BindView(R.id.createvideo_name)
    TextView createvideo_name;
    @BindView(R.id.createvideo_producttitle)
    TextView createvideo_producttitle;
    @BindView(R.id.keywordvideolist_todaymoney)
    TextView keywordvideolist_todaymoney;
    @BindView(R.id.keywordvideolist_yesterdaymoney)
    TextView keywordvideolist_yesterdaymoney;
    @BindView(R.id.keywordvideolist_monthmoney)
    TextView keywordvideolist_monthmoney;
    @BindView(R.id.keywordvideolist_totalmoney)
    TextView keywordvideolist_totalmoney;
    @BindView(R.id.keywordvideolist_createvideo)
    TextView keywordvideolist_createvideo;
    @BindView(R.id.createvideo_keywordcopy)
    TextView createvideo_keywordcopy;
    @BindView(R.id.createvideo_producttitlepreview)
    TextView createvideo_producttitlepreview;
    @BindView(R.id.keywordvideolist_miniprogram)
    TextView keywordvideolist_miniprogram;
    @BindView(R.id.downloadvideo_guide)
    ImageView downloadvideo_guide;
    @BindView(R.id.ll_guideimage)
    LinearLayout ll_guideimage;
    @BindView(R.id.recyclerview_guideimage)
    RecyclerView recyclerview_guideimage;
    /**
     * Used for navigation to the create-video and product-detail screens; helper below is built
     * the same way but is only used to open the web guide.
     */
    private CommandHelper commandHelper=null;
    private CreateInfoPresenter createInfoPresenter=null;
    private KeywordVideoListPresenter keywordVideoListPresenter=null;
    private KeyWordMediaInfoListPresenter keyWordMediaInfoListPresenter = null;
    /**
     * Page number, starting at 1, sent with each list request. Every reset sets it back to 1, and
     * each load-more adds 1, so after two load-mores the request sends pageindex 3 with pagesize
     * 10.
     */
    private int pageindex=1;
    private int pagesize= 10;
    /**
     * True while the pending list request came from load-more. oncreateinfolistsuccess reads it to
     * decide whether an empty page means the end of the list (footer) or no content at all (empty
     * panel).
     */
    private Boolean ispulluprefresh=false;
    private View mNodataView;
    private View mNodataFootView;
    /**
     * Stays null until a keyword-video response with code 0 arrives; HandlePageData and the copy
     * button check for null before reading it.
     */
    private KeywordVideoListInfo info=null;
    /**
     * Pages are appended here. Resets replace it with a new list instead of clearing it, and the
     * adapter gets the new instance at the next HandlePageData call.
     */
    private List<DtbCreateInfo> alllist=new ArrayList<>();
    private CreateInfoListAdapter adapter=null;
    /**
     * Copied from the launching intent in dealBeforeInitView and left null when an extra is
     * absent; keyworduuid is part of every request this screen sends.
     */
    private String gsuuid;private String keyworduuid;private String planname;
    /**
     * Starts empty and is replaced only by a successful media response, so opening the create
     * dialog before that response passes an empty list.
     */
    private List<KeyWordMediaInfo> medialist=new ArrayList<>();
    GuideImageListAdapter adapterguideimage=null;
    private CommandHelper helper = null;
    private Context context = null;
    /**
     * Kept in a field so that onRequestPermissionsResult can hand the system permission result
     * back to the dialog that asked for it.
     */
    private PermissionRequestDialog permissiondialog =null;
    private Activity activity=null;
    @Override
    protected MultiPresenter createPresenter() {
        // The three presenters are also kept in their own fields so the activity can call each one
        // directly. The MultiPresenter only groups them for the base activity.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        keywordVideoListPresenter=new KeywordVideoListPresenter();
        keyWordMediaInfoListPresenter=new KeyWordMediaInfoListPresenter();
        createInfoPresenter=new CreateInfoPresenter();
        multiPresenter.addPresenter(createInfoPresenter);
        multiPresenter.addPresenter(keywordVideoListPresenter);
        multiPresenter.addPresenter(keyWordMediaInfoListPresenter);
        return multiPresenter;
    }

    @Override
    public void dealBeforeInitView() {
        context = this;
        // Each extra is read only if it is present; otherwise the field keeps its previous value,
        // which is null on a fresh start.
        if (getIntent().hasExtra("gsuuid")) {
            gsuuid = getIntent().getStringExtra("gsuuid");
        }
        if (getIntent().hasExtra("keyworduuid")) {
            keyworduuid = getIntent().getStringExtra("keyworduuid");
        }
        if (getIntent().hasExtra("planname")) {
            planname = getIntent().getStringExtra("planname");
        }
    }

    @Override
    public void dealAfterInitView() {
        // Runs once the views are bound: it sets up the toolbar, both lists and the broadcast
        // receiver.
        activity=this;
        ImmersionBar.setTitleBar(this, toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white_color));
        center_title.setText("创建视频");

        commandHelper=new CommandHelper(KeywordVideoListActivity.this,null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(KeywordVideoListActivity.this, OrientationHelper.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The action callback ignores its type argument: every action from a list item asks for
        // confirmation and then deletes that item.
        adapter = new CreateInfoListAdapter(R.layout.item_keywordvideolist, new ICreateVideoAction() {
            @Override
            public void oncreatevideoaction(DtbCreateInfo item, int type) {
                new VerifyDialog("删除确认","是否确认删除该视频？", new IDialogVerifyResult() {
                    @Override
                    public void onVerifyResult(boolean result) {
                        if(result)
                        {
                            // After the delete, the list is reloaded from page 1 with paging
                            // re-enabled and the end footer removed, the same as a pull-to-refresh.
                            item.delete(KeywordVideoListActivity.this);
                            // The footer is removed only while it is attached (its parent is
                            // non-null), so a reset that runs when no end-of-list footer is shown
                            // does nothing here.
                            if(mNodataFootView!=null && mNodataFootView.getParent()!=null)
                            {
                                adapter.removeFooterView(mNodataFootView);
                            }
                            // Load-more must be enabled again because reaching the end of the list
                            // disables it in oncreateinfolistsuccess.
                            refreshLayout.setEnableRefresh(true);
                            refreshLayout.setEnableLoadMore(true);
                            pageindex = 1;
                            ispulluprefresh = false;
                            alllist = new ArrayList<>();
                            createInfoPresenter.getcreatelist(KeywordVideoListActivity.this.context,keyworduuid,pageindex, pagesize);
                        }
                    }
                }).show(getSupportFragmentManager(),"verifydialog");
            }
        });
        recyclerview_guideimage.setLayoutManager(new LinearLayoutManager(KeywordVideoListActivity.this, OrientationHelper.HORIZONTAL, false));
        adapterguideimage = new GuideImageListAdapter(R.layout.item_guideimagelist);
        // The receiver registered here reloads the list when a video's status changes; onDestroy
        // unregisters it, so the two calls must stay paired.
        IntentFilter intentFilter= new IntentFilter();
        intentFilter.addAction("android.intent.action.createvideostatuschange.receive");
        registerReceiver(receiver,intentFilter);
        helper = new CommandHelper(this, null);
    }

    @Override
    protected void initData() {
        // The three requests start together and nothing orders their replies. Each list or keyword
        // reply re-renders through HandlePageData on its own, while the media reply only updates
        // medialist.
        getkeywordvideolist();
        getkeywordmediainfo();
        createInfoPresenter.getcreatelist(KeywordVideoListActivity.this.context,keyworduuid,pageindex, pagesize);
    }

    private void getkeywordvideolist()
    {
        // Without a network, no request is sent; the page is redrawn from whatever info and
        // alllist already hold. The refresh indicator is finished in both branches.
        if(NetUtility.isNetworkAvailable(this))
        {
            // The parameters go into a JSON string, which SignUtility turns into an authorization
            // value for the named method and into a request body; the presenter sends both.
            JsonBean jsonBean = new JsonBean();
            jsonBean.addjsonitem("pageindex", String.valueOf(this.pageindex));
            jsonBean.addjsonitem("pagesize", String.valueOf(this.pagesize));
            jsonBean.addjsonitem("gsuuid",this.gsuuid);
            jsonBean.addjsonitem("keyworduuid",this.keyworduuid);
            String jsonstring = jsonBean.getjsonstring();
            String authorization = SignUtility.GetRequestParams(this, "getkeywordvideolist", jsonstring);
            this.keywordVideoListPresenter.getkeywordvideolist(this, authorization, SignUtility.getbody(jsonstring));
        }
        else {
            this.HandlePageData();
        }
        refreshLayout.finishRefresh();
    }

    private void getkeywordmediainfo()
    {
        // Same signing flow as the keyword request, with only keyworduuid as a parameter and no
        // network check before sending.
        JsonBean jsonBean = new JsonBean();
        jsonBean.addjsonitem("keyworduuid",this.keyworduuid);
        String jsonstring = jsonBean.getjsonstring();
        String authorization = SignUtility.GetRequestParams(this, "getkeywordmediainfo", jsonstring);
        this.keyWordMediaInfoListPresenter.getkeywordmediainfo(this, authorization, SignUtility.getbody(jsonstring));
    }

    /**
     * Can be called several times per load, by both list and keyword replies. It rebinds alllist
     * to the adapter and sets the adapter again each time, then fills the header only when info
     * exists.
     */
    private void HandlePageData()
    {
        adapter.setNewData(alllist);
        if(info!=null)
        {
            createvideo_keyword.setText(info.getKeyword());
            createvideo_name.setText(info.getProvidername());
            createvideo_time.setText(info.getLogtime());
            keywordvideolist_todaymoney.setText(info.getTodaymoney());
            keywordvideolist_yesterdaymoney.setText(info.getYesterdaymoney());
            keywordvideolist_monthmoney.setText(info.getMonthmoney());
            keywordvideolist_totalmoney.setText(info.getTotalmoney());
            createvideo_producttitle.setText(info.getProducttitle());
        }
        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // keyword details have not been loaded yet
        if(info==null)
            return;

        // The mini-program button is only ever made visible here, never hidden, so it stays shown
        // once any reply carried a non-empty app list.
        if(info.getMountapplist()!=null && info.getMountapplist().size()>0)
        {
            keywordvideolist_miniprogram.setVisibility(View.VISIBLE);
        }
        // The guide-image strip is shown only when info has at least one image URL; an empty or
        // null list hides it.
        if(info.getGuideimagelist()!=null && info.getGuideimagelist().size()>0)
        {
            adapterguideimage.setNewData(info.getGuideimagelist());
            recyclerview_guideimage.setAdapter(adapterguideimage);
            adapterguideimage.notifyDataSetChanged();
            ll_guideimage.setVisibility(View.VISIBLE);
        }
        else {
            ll_guideimage.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pull-to-refresh clears the empty-state panel and footer and restarts paging at page 1.
        // Only the created-video list is refetched, not the keyword header.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                if(mNodataFootView!=null && mNodataFootView.getParent()!=null)
                {
                    adapter.removeFooterView(mNodataFootView);
                }
                part_nocontent.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<>();
                createInfoPresenter.getcreatelist(KeywordVideoListActivity.this.context,keyworduuid,pageindex, pagesize);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // The page counter is increased before the request, and ispulluprefresh marks it
                // as a load-more so that an empty reply ends paging instead of showing the empty
                // panel.
                pageindex = pageindex + 1;
                ispulluprefresh = true;
                createInfoPresenter.getcreatelist(KeywordVideoListActivity.this.context,keyworduuid, pageindex, pagesize);
            }
        });

        keywordvideolist_createvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the file/camera check and the overlay-window check must pass to open the
                // create dialog directly. Otherwise the permission dialog runs first and opens the
                // create dialog only when it reports success.
                if (PermissionUtility.checkfileandcamera(KeywordVideoListActivity.this) && PermissionUtility.checksystemalertwindow(KeywordVideoListActivity.this)) {
                    //创建视频
                    CreateVideoDialog.newInstance(gsuuid,keyworduuid,medialist,planname).show(getSupportFragmentManager(),"createvideo");
                } else {
                    //全局弹窗申请
                    permissiondialog=new PermissionRequestDialog(new IPermissionDialogResult() {
                        @Override
                        public void onpermissiondialogresult(boolean ispermission) {
                            if(ispermission)
                            {
                                //创建视频
                                CreateVideoDialog.newInstance(gsuuid,keyworduuid,medialist,planname).show(getSupportFragmentManager(),"createvideo");
                            }
                        }
                    });
                    permissiondialog.show(getSupportFragmentManager(), "permissionrequest");
                }
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            DtbCreateInfo item=(DtbCreateInfo)adapter.getData().get(position);
            // Only items whose status is "11" open the create-video screen; taps on items with any
            // other status do nothing.
            if(item.status.equalsIgnoreCase("11")) {
                commandHelper.ToCreateVideoActivity(item.createuuid);
            }
        });

        // The button becomes visible only after info has loaded with a non-empty app list, and
        // that list is what goes to the dialog.
        keywordvideolist_miniprogram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示小程序
                MountAppDialog.newInstance(info.getMountapplist()).show(getSupportFragmentManager(),"mountapp");
            }
        });
        createvideo_keywordcopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without loaded keyword details there is nothing to copy, so the tap is ignored.
                if(info==null)
                    return;
                AppUtility.copyStr(KeywordVideoListActivity.this,info.getKeyword(),"复制成功");
            }
        });
        createvideo_producttitlepreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product detail screen is keyed by gsuuid, so the tap is ignored when the
                // intent did not supply one.
                if(StringUtility.isNullOrEmpty(gsuuid))
                    return;
                commandHelper.ProductDetailsActivity(gsuuid);
            }
        });
        downloadvideo_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guide page URL is the application's base URL plus a fixed relative path.
                helper.OpenWeb(application.GetBaseUrl(KeywordVideoListActivity.this) + "noticecontent/18");
            }
        });

        // A tap on a guide image asks for storage and camera permissions and saves the tapped
        // image only if all are granted. If any is denied, it records write-permission state 2 in
        // LocalData instead.
        adapterguideimage.setOnItemClickListener((adapter, view, position) -> PermissionX.init(KeywordVideoListActivity.this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    String url=adapterguideimage.getData().get(position);
                    savepic(url);
                } else {
                    LocalData.getInstance(KeywordVideoListActivity.this).setWritePermissionState(2);
                }
            }
        }));
    }

    /**
     * The download and save run on a pool thread. The image is fetched from the URL, written to a
     * file named after the URL, then copied into the album. Only a successful album save posts
     * message 1000 to the main-thread handler; a null bitmap or failed save ends silently.
     */
    final void savepic(final String url)
    {
        final KeywordVideoListActivity that=KeywordVideoListActivity.this;
        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtility.GetBitmapByUrl(url);
                if (bitmap != null) {
                    String path = ImageUtility.saveImage(that, bitmap, FileUtility.getURLFileName2(url));
                    if(SaveUtils.saveImgFileToAlbum(that, path)) {
                        handler.sendEmptyMessage(1000);
                    }
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to that
     * thread's looper and can show the toast from background work. Only message 1000 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                CustomToast.ShowToast(KeywordVideoListActivity.this, "评论引导图已经保存到相册");
            }
        }
    };

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_keywordvideolist;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable t) {
        // An error only stops the refresh indicator; the lists and paging state are left as they
        // were.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onSubmit() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccessKeywordVideoList(BaseObjectBean<KeywordVideoListInfo> data) {
        // Code 0 counts as success. On any other code, info keeps its previous value, but both
        // indicators are still finished.
        if(data!=null && data.getCode()==0) {
            this.info=data.getData();
            this.HandlePageData();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccessKeyWordMediaInfoList(BaseArrayBean<KeyWordMediaInfo> data) {
        // medialist is replaced only by a successful, non-null list, so a failed reply keeps the
        // last good one.
        if(data!=null && data.getCode()==0 && data.getData()!=null) {
            this.medialist = data.getData();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // first focus loads the page; later focus reloads the list if a video status changed
        Boolean isdobusiness=false;
        // The first focus gain does the initial load and sets isdobusiness, so the same event does
        // not also run the status-change reload below.
        if(hasFocus && isload) {
            isload=false;
            isdobusiness=true;
            initData();
        }
        try {
            // On later focus gains, a status-change flag set on the application object triggers a
            // full list reset. The flag is cleared first, so each change reloads only once; any
            // exception in this block is ignored.
            if (hasFocus && !isdobusiness && getApplicationContext() instanceof CustomApplication) {
                CustomApplication app = (CustomApplication) getApplicationContext();
                if (app.isIsvideostatuschange()) {
                    app.setIsvideostatuschange(false);
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                    pageindex = 1;
                    ispulluprefresh = false;
                    alllist = new ArrayList<>();
                    createInfoPresenter.getcreatelist(KeywordVideoListActivity.this.context,keyworduuid, pageindex, pagesize);
                }
            }
        }catch (Exception e){}
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    /**
     * Inflated with the RecyclerView as layout parent but not attached to it, so that the adapter
     * can own it as a header view.
     */
    private void addNodataView() {
        mNodataView = LayoutInflater.from(this).inflate(R.layout.part_novideo, recyclerview, false);
        mNodataView.setVisibility(View.VISIBLE);
        adapter.addHeaderView(mNodataView);
    }

    /**
     * Each call inflates a new footer and keeps only the latest one in mNodataFootView, which is
     * the one the reset paths look for and remove.
     */
    private void addFootView()
    {
        mNodataFootView  = LayoutInflater.from(this).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        mNodataFootView.setVisibility(View.VISIBLE);
        adapter.addFooterView(mNodataFootView);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Besides resetting the paging state like pull-to-refresh, this path also removes the
            // header view when it is attached. It then reloads with the receiver's context
            // argument.
            if (intent.getAction().equalsIgnoreCase("android.intent.action.createvideostatuschange.receive")) {
                if(mNodataFootView!=null && mNodataFootView.getParent()!=null)
                {
                    adapter.removeFooterView(mNodataFootView);
                }
                if(mNodataView!=null && mNodataView.getParent()!=null) {
                    adapter.removeHeaderView(mNodataView);
                }
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<>();
                createInfoPresenter.getcreatelist(context,keyworduuid,pageindex, pagesize);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 1003 are forwarded, and only when a permission dialog has
        // been created.
        if (requestCode == 1003) {
            if(permissiondialog!=null)
                this.permissiondialog.onFileAccessResult();
        }
    }

    /**
     * A non-empty page is appended. An empty page after load-more disables further load-more and
     * adds the end footer; an empty page from a reset shows the empty panel. For example, pages of
     * 10 and then 4 items give 14 rows with load-more still on; the next load-more returns 0, so
     * the footer appears and the 14 rows stay.
     */
    @Override
    public void oncreateinfolistsuccess(List<DtbCreateInfo> createinfolist) {
        if(createinfolist!=null && createinfolist.size()>0){
            this.alllist.addAll(createinfolist);
            this.part_nocontent.setVisibility(View.GONE);
            this.recyclerview.setVisibility(View.VISIBLE);
        }
        else
        {
            if(ispulluprefresh){
                refreshLayout.setEnableLoadMore(false);
                addFootView();
            }
            else {
                this.part_nocontent.setVisibility(View.VISIBLE);
                this.recyclerview.setVisibility(View.GONE);
            }
        }
        HandlePageData();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}

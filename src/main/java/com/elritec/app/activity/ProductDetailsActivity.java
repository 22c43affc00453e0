/*
 * Shows the details of one promoted book, identified by the gsuuid intent extra. It fetches them
 * through TgBookInfoPresenter and fills the bound views when the reply arrives. The base
 * activity's hooks do the setup: BeforeLayoutId reads the extra, dealBeforeInitView registers a
 * broadcast receiver and builds the CommandHelper, dealAfterInitView sizes the header from the
 * screen height, and initListener wires the clicks and scrolling. The first window focus sends the
 * request, and the plan-created broadcast sends it again so the page refreshes.
 * onSuccessTgBookInfo stores the reply in bookInfo, and the four action click handlers each return
 * early while it is still null.
 */
package com.elritec.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elritec.app.Interface.NoticeDialogListener;
import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.TgBookInfo;
import com.elritec.app.contract.TgBookInfoContract;
import com.elritec.app.dialog.CreatePushDialog;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.presenter.TgBookInfoPresenter;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.DisplayUtility;
import com.elritec.app.utility.GlideUtils;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;
import com.elritec.app.widget.scrollview.MyScrollView;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Implements the contract View, so the presenter can deliver onSuccessTgBookInfo and onError. It
 * also implements NoticeDialogListener, whose onCancel and onSubmit are left empty here.
 */
public class ProductDetailsActivity extends BaseMvpActivity<MultiPresenter> implements TgBookInfoContract.View, NoticeDialogListener {

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;

    @BindView(R.id.product_title)
    TextView product_title;
    @BindView(R.id.product_intro)
    TextView product_intro;
    @BindView(R.id.product_totalmoney)
    TextView product_totalmoney;
    @BindView(R.id.product_plancnt)
    TextView product_plancnt;
    @BindView(R.id.product_image)
    ImageView product_image;
    @BindView(R.id.product_fcrate)
    TextView product_fcrate;

    @BindView(R.id.product_doc)
    TextView product_doc;

    @BindView(R.id.bookpage_head)
    RelativeLayout bookpage_head;
    @BindView(R.id.product_topcontent)
    RelativeLayout product_topcontent;

    @BindView(R.id.product_createpush)
    TextView product_createpush;

    @BindView(R.id.product_pushdata)
    TextView product_pushdata;

    @BindView(R.id.rl_money)
    RelativeLayout rl_money;
    @BindView(R.id.drawmaterial)
    TextView drawmaterial;

    @BindView(R.id.product_douyin)
    TextView product_douyin;
    @BindView(R.id.product_ks)
    TextView product_ks;
    @BindView(R.id.product_qq)
    TextView product_qq;
    @BindView(R.id.product_bilibili)
    TextView product_bilibili;
    @BindView(R.id.product_weixin)
    TextView product_weixin;
    /**
     * Measured toolbar height in pixels, set in dealAfterInitView; scroll offsets at or beyond it
     * turn the toolbar opaque.
     */
    private int toolbarheight;
    /**
     * Stays true until the first window focus gain, so onWindowFocusChanged requests the details
     * only once instead of on every regain of focus.
     */
    private Boolean isload = true;
    /**
     * Assigned inside createPresenter and kept apart from the MultiPresenter, so gettgbookinfo can
     * call it directly.
     */
    private TgBookInfoPresenter tgBookInfoPresenter = null;
    /**
     * Stays empty when the launching intent has no gsuuid extra; it is the only field sent in the
     * request.
     */
    private String gsuuid = "";
    /**
     * Null until the first reply with code 0; later failed replies leave the previous value in
     * place.
     */
    private TgBookInfo bookInfo = null;
    private CommandHelper helper = null;
    @Override
    protected MultiPresenter createPresenter() {
        // The book-info presenter is registered with the MultiPresenter and saved to its field in
        // the same expression.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(tgBookInfoPresenter = new TgBookInfoPresenter());
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_productdetails;
    }

    @Override
    public void initView() {

    }

    @Override
    public void BeforeLayoutId() {
        if(getIntent().hasExtra("gsuuid")){
            gsuuid =  getIntent().getStringExtra("gsuuid");
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void dealBeforeInitView() {
        // Registered here and unregistered in onDestroy; the receiver calls initData again when a
        // plan is created, so the details reload.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.plancreatesuccess.receive");
        registerReceiver(receiver, intentFilter);
        helper = new CommandHelper(this,null);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this,toolbar);
        // measure(0,0) passes UNSPECIFIED specs, so a height is available before the first layout
        // pass.
        toolbar.measure(0,0);
        toolbarheight = toolbar.getMeasuredHeight();
        //书籍头高度
        LinearLayout.LayoutParams headParas = (LinearLayout.LayoutParams) bookpage_head.getLayoutParams();
        // Scales the header against a 1280-pixel baseline: a 1920-pixel screen gives 1920*500/1280
        // = 750. Multiplying before dividing keeps integer precision.
        headParas.height = DisplayUtility.getScreenHeight(this)*500 /1280;
        bookpage_head.setLayoutParams(headParas);
        //内容上边距
        RelativeLayout.LayoutParams topParas = (RelativeLayout.LayoutParams) product_topcontent.getLayoutParams();
        // 100/1280 of the screen height plus the status bar height, e.g. 1920*100/1280 = 150 plus
        // the status bar.
        topParas.topMargin = DisplayUtility.getScreenHeight(this)*100 /1280 + DisplayUtility.getStatusBarHeight(this);
        product_topcontent.setLayoutParams(topParas);

        LinearLayout.LayoutParams moneyparas = (LinearLayout.LayoutParams) rl_money.getLayoutParams();
        // The negative margin pulls rl_money up by 162/1280 of the screen height; on 1920 pixels
        // this is 1920*-162/1280 = -243.
        moneyparas.topMargin = DisplayUtility.getScreenHeight(this)*-162 /1280;
        rl_money.setLayoutParams(moneyparas);
    }
    /**
     * The body is JSON holding only gsuuid. The value returned by GetRequestParams is passed as
     * the presenter's token argument.
     */
    private void gettgbookinfo(){
        JsonBean jsonBean = new JsonBean();

        jsonBean.addjsonitem("gsuuid",gsuuid);
        String request = jsonBean.getjsonstring();

        // GetRequestParams takes the operation name and the same JSON that getbody receives. The
        // reply arrives through onSuccessTgBookInfo.
        String params = SignUtility.GetRequestParams(this,"gettgbookinfo",request);
        tgBookInfoPresenter.gettgbookinfo(this,params,SignUtility.getbody(request));
    }
    @Override
    protected void initData() {
        // Called on first focus and from the receiver, so each call sends a new request and
        // redraws the page.
        gettgbookinfo();
    }

    @Override
    public void initListener() {

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailsActivity.this.finish();
            }
        });
        scrollView.setScrollChangeListener(new MyScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChangedListener(int x, int y, int oldx, int oldy) {
                // Solid color once the scroll offset reaches the toolbar height, fully transparent
                // above it; this is re-evaluated on every scroll callback.
                if (y >= toolbarheight ) {//改变标题透明度
                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_FF492D));
                } else {
                    toolbar.setBackgroundColor(Color.argb(0,255 , 255, 255));
                }
            }
        });

        product_createpush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bookInfo == null){
                    return;
                }
                // The dialog gets the book id, title and keyword mode; "createpush" is its
                // fragment tag in the support fragment manager.
                CreatePushDialog createPushDialog = CreatePushDialog.newInstance(gsuuid,bookInfo.getProducttitle(),bookInfo.getKeywordmode());
                createPushDialog.show(getSupportFragmentManager(), "createpush");
            }
        });

        product_pushdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bookInfo == null){
                    return;
                }
                //跳转推广计划
                helper.ToPushPlanListActivity(gsuuid,bookInfo.getProducttitle(),bookInfo.getKeywordmode());

            }
        });

        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when a mount app with a non-empty URL exists; HandlePageData also
                // shows ll_right only when a mount URL is present.
                if(bookInfo == null || bookInfo.getMountapp() == null || StringUtility.isNullOrEmpty(bookInfo.getMountapp().getMounturl())){
                    return;
                }
                helper.ToOpenMountApp(true,bookInfo.getMountapp());
            }
        });

        drawmaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bookInfo == null){
                    return;
                }
                // Previews the productdoc text, which is also shown in product_doc.
                helper.ToPreViewActivity(bookInfo.getProductdoc());
            }
        });
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSubmit() {

    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The receiver is registered for this single action; any matching broadcast reloads
            // the details.
            if (intent.getAction().equalsIgnoreCase("android.intent.action.plancreatesuccess.receive")) {
                initData();
            }

        }
    };

    @Override
    public void onSuccessTgBookInfo(BaseObjectBean<TgBookInfo> res) {
        // A null response or a non-zero code only shows a toast and keeps the old bookInfo; only
        // code 0 replaces it and redraws.
        if(res !=null){
            if(res.getCode() ==0){
                bookInfo = res.getData();
                HandlePageData();
            }
            else{
                CustomToast.ShowToast(this,res.getMessage());
            }
        }
        else{
            CustomToast.ShowToast(this,"获取推广书籍详情错误，请稍后重试！");
        }
    }

    private void HandlePageData(){
        if(bookInfo == null){
            return;
        }
        product_title.setText(bookInfo.getProducttitle());
        // The intro goes through GetChapterContentDisplayNoHtml before it is shown, rather than
        // being set raw.
        product_intro.setText(StringUtility.GetChapterContentDisplayNoHtml (bookInfo.getProductintro()));
        product_totalmoney.setText(bookInfo.getTotalmoney());
        product_plancnt.setText(bookInfo.getPlancnt());
        GlideUtils.loadradius(bookInfo.getProductimage(),product_image,5);
        // Wraps the display rate in the label and a percent sign, e.g. a rate of 10 ends with
        // "10%".
        product_fcrate.setText("分销比例：" + bookInfo.getDisplayfcrate() +"%");


        String douyin =bookInfo.getIssupportdy();
        String ks = bookInfo.getIssupportks();
        String wx = bookInfo.getIssupportwx();
        String qq = bookInfo.getIssupportqq();
        String bilibili = bookInfo.getIssupportbilibili();

        // Each of the five issupport flags chooses between the _n icon for "0" and the _s icon for
        // "1", and that icon is placed above the platform's text.
        Drawable dydrawable = null,ksdrawable = null,wxdrawable = null,qqdrawable = null,bilibilidrawable = null;
        if(douyin.equalsIgnoreCase("0")){
            dydrawable = getResources().getDrawable(R.mipmap.pic_douyin_n);
        }
        else if(douyin.equalsIgnoreCase("1")){
            dydrawable = getResources().getDrawable(R.mipmap.pic_douyin_s);
        }
        // setCompoundDrawables draws with whatever bounds are already set, so the bounds are first
        // set to the drawable's minimum size.
        dydrawable.setBounds(0, 0, dydrawable.getMinimumWidth(), dydrawable.getMinimumHeight());
        product_douyin.setCompoundDrawables(null,dydrawable,null,null);

        if(ks.equalsIgnoreCase("0")){
            ksdrawable = getResources().getDrawable(R.mipmap.pic_ks_n );
        }
        else if(ks.equalsIgnoreCase("1")){
            ksdrawable = getResources().getDrawable(R.mipmap.pic_ks_s);
        }
        ksdrawable.setBounds(0, 0, ksdrawable.getMinimumWidth(), ksdrawable.getMinimumHeight());
        product_ks.setCompoundDrawables(null,ksdrawable,null,null);

        if(qq.equalsIgnoreCase("0")){
            qqdrawable = getResources().getDrawable(R.mipmap.pic_qq_n );
        }
        else if(qq.equalsIgnoreCase("1")){
            qqdrawable = getResources().getDrawable(R.mipmap.pic_qq_s);
        }
        qqdrawable.setBounds(0, 0, qqdrawable.getMinimumWidth(), qqdrawable.getMinimumHeight());
        product_qq.setCompoundDrawables(null,qqdrawable,null,null);

        if(bilibili.equalsIgnoreCase("0")){
            bilibilidrawable = getResources().getDrawable(R.mipmap.pic_bilibili_n );
        }
        else if(bilibili.equalsIgnoreCase("1")){
            bilibilidrawable = getResources().getDrawable(R.mipmap.pic_bilibili_s);
        }
        bilibilidrawable.setBounds(0, 0, bilibilidrawable.getMinimumWidth(), bilibilidrawable.getMinimumHeight());
        product_bilibili.setCompoundDrawables(null,bilibilidrawable,null,null);

        if(wx.equalsIgnoreCase("0")){
            wxdrawable = getResources().getDrawable(R.mipmap.pic_wx_n );
        }
        else if(wx.equalsIgnoreCase("1")){
            wxdrawable = getResources().getDrawable(R.mipmap.pic_wx_s);
        }
        wxdrawable.setBounds(0, 0, wxdrawable.getMinimumWidth(), wxdrawable.getMinimumHeight());
        product_weixin.setCompoundDrawables(null,wxdrawable,null,null);

        product_doc.setText(bookInfo.getProductdoc());

        // ll_right starts hidden and is made visible only when the reply carries a mount URL.
        if(bookInfo != null && bookInfo.getMountapp() != null && StringUtility.isNotNull(bookInfo.getMountapp().getMounturl())){
            ll_right.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onError(Throwable e) {

    }
    @Override
    protected void initImmersionBar() {
        // Dark status-bar text, with a 0.2 alpha fallback on devices without dark text. A white
        // navigation bar with dark icons, and keyboard adjustment off.
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                . navigationBarColor(R.color.white_color)
                . navigationBarDarkIcon(true)
                . keyboardEnable(false)
                .init();
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        // isload is cleared before the fetch, so a later focus change never triggers another
        // request.
        if (focus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(focus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in dealBeforeInitView.
        unregisterReceiver(receiver);
    }
}

/*
 * About page activity that shows the user code, app version, user id, phone model and Android
 * version, and opens the agreement and privacy pages. It overrides the base activity's hooks.
 * Application and CommandHelper are set up first, then the views are looked up, then the toolbar
 * is styled and click listeners are attached. initData fills the labels, and it is also called
 * from onWindowFocusChanged, guarded by the isload flag. The loading and error callbacks are
 * empty, so neither changes the page.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.base.CustomApplication;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.AppUtility;
import com.elritec.app.utility.DeviceUtility;
import com.elritec.app.utility.FastClickUtility;
import com.gyf.immersionbar.ImmersionBar;

public class AboutUsActivity extends BaseMvpActivity<MultiPresenter> {

    //  页面是否已装载
    private Boolean isload = true;

    //  下面三个控件
    //  ToolBar
    private View toolbar;

    //  左边返回按钮
    private LinearLayout ll_left;

    //  标题
    private TextView center_title;
    //  用户协议
    private TextView aboutus_useragreement;
    //  用户隐私
    private TextView aboutus_userprivate;
    //  用户编码
    private TextView aboutus_usercode;
    //  当前版本
    private TextView aboutus_version;
    //  用户主键
    private TextView aboutus_userid;

    //  手机型号
    private TextView aboutus_android_phone_model;

    //  安卓版本
    private TextView aboutus_android_version;

    //  APP应用对象
    private CustomApplication application = null;

    //  命令手柄对象
    private CommandHelper helper = null;

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public int getLayoutId() {
        // Every id that initView looks up must exist in this layout. Otherwise findViewById
        // returns null and later setText or listener calls fail.
        return R.layout.activity_aboutus;
    }

    @Override
    protected MultiPresenter createPresenter() {
        // Nothing in this class calls the presenter after it is created.
        return new MultiPresenter(this);
    }

    /**
     * initData and both link listeners dereference application and helper, so both must be set
     * before those run.
     */
    @Override
    public void dealBeforeInitView() {
        //  初始化应用对象
        application = (CustomApplication) getApplication();

        //  实例化命令对象
        helper = new CommandHelper(this,null);

    }

    /**
     * dealAfterInitView, initData and initListener all dereference these fields without null
     * checks.
     */
    @Override
    public void initView() {
        //  ToolBar
        toolbar = findViewById(R.id.toolbar);
        //  左边返回按钮
        ll_left = findViewById(R.id.ll_left);
        //  标题
        center_title = findViewById(R.id.center_title);
        //  用户协议
        aboutus_useragreement = findViewById(R.id.aboutus_useragreement);
        //  用户隐私
        aboutus_userprivate = findViewById(R.id.aboutus_userprivate);
        //  用户编码
        aboutus_usercode = findViewById(R.id.aboutus_usercode);
        //  当前版本
        aboutus_version = findViewById(R.id.aboutus_version);
        //  用户主键
        aboutus_userid = findViewById(R.id.aboutus_userid);
        //  手机型号
        aboutus_android_phone_model = findViewById(R.id.aboutus_android_phone_model);

        //  安卓版本
        aboutus_android_version = findViewById(R.id.aboutus_android_version);


    }

    /**
     * Lets ImmersionBar fit the toolbar to the status bar area.
     */
    @Override
    public void dealAfterInitView() {
        //  初始化本页的TilteBar
        ImmersionBar.setTitleBar(this,toolbar);

        //  显示左边返回按钮
        ll_left.setVisibility(View.VISIBLE);
    }

    /**
     * Labels are built by concatenation. For example, IMEI "A" with media code "B" gives
     * "用户编码：A(B)". GetUserInfo's result is dereferenced directly.
     */
    @Override
    protected void initData() {
        //  设置页面标题
        center_title.setText("关于我们");
        //  设置用户编码
        aboutus_usercode.setText("用户编码："+ DeviceUtility.getIMEI(this) + "(" + AppUtility.getMediaCode(this) +")");

        //  设置当前版本
        aboutus_version.setText("当前版本：" + AppUtility.getVersionName(this));

        //  UserID
        aboutus_userid.setText("用户ID：" + application.GetUserInfo(this).getUserid());

        //  手机型号
        aboutus_android_phone_model.setText("手机型号：" + DeviceUtility.getDeviceBrand() + "  " + DeviceUtility.getSystemModel());

        //  安卓系统版本号
        aboutus_android_version.setText("Android系统版本号：" + DeviceUtility.getSystemVersion());

    }

    //  事件监听器等
    @Override
    public void initListener() {
        //  顶部左侧事件
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  关闭当前页面
                finish();
            }
        });

        //  用户协议按钮
        aboutus_useragreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that the utility reports as a fast repeat returns here before any page is
                // opened.
                if(FastClickUtility.isFastDoubleClick()){
                    return;
                }
                //  打开协议内容
                helper.OpenWeb(application.GetAppAgreement(AboutUsActivity.this));

            }
        });

        //  用户隐私协议
        aboutus_userprivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same fast-repeat guard as the agreement link.
                if(FastClickUtility.isFastDoubleClick()){
                    return;
                }
                //  打开隐私内容
                helper.OpenWeb(application.GetAppPrivate(AboutUsActivity.this));
            }
        });
    }

    /**
     * Loading and error callbacks do nothing on this page.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void initImmersionBar() {
        // Dark status-bar text at 0.2 alpha, a white navigation bar with dark icons, and no
        // keyboard-driven layout adjustment.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false).init();
    }

    //  窗口获取焦点时触发
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // isload starts true, so only the first focus gain fills the labels. Later focus gains,
        // such as returning from an opened web page, do not refresh them.
        if(hasFocus && isload){
            isload = false;
            //  初始化数据
            initData();
        }
        // The superclass handler runs on every focus change, whether or not initData ran.
        super.onWindowFocusChanged(hasFocus);
    }
}

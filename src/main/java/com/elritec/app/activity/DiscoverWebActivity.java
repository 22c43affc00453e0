/*
 * Shows one web page in a ProgressBarWebView, set up from a WebUrlPara passed as the intent extra
 * para. dealBeforeInitView reads the extra and creates the CommandHelper with the callback
 * Handler, and initView finds the views. dealAfterInitView fits the toolbar under the status bar
 * and calls initData, which needs all of these: it hands the parameters, Handler and helper to the
 * web view and then loads the URL. The web view reports the page title through the Handler, and
 * back, from the header or the key, steps through the web history before closing.
 */
package com.elritec.app.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.WebUrlPara;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.DisplayUtility;
import com.elritec.app.utility.StringUtility;
import com.elritec.app.widget.webview.ProgressBarWebView;
import com.gyf.immersionbar.ImmersionBar;

public class DiscoverWebActivity extends BaseMvpActivity<MultiPresenter> {

    private View toolbar;
    private ImageView header_back;
    private ImageView header_close;
    private ImageView header_right;
    private TextView text_title;
    private ProgressBarWebView webview;

    /**
     * Null when the intent has no para extra; initData then sets nothing up.
     */
    protected WebUrlPara urlpara = null;
    private CommandHelper helper = null;


    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {
        helper = new CommandHelper(this, callback);
        urlpara = (WebUrlPara) getIntent().getSerializableExtra( "para");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        text_title = findViewById(R.id.center_title);
        header_back = findViewById(R.id.header_back);
        header_close = findViewById(R.id.header_close);
        header_right = findViewById(R.id.header_right);

        webview = findViewById(R.id.webview);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void dealAfterInitView() {
        // From Android N on, the title bar is fitted only outside multi-window mode; older
        // versions always fit it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            if(!isInMultiWindowMode()) {
                ImmersionBar.setTitleBar(this, toolbar);
            }
        }else{
            ImmersionBar.setTitleBar(this, toolbar);
        }
        initData();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // In multi-window the toolbar is pulled up by the status bar height; leaving it sets the
        // margin back to 0 and fits the title bar again.
        if(isInMultiWindowMode){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)toolbar.getLayoutParams();
            layoutParams.topMargin = -DisplayUtility.getStatusBarHeight(this);
            toolbar.setLayoutParams(layoutParams);
        }else{
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)toolbar.getLayoutParams();
            layoutParams.topMargin = 0;
            toolbar.setLayoutParams(layoutParams);
            ImmersionBar.setTitleBar(this, toolbar);
        }
    }


    @Override
    protected void initData() {
        // Without parameters nothing is set up; with an empty URL the web view is set up but loads
        // nothing.
        if(urlpara == null){
            return;
        }

        webview.Init(this, urlpara, callback, helper);
        if(StringUtility.isNullOrEmpty(urlpara.getUrl())){
            return;
        }
        webview.loadUrl(urlpara.getUrl());
    }

    @Override
    public void initListener() {
        //左边导航栏关闭(不含任何功能键)
        header_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //左边导航栏关闭(含浏览器功能键)
        header_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Goes back in the page history first; only when there is no history left does the
               // screen close, and only if SetCanClose allows it.
               if(webview.canGoBack()){
                   webview.goBack();
               }else{
                   if(SetCanClose()) {
                       finish();
                   }
               }
            }
        });
        //右边导航栏关闭
        header_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //刷新
        header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads from urlpara's current URL rather than its starting URL.
                Reload();
            }
        });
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
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first; then child views are removed and the web view destroyed,
        // with any exception only printed, and the field is nulled so Reload returns early
        // afterwards.
        if(webview != null){
            webview.removeAllViews();
            try {
                webview.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            webview = null;
        }
    }
    /**
     * Returns true here; both back paths ask it before closing, and a subclass can override it to
     * keep the screen open.
     */
    public Boolean SetCanClose() {
        return true;
    }

    /**
     * 检测是否能关闭
     */
    private Boolean CheckCanFinish() {
        if (SetCanClose()) {
            this.finish();
            return true;
        }
        return false;
    }

    /**
     * 重新加载
     */
    private void Reload() {
        try {
            // Returns quietly once onDestroy has cleared the web view.
            if (webview == null) {
                return;
            }
            try {
                webview.loadUrl(urlpara.getCurrentUrl());
            } catch (Exception ignored) {
                webview.loadUrl(urlpara.getCurrentUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is always consumed: it steps back in the web history, or closes if there is none
        // and SetCanClose allows it.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(webview.canGoBack()){
                webview.goBack();
            }else{
                if (SetCanClose()) {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only ProgressBarWebView.MSG_TITLE is handled: its obj becomes the header title, and other
     * messages are ignored.
     */
    public Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ProgressBarWebView.MSG_TITLE: //网页标题
                    text_title.setText(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

}

/*
 * Shows a news detail page in a WebView. The item id comes from the "id" intent extra, and the
 * page URL is the app's base URL followed by noticecontent/ and that id. The page loads from
 * onWindowFocusChanged the first time the window gains focus, and the left toolbar button closes
 * the activity.
 */
package com.elritec.app.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.presenter.MultiPresenter;
import com.gyf.immersionbar.ImmersionBar;

public class NewsDetailsActivity extends BaseMvpActivity<MultiPresenter> {

    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;

    @BindView(R.id.webview)
    WebView webview;

    private String id;

    private Boolean isload = true;

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void BeforeLayoutId() {
        Intent intent = getIntent();
        // Without the extra, id stays null and string concatenation puts the text null where the
        // id should be.
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newsdetails;
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("资讯详情");
    }

    @Override
    protected void initData() {
        // For id 42 the URL ends in noticecontent/42, appended directly to whatever GetBaseUrl
        // returns, so that value supplies any separator.
        String url=application.GetBaseUrl(NewsDetailsActivity.this) + "noticecontent/"+id;
        webview.loadUrl(url);
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white_color).navigationBarDarkIcon(true).keyboardEnable(false).init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // isload keeps the page from reloading on later focus changes.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}

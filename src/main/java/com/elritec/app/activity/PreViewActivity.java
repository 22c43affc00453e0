/*
 * Shows text passed in the "content" intent extra in a TextView, and the right toolbar button
 * hands that same text to AppUtility.copyStr along with a message string. The text is set from
 * onWindowFocusChanged the first time the window gains focus, and the left button closes the
 * activity. getNewContent rewrites HTML so that every image is sized to the full width with
 * automatic height.
 */
package com.elritec.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.AppUtility;
import com.gyf.immersionbar.ImmersionBar;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PreViewActivity extends BaseMvpActivity<MultiPresenter> {

    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;

    @BindView(R.id.preview_content)
    TextView preview_content;

    private String content;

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
        // If the extra is missing, content stays null. The TextView then shows empty text, and the
        // copy button passes null on.
        if (intent.hasExtra("content")) {
            content = getIntent().getStringExtra("content");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("素材提取");
    }

    @Override
    protected void initData() {
        HandlePageData();
    }

    private void HandlePageData() {
        preview_content.setText(content);
    }

    private String getNewContent(String htmltext) {
        // Jsoup parses the input as a full document, so the result is wrapped in html, head and
        // body tags even for a fragment. Each img gets width 100% and height auto, both as
        // attributes and as inline style. For example, <img src="a.png"> comes back as <img
        // src="a.png" width="100%" height="auto" style="width: 100%; height: auto;">.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
            element.attr("style", "width: 100%; height: auto;");
        }
        return doc.toString();
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtility.copyStr(PreViewActivity.this, content, "复制成功！");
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
        // isload makes this a one-time load on the first focus gain.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}

/*
 * Shows a fixed contact screen with a white toolbar, a title and a back control that finishes the
 * activity. initView finds the views by id and must run before dealAfterInitView and initListener
 * use them. Data loading waits for the first window focus, as on the invite screen, but initData
 * is empty and no presenter is added to the MultiPresenter, so the screen sends no requests.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.presenter.MultiPresenter;
import com.gyf.immersionbar.ImmersionBar;

public class KeFuActivity extends BaseMvpActivity<MultiPresenter>{

    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;

    /**
     * Set to false on the first focus gain so initData runs once per activity instance.
     */
    private Boolean isload = true;

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kefu;
    }


    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
    }

    @Override
    public void dealAfterInitView() {
        // The colour is set before setTitleBar pads the toolbar for the status bar, so the padded
        // area is white too.
        toolbar.setBackgroundColor(getResources().getColor(R.color.white_color));
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("联系我们");
        ll_left.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initData() {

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
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

}

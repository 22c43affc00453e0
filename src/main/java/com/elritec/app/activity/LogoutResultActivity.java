/*
 * Displays an account deletion result page with a title bar whose back button closes it. It has an
 * empty MultiPresenter and loads no data. Views are found by id in initView and then used in
 * dealAfterInitView and initListener, so those two need initView to have run first.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.presenter.MultiPresenter;
import com.gyf.immersionbar.ImmersionBar;

public class LogoutResultActivity extends BaseMvpActivity<MultiPresenter> {
    View toolbar;
    LinearLayout ll_left;
    TextView center_title;

    @Override
    protected MultiPresenter createPresenter() {
        // No child presenters are added to this MultiPresenter.
        return new MultiPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logoutresult;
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
    public void onError(Throwable throwable) {

    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this,toolbar);
        center_title.setText("帐号注销");
        // Forces the back button visible, whatever the layout sets.
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogoutResultActivity.this.finish();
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
}

/*
 * Collects feedback text plus optional phone, QQ and WeChat contacts, checks them when submit is
 * tapped, and sends them through a UserFeedBackPresenter held inside a MultiPresenter. The submit
 * listener reads the four EditText fields and calls feedback(), which builds a JSON body and
 * signed request parameters. The server reply comes back in onSuccessUserFeedBack, which closes
 * the screen on code 0 and shows the server message for any non-null reply. The view fields are
 * assigned by FeedBackActivity_ViewBinding and stay null until it runs.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.contract.UserFeedBackContract;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.presenter.UserFeedBackPresenter;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.FastClickUtility;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseMvpActivity<MultiPresenter> implements UserFeedBackContract.View {
    @BindView(R.id.toolbar)  LinearLayout toolbar;
    @BindView(R.id.ll_left)  LinearLayout ll_left;
    @BindView(R.id.center_title)  TextView center_title;

    @BindView(R.id.feedback_content)
    EditText feedback_content;
    @BindView(R.id.feedback_phone)
    EditText feedback_phone;
    @BindView(R.id.feedback_qq)
    EditText feedback_qq;
    @BindView(R.id.feedback_weixin)
    EditText feedback_weixin;
    @BindView(R.id.feedback_submit)
    TextView feedback_submit;

    /**
     * Kept apart from the MultiPresenter so feedback() can call it directly; it is null until
     * createPresenter has run.
     */
    private UserFeedBackPresenter userFeedBackPresenter;
    /**
     * Gate so initData runs only on the first window-focus gain, not on every later refocus.
     */
    private Boolean isload=true;
    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        // Paints the title bar white and has ImmersionBar fit it under the status bar, matching
        // the dark status-bar font chosen in initImmersionBar.
        toolbar.setBackgroundColor(getResources().getColor(R.color.white_color));
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText("意见反馈");
    }

    @Override
    protected MultiPresenter createPresenter() {
        // The activity's one presenter is a container: the feedback presenter is added to it and
        // also kept in the field as a typed handle.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        userFeedBackPresenter=new UserFeedBackPresenter();
        multiPresenter.addPresenter(userFeedBackPresenter);
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        //返回
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        feedback_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap inside FastClickUtility's window is dropped, so one tap sends at
                // most one request.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }

                String content = feedback_content.getText().toString();
                String Qq = feedback_qq.getText().toString();
                String Weixin = feedback_weixin.getText().toString();
                String Phone = feedback_phone.getText().toString();

                // Content is the only required field; empty content stops here with a toast and
                // sends nothing.
                if (StringUtility.isNullOrEmpty(content)) {
                    CustomToast.ShowToast(FeedBackActivity.this, "请输入反馈内容！");
                    return;
                }

                // The request is blocked only when phone, QQ and WeChat all fail
                // StringUtility.isNotNull, so content plus just a QQ number is enough to pass.
                if (!StringUtility.isNotNull(Phone) && !StringUtility.isNotNull(Qq)&& !StringUtility.isNotNull(Weixin)) {
                    CustomToast.ShowToast(FeedBackActivity.this, "为了便于联系您，请填写至少一项联系方式。");
                    return;
                }
                feedback(Phone, Qq, Weixin, content);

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
    protected void initData() {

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
    public void onSuccessUserFeedBack(BaseObjectBean<String> baseObjectBean) {
        if (baseObjectBean != null) {
            // Code 0 closes the screen, but the toast below still shows the server message for
            // both success and failure; a null reply shows nothing.
            if (baseObjectBean.getCode() == 0) {
                finish();
            }
            CustomToast.ShowToast(FeedBackActivity.this, baseObjectBean.getMessage());
        }
    }

    /**
     * 意见反馈
     */
    private void feedback(String Phone,String Qq, String Weixin, String content) {
        // Keys sent are content, phone, wx and qq; contact fields left empty are still added as
        // items.
        JsonBean jb = new JsonBean();
        jb.addjsonitem("content", content);
        jb.addjsonitem("phone",Phone);
        jb.addjsonitem("wx",Weixin);
        jb.addjsonitem("qq",Qq);
        String body = jb.getjsonstring();
        // The same JSON body feeds both the signed parameters for the "feedback" method and the
        // request body from SignUtility.getbody.
        String params = SignUtility.GetRequestParams(this, "feedback", body);
        userFeedBackPresenter.feedback(this, params,SignUtility.getbody(body));
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Clearing isload before initData means later focus changes skip it; super is called
        // either way.
        if (hasFocus&&isload) {
            isload=false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}

/*
 * Runs a settings screen with two paired toggles, push and recommend, stored in LocalData as 0 for
 * the open button and 1 for the close button, plus rows that open other screens or web pages
 * through CommandHelper. The highlight on each pair is drawn by hand: the chosen button gets the
 * tabselected background and white text, and the other loses its background and gets dark text.
 * initData paints the stored state once, on the first window focus, which the isload flag ensures.
 * The account-cancel row sends a signed request through UserAccountCancelInfoPresenter, and
 * onSuccessUserAccountCancelInfo picks the next screen from the returned status.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.UserAccountCancelInfo;
import com.elritec.app.contract.UserAccountCancelInfoContract;
import com.elritec.app.db.LocalData;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.presenter.UserAccountCancelInfoPresenter;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.FastClickUtility;
import com.elritec.app.utility.SignUtility;
import com.gyf.immersionbar.ImmersionBar;

import okhttp3.RequestBody;

public class AppSettingActivity extends BaseMvpActivity<MultiPresenter> implements UserAccountCancelInfoContract.View {

    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.setting_feedback)
    RelativeLayout setting_feedback;
    @BindView(R.id.setting_useraccountcancel)
    RelativeLayout setting_useraccountcancel;
    @BindView(R.id.setting_private)
    RelativeLayout setting_private;
    @BindView(R.id.setting_agreement)
    RelativeLayout setting_agreement;
    @BindView(R.id.setting_about)
    RelativeLayout setting_about;
    @BindView(R.id.setting_changeaccount)
    TextView setting_changeaccount;
    @BindView(R.id.rb_push_open)
    RadioButton rb_push_open;
    @BindView(R.id.rb_push_close)
    RadioButton rb_push_close;
    @BindView(R.id.rb_recommend_open)
    RadioButton rb_recommend_open;
    @BindView(R.id.rb_recommend_close)
    RadioButton rb_recommend_close;
    @BindView(R.id.setting_contact)
    RelativeLayout setting_contact;
    /**
     * True until the window first gains focus; onWindowFocusChanged clears it so initData runs
     * once and not on every later focus gain.
     */
    private Boolean isload = true;
    /**
     * Holds the stored recommend value read in initData; 0 selects the open button and any other
     * value the close button. The click listeners write LocalData directly and do not update this
     * field.
     */
    private int  recommend = 0;
    /**
     * Holds the stored push value read in initData, with the same 0 versus non-zero rule as
     * recommend; click listeners do not update it.
     */
    private int  push = 0;
    /**
     * Created in dealBeforeInitView and used by the navigation listeners and by
     * onSuccessUserAccountCancelInfo, so it must exist before any of those run.
     */
    private CommandHelper helper = null;

    /**
     * Kept here because getuseraccountstatus calls it directly rather than going through the
     * MultiPresenter.
     */
    private UserAccountCancelInfoPresenter userAccountCancelInfoPresenter = null;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        // The assignment inside the call keeps a direct reference, which getuseraccountstatus
        // needs to issue the request.
        multiPresenter.addPresenter(userAccountCancelInfoPresenter = new UserAccountCancelInfoPresenter());
        return multiPresenter;
    }

    @Override
    public void initView() {

    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {
        helper = new CommandHelper(AppSettingActivity.this,null);
    }

    @Override
    public void dealAfterInitView() {
        // Shows the back arrow, whose click listener finishes the activity.
        ll_left.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white_color));
        // Lets ImmersionBar adjust the toolbar so its content sits below the status bar.
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("设置中心");
    }

    @Override
    protected void initData() {
        // Reads both flags fresh from LocalData, so a value saved by an earlier visit to this
        // screen is shown here.
        push = LocalData.getInstance(AppSettingActivity.this).getPush();
        recommend = LocalData.getInstance(AppSettingActivity.this).getRecommend();
        // Only exactly 0 highlights the open button. For example, a stored push of 1 highlights
        // the close button and clears the open button's background.
        if (push == 0){
            rb_push_open.setBackgroundResource(R.drawable.tabselected);
            rb_push_open.setTextColor(getResources().getColor(R.color.white_color));
            rb_push_close.setTextColor(getResources().getColor(R.color.color_333333));
            rb_push_close.setBackground(null);
        }else {
            rb_push_close.setBackgroundResource(R.drawable.tabselected);
            rb_push_close.setTextColor(getResources().getColor(R.color.white_color));
            rb_push_open.setTextColor(getResources().getColor(R.color.color_333333));
            rb_push_open.setBackground(null);
        }
        if (recommend == 0){
            rb_recommend_open.setBackgroundResource(R.drawable.tabselected);
            rb_recommend_open.setTextColor(getResources().getColor(R.color.white_color));
            rb_recommend_close.setTextColor(getResources().getColor(R.color.color_333333));
            rb_recommend_close.setBackground(null);
        }else {
            rb_recommend_close.setBackgroundResource(R.drawable.tabselected);
            rb_recommend_close.setTextColor(getResources().getColor(R.color.white_color));
            rb_recommend_open.setTextColor(getResources().getColor(R.color.color_333333));
            rb_recommend_open.setBackground(null);
        }
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettingActivity.this.finish();
            }
        });
        setting_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a click that comes too soon after the previous one, so a double tap does
                // not open the feedback screen twice.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ToFeedBackActivity();
            }
        });
        setting_useraccountcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the request; the answer arrives later in
                // onSuccessUserAccountCancelInfo, which decides which screen to open.
                getuseraccountstatus();
            }
        });
        setting_changeaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ShowUserLoginActivity(false);
            }
        });
        setting_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address comes from the application object, and CommandHelper opens it.
                helper.OpenWeb(application.GetAppPrivate(AppSettingActivity.this));
            }
        });
        setting_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.OpenWeb(application.GetAppAgreement(AppSettingActivity.this));
            }
        });
        setting_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToAboutUsActivity();
            }
        });
        rb_push_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Repaints the pair the same way initData does for a stored 0, then saves 0, so
                // the screen and the store agree without a reload.
                rb_push_open.setBackgroundResource(R.drawable.tabselected);
                rb_push_open.setTextColor(getResources().getColor(R.color.white_color));
                rb_push_close.setTextColor(getResources().getColor(R.color.color_333333));
                rb_push_close.setBackground(null);
                LocalData.getInstance(AppSettingActivity.this).setPush(0);
            }
        });
        rb_push_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                rb_push_close.setBackgroundResource(R.drawable.tabselected);
                rb_push_close.setTextColor(getResources().getColor(R.color.white_color));
                rb_push_open.setTextColor(getResources().getColor(R.color.color_333333));
                rb_push_open.setBackground(null);
                // Saves 1, which initData will later read as the close state.
                LocalData.getInstance(AppSettingActivity.this).setPush(1);
            }
        });
        rb_recommend_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                rb_recommend_open.setBackgroundResource(R.drawable.tabselected);
                rb_recommend_open.setTextColor(getResources().getColor(R.color.white_color));
                rb_recommend_close.setTextColor(getResources().getColor(R.color.color_333333));
                rb_recommend_close.setBackground(null);
                LocalData.getInstance(AppSettingActivity.this).setRecommend(0);
            }
        });
        rb_recommend_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                rb_recommend_close.setBackgroundResource(R.drawable.tabselected);
                rb_recommend_close.setTextColor(getResources().getColor(R.color.white_color));
                rb_recommend_open.setTextColor(getResources().getColor(R.color.color_333333));
                rb_recommend_open.setBackground(null);
                // Saves 1 for recommend; the recommend field keeps its old value until initData
                // runs again.
                LocalData.getInstance(AppSettingActivity.this).setRecommend(1);
            }
        });
        setting_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToKeFuActivity();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appsetting;
    }

    @Override
    public void initImmersionBar() {
        // Uses dark status bar icons, where 0.2f is the status bar alpha ImmersionBar applies when
        // the device cannot show dark icons. It also sets a white navigation bar with dark icons
        // and leaves keyboard resizing to the system.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Empty, so a failed account-status request shows nothing to the user.
     */
    @Override
    public void onError(final Throwable e) {

    }

    @Override
    public void onSuccessUserAccountCancelInfo(BaseObjectBean<UserAccountCancelInfo> data) {
        // A null response shows a generic failure toast. A response with a non-zero code shows the
        // server's own message.
        if (data != null){
            if (data.getCode() == 0){
                // With code 0, status "-1" opens the logout screen and "0" opens the logout result
                // screen; any other status does nothing.
                if (data.getData().getStatus().equals("-1")){
                    helper.ToLogoutActivity();
                }else if (data.getData().getStatus().equals("0")){
                    helper.ToLogoutResultActivity();
                }
            } else {
                CustomToast.ShowToast(AppSettingActivity.this,
                        data.getMessage());
            }
        }else {
            CustomToast.ShowToast(AppSettingActivity.this, "帐号注销失败，请稍后重试！");
        }
    }

    private void getuseraccountstatus(){
        // The method name and an empty parameter string go to SignUtility, which builds the signed
        // request parameters; the body is built from an empty string too.
        String m = "getuseraccountstatus";
        String signstring = SignUtility.GetRequestParams(AppSettingActivity.this, m, "");
        RequestBody jsonbody = SignUtility.getbody("");
        userAccountCancelInfoPresenter.getuseraccountcancelinfo(
                AppSettingActivity.this,
                signstring,
                jsonbody);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Waits for focus rather than loading in onCreate, and the isload check makes the first
        // focus gain the only one that repaints.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}

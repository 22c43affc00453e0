/*
 * Runs the sign-in screen: it reads whether it was opened from the splash screen, wires up the
 * phone and password inputs, the agreement toggle and links, and on submit sends a signed request
 * through its login presenter. The presenter answers through onSuccessUserLogin, which on code 0
 * stores the returned user on the application object, raises refresh flags and opens the main
 * screen. The CommandHelper built in dealAfterInitView handles navigation and opening the
 * agreement pages, so every click handler relies on that method having run. initData is also
 * triggered the first time the window gains focus, guarded by isload.
 */
package com.elritec.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.contract.UserLoginContract;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.presenter.UserLoginPresenter;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.FastClickUtility;
import com.elritec.app.utility.Md5Utility;
import com.elritec.app.utility.MySpannableString;
import com.elritec.app.utility.PhoneUtility;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LoginActivity extends BaseMvpActivity<MultiPresenter> implements UserLoginContract.View {
    private static final String TAG = "com.elritec.app.activity.LoginActivity";
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.login_phone)
    EditText login_phone;
    @BindView(R.id.login_password)
    EditText login_password;
    @BindView(R.id.login_submit)
    TextView login_submit;
    @BindView(R.id.login_register)
    TextView login_register;
    @BindView(R.id.login_forgot_password)
    TextView login_forgot_password;
    @BindView(R.id.login_agreement)
    ImageView login_agreement;
    @BindView(R.id.login_private)
    TextView login_private;
    /**
     * Kept alongside its registration in the MultiPresenter so that userlogin can call it
     * directly.
     */
    private UserLoginPresenter userLoginPresenter;
    /**
     * True until the first window focus, so onWindowFocusChanged calls initData only once.
     */
    private Boolean isload=true;
    private CommandHelper helper=null;
    /**
     * Whether the user has ticked the agreement. It starts unticked, only the agreement icon flips
     * it, and submit refuses to log in while it is false.
     */
    private boolean isagreeterms=false;
    /**
     * User returned by a successful login, read by HandlePageData.
     */
    private UserInfo info=null;
    /**
     * Set from the isfromsplash intent extra; when it is true, the back button is hidden.
     */
    private Boolean isfromsplash=false;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        userLoginPresenter = new UserLoginPresenter();
        multiPresenter.addPresenter(userLoginPresenter);
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void BeforeLayoutId() {
        // The default false is overwritten only when the extra is present, so an intent without it
        // keeps the back button visible.
        if (getIntent().hasExtra("isfromsplash")) {
            isfromsplash= getIntent().getBooleanExtra("isfromsplash",true);
        }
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
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this,toolbar);
        helper=new CommandHelper(this,null);
        // Syncs the icon with isagreeterms. Because the flag starts false, the unticked image is
        // shown on first display.
        if (isagreeterms) {
            login_agreement.setImageResource(R.mipmap.bg_agreement_s);
        } else {
            login_agreement.setImageResource(R.drawable.bg_agreement_n);
        }
        if (isfromsplash) {
            // INVISIBLE rather than GONE keeps the button's space, so the rest of the title bar
            // does not shift.
            ll_left.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Marks the two bracketed titles in the sentence as coloured, clickable spans. Each click
        // passes the matching address from the application object to helper.OpenWeb, so helper
        // must already exist when the user taps.
        MySpannableString spannableString=new MySpannableString(this,"我已阅读并同意《⽤户协议》以及《隐私协议》");
        spannableString.first("《⽤户协议》")
                .onClick(login_private, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        helper.OpenWeb(application.GetAppAgreement(LoginActivity.this));
                        return null;
                    }
                })
                .textColor(R.color.color_FF492D)
                .last("《隐私协议》")
                .onClick(login_private, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        helper.OpenWeb(application.GetAppPrivate(LoginActivity.this));
                        return null;
                    }
                })
                .textColor(R.color.color_FF492D);

        login_private.setText(spannableString);
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.finish();
            }
        });
        login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a tap that arrives too soon after the previous one, so a quick double
                // tap cannot send two login requests.
                if (FastClickUtility.isFastDoubleClick()) return;
                String phone=login_phone.getText().toString();
                String password=login_password.getText().toString();
                // Checks run in order: empty phone, then empty password, then agreement. Each
                // failure shows its own toast and stops. Only emptiness is checked here, not the
                // format.
                if (StringUtility.isNullOrEmpty(phone)) {
                    CustomToast.ShowToast(LoginActivity.this,"请输入手机号！");
                    return;
                }
                if (StringUtility.isNullOrEmpty(password)) {
                    CustomToast.ShowToast(LoginActivity.this,"请输入密码！");
                    return;
                }
                // The keyboard is hidden before the agreement check, so it also closes when login
                // is refused because the agreement is unticked.
                hideSoftInput();
                if (!isagreeterms) {
                    CustomToast.ShowToast(LoginActivity.this,"请先阅读并同意协议");
                    return;
                }
                userlogin(phone,password);
            }
        });
        login_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) return;
                helper.ToRegisterActivity();
            }
        });
        // Flips the flag and the icon together, keeping them in step with the state set in
        // dealAfterInitView.
        login_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isagreeterms) {
                    login_agreement.setImageResource(R.mipmap.bg_agreement_s);
                    isagreeterms=true;
                } else {
                    login_agreement.setImageResource(R.drawable.bg_agreement_n);
                    isagreeterms=false;
                }

            }
        });
        login_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.ToForgotPasswordActivity();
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
    public void onSuccessUserLogin(BaseObjectBean<UserInfo> userinfo) {
        // A null response shows a generic "login failed, please try again later" toast, a non-zero
        // code shows the server's message, and only code 0 goes on to store the user.
        if (userinfo != null) {
            if (userinfo.getCode() == 0) {
                info = userinfo.getData();
                HandlePageData();
            } else {
                CustomToast.ShowToast(this,userinfo.getMessage());
            }
        } else {
            CustomToast.ShowToast(this,"登录失败，请稍后重试！");
        }
    }

    /**
     * Saves the user on the application object and raises five refresh flags there, then opens the
     * main screen. Finishing this activity afterwards means Back does not return to login.
     */
    private void HandlePageData() {
        if (info == null) return;
        application.SetUserInfo(info);
        application.setSyneedrefresh(true);
        application.setXyneedrefresh(true);
        application.setTgneedrefresh(true);
        application.setWdneedrefresh(true);
        application.setFulineedrefresh(true);
        helper.ShowMainActivity();
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The phone is encoded and the password hashed to 32 lowercase hex MD5 characters. Both are
     * placed in a JSON object under the keys phone and password. The signed query parameters for
     * the userlogin action and the request body are both derived from that same JSON string. The
     * result arrives later through onSuccessUserLogin.
     */
    private void userlogin(String phone,String password) {
        phone= PhoneUtility.getencodephone(phone);
        password= Md5Utility.md5_32_lower(password);
        JsonBean bean=new JsonBean();
        bean.addjsonitem("phone", phone);
        bean.addjsonitem("password", password);
        String jsonstring=bean.getjsonstring();
        String params= SignUtility.GetRequestParams(this,"userlogin",jsonstring);
        userLoginPresenter.userlogin(this,params, SignUtility.getbody(jsonstring));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair requestCode 1000 and resultCode 1001 leads on to the main screen; any
        // other result leaves the login screen open.
        if (requestCode==1000 && resultCode==1001) {
            helper.ShowMainActivity();
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs initData on the first gain of focus only. Later focus changes, such as returning
        // from another window, find isload false and skip it.
        if (hasFocus && isload) {
            isload=false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}

/*
 * Runs the sign-up screen. A phone number is validated and sent to request a code, and a 60-second
 * resend countdown runs on a background thread that posts to a main-thread Handler. The form is
 * then submitted with the phone encoded and the password MD5-hashed. Both requests go through
 * presenters held in a MultiPresenter, whose results come back through the two contract callbacks.
 * On the first window focus it fetches registration info to prefill the invite code and builds the
 * clickable agreement text. A successful registration stores the user in the application, flags
 * four pages for refresh, returns result 1001 and finishes.
 */
package com.elritec.app.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.contract.PhoneVerifyCodeContract;
import com.elritec.app.contract.UserRegisterContract;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.presenter.PhoneVerifyCodePresenter;
import com.elritec.app.presenter.UserRegisterPresenter;
import com.elritec.app.utility.AppUtility;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.FastClickUtility;
import com.elritec.app.utility.Md5Utility;
import com.elritec.app.utility.MySpannableString;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.PhoneUtility;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;
import com.elritec.app.utility.TurnToActivityUtility;
import com.gyf.immersionbar.ImmersionBar;

import okhttp3.RequestBody;

/**
 * Implements both contract views, so the registration and code-request presenters deliver their
 * results to this one activity.
 */
public class RegisterActivity extends BaseMvpActivity<MultiPresenter> implements UserRegisterContract.View, PhoneVerifyCodeContract.View {
    private static final String TAG = RegisterActivity.class.getCanonicalName();
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.register_phone)
    EditText register_phone;
    @BindView(R.id.register_yzm)
    EditText register_yzm;
    @BindView(R.id.register_yzm_send)
    TextView register_yzm_send;
    @BindView(R.id.register_pw)
    EditText register_pw;
    @BindView(R.id.register_invitecode)
    EditText register_invitecode;
    @BindView(R.id.register_submit)
    TextView register_submit;
    @BindView(R.id.register_login)
    TextView register_login;
    @BindView(R.id.register_forgot_password)
    TextView register_forgot_password;
    @BindView(R.id.register_agreement)
    ImageView register_agreement;
    @BindView(R.id.register_private)
    TextView register_private;
    /**
     * Guards onWindowFocusChanged so initData runs on the first focus gain only, not on every
     * later refocus.
     */
    private Boolean isload = true;
    private CommandHelper helper = null;
    /**
     * Mirrors the agreement checkbox icon; starting false means submit is refused until the user
     * taps the checkbox once.
     */
    private boolean isagreeterms = false;
    private UserRegisterPresenter userRegisterPresenter = null;
    private PhoneVerifyCodePresenter phoneVerifyCodePresenter = null;
    /**
     * Holds the user data from the last successful registration response; HandlePageData does
     * nothing while it is null.
     */
    private UserInfo info = null;
    /**
     * Remaining countdown seconds: decremented by the startSend thread and reset to 60 by the
     * handler when the countdown ends.
     */
    private int seconds = 60;

    @Override
    protected MultiPresenter createPresenter() {
        // Each presenter is kept in its own field so the click handlers can call it directly, and
        // each is also added to the MultiPresenter returned to the base class.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        userRegisterPresenter = new UserRegisterPresenter();
        phoneVerifyCodePresenter = new PhoneVerifyCodePresenter();
        multiPresenter.addPresenter(userRegisterPresenter);
        multiPresenter.addPresenter(phoneVerifyCodePresenter);
        return multiPresenter;
    }

    @Override
    public void onSuccess(BaseObjectBean<UserInfo> result) {
        if (result != null) {
            // Code 0 is success; any other code shows the server's own message, and a null result
            // shows a fixed failure toast.
            if (result.getCode() == 0) {
                info = result.getData();
                HandlePageData();
            } else {
                CustomToast.ShowToast(this, result.getMessage());
            }
        } else {
            CustomToast.ShowToast(this, "注册失败，请稍后再试或者重新提交！");
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        // No Handler is passed here, unlike the splash screen; the helper is used only to open web
        // pages and to navigate.
        helper = new CommandHelper(this, null);
        // Syncs the checkbox icon with the initial flag so the image and isagreeterms agree before
        // any tap.
        if (isagreeterms) {
            register_agreement.setImageResource(R.mipmap.bg_agreement_s);
        } else {
            register_agreement.setImageResource(R.drawable.bg_agreement_n);
        }
    }

    @Override
    protected void initData() {
        // Starts the asynchronous invite-code fetch before building the agreement text, so the
        // network call overlaps the UI work.
        getreginfo();
        // Marks the two bracketed titles inside the sentence as separate clickable, colored spans;
        // each opens a URL that the application supplies for this context.
        MySpannableString spannableString = new MySpannableString(RegisterActivity.this, "我已阅读并同意《⽤户协议》以及《隐私协议》");
        spannableString.first("《⽤户协议》").onClick(register_private, () -> {
            String agreementurl = application.GetAppAgreement(RegisterActivity.this);
            helper.OpenWeb(agreementurl);
            return null;
        }).textColor(R.color.color_FF492D).last("《隐私协议》").onClick(register_private, () -> {
            String appprivate = application.GetAppPrivate(RegisterActivity.this);
            helper.OpenWeb(appprivate);
            return null;
        }).textColor(R.color.color_FF492D);
        register_private.setText(spannableString);
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        register_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap that arrives too soon after the previous one, so one press
                // cannot submit the registration twice.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                String phone = register_phone.getText().toString();
                String yzm = register_yzm.getText().toString();
                String password = register_pw.getText().toString();
                String invite = register_invitecode.getText().toString();
                // Checks run in the order phone, code field, password; the first empty one shows
                // its own toast and stops. The invite code is optional and is sent even when
                // empty.
                if (StringUtility.isNullOrEmpty(phone)) {
                    CustomToast.ShowToast(RegisterActivity.this, "请输入手机号！");
                    return;
                }
                if (StringUtility.isNullOrEmpty(yzm)) {
                    CustomToast.ShowToast(RegisterActivity.this, "请输入验证码！");
                    return;
                }
                if (StringUtility.isNullOrEmpty(password)) {
                    CustomToast.ShowToast(RegisterActivity.this, "请输入密码！");
                    return;
                }
                //__隐藏输入键盘
                hideSoftInput();
                // The keyboard is already hidden at this point, so even a submit that the
                // agreement check blocks closes the keyboard.
                if (!isagreeterms) {
                    CustomToast.ShowToast(RegisterActivity.this, "请先阅读并同意协议");
                    return;
                }
                userreg(phone, yzm, password, invite);
            }
        });
        register_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent();
                // Tells LoginActivity it was not opened from the splash screen.
                intent.putExtra("isfromsplash", false);
                TurnToActivityUtility.turnToActivity(RegisterActivity.this, intent, LoginActivity.class);
            }
        });
        register_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the icon together, so the image always shows
                // the current agreement state.
                if (!isagreeterms) {
                    register_agreement.setImageResource(R.mipmap.bg_agreement_s);
                    isagreeterms = true;
                } else {
                    register_agreement.setImageResource(R.drawable.bg_agreement_n);
                    isagreeterms = false;
                }
            }
        });
        register_yzm_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike submit, this has no fast-click guard; repeat requests are limited by the
                // button being disabled once a send succeeds.
                String phone = register_phone.getText().toString();
                if (StringUtility.isNullOrEmpty(phone)) {
                    CustomToast.ShowToast(RegisterActivity.this, "请输入手机号");
                    return;
                }
                if (!AppUtility.isMobilePhone(phone)) {
                    CustomToast.ShowToast(RegisterActivity.this, "手机号码错误");
                    return;
                }
                //@@对手机加密
                String encodephone = PhoneUtility.getencodephone(phone);
                JsonBean bean = new JsonBean();
                bean.addjsonitem("phone", encodephone);
                bean.addjsonitem("verifytype", "1");
                String body = bean.getjsonstring();
                // The signed query string is built from the method name and the exact JSON body,
                // and that same body is wrapped as the POST payload.
                String param = SignUtility.GetRequestParams(RegisterActivity.this, "getphoneverifycode", body);
                RequestBody data = SignUtility.getbody(body);
                phoneVerifyCodePresenter.getphoneverifycode(RegisterActivity.this, param, data);
            }
        });
        //__忘记密码
        register_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToForgotPasswordActivity();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white_color).navigationBarDarkIcon(true).keyboardEnable(false).init();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Runs on the main thread: 1010 shows the seconds left in arg1, and 1011 re-enables the button
     * and resets seconds so the next send counts a full 60.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1010:
                    register_yzm_send.setText(msg.arg1 + "s");
                    break;
                case 1011:
                    register_yzm_send.setEnabled(true);
                    register_yzm_send.setText("重新发送");
                    seconds = 60;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSuccessPhoneVerifyCode(BaseObjectBean<String> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                // The countdown starts only while the button is still enabled. A second success
                // that arrives mid-countdown therefore cannot start a second thread.
                if (register_yzm_send.isEnabled()) startSend();
                register_yzm_send.setEnabled(false);
                CustomToast.ShowToast(this, result.getMessage());
            } else {
                CustomToast.ShowToast(this, result.getMessage());
            }
        } else {
            CustomToast.ShowToast(this, "验证码获取失败，请稍后再试或者重新提交！");
        }
    }

    /**
     * Saves the user and sets the refresh flags before finishing, so the pages that return to view
     * can reload with the new account.
     */
    private void HandlePageData() {
        if (info == null) {
            return;
        }
        application.SetUserInfo(info);
        application.setSyneedrefresh(true);
        application.setXyneedrefresh(true);
        application.setTgneedrefresh(true);
        application.setWdneedrefresh(true);
        // 1001 is the same result code that onActivityResult looks for to jump to the main screen.
        setResult(1001);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Example with seconds = 60: the thread waits 1 s, posts 60, then decrements, repeating until
     * it has posted 1. That makes 60 tick messages over about 60 s, followed by 1011.
     */
    private void startSend() {
        //启动开始倒计时间
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (seconds > 0) {
                        // Object.wait must be called while holding the monitor of the object
                        // waited on, here the Runnable itself; without the block it throws
                        // IllegalMonitorStateException.
                        synchronized (this) {
                            wait(1000);
                        }
                        Message count = Message.obtain();
                        count.what = 1010;
                        count.arg1 = seconds;
                        callback.sendMessage(count);
                        seconds--;
                    }
                    Message end = Message.obtain();
                    end.what = 1011;
                    callback.sendMessage(end);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The phone goes through PhoneUtility encoding and the password is sent as a 32-character
     * lowercase MD5 hex string. The code field and invite code are sent exactly as typed.
     */
    private void userreg(String phone, String yzm, String password, String invite) {
        //@@对手机加密
        String encodephone = PhoneUtility.getencodephone(phone);
        String encodepassword = Md5Utility.md5_32_lower(password);
        JsonBean bean = new JsonBean();
        bean.addjsonitem("phone", encodephone);
        bean.addjsonitem("code", yzm);
        bean.addjsonitem("password", encodepassword);
        bean.addjsonitem("invitecode", invite);
        String body = bean.getjsonstring();
        String param = SignUtility.GetRequestParams(RegisterActivity.this, "userreg", body);
        RequestBody data = SignUtility.getbody(body);
        userRegisterPresenter.userreg(this, param, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // isload is cleared before initData runs, so a focus change during initData cannot trigger
        // it a second time.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a screen started with request code 1000 that returns 1001 leads to the main screen;
        // this activity is then closed.
        if (requestCode == 1000 && resultCode == 1001) {
            helper.ShowMainActivity();
            finish();
        }
    }

    /**
     * Posts an empty signed JSON body to the user endpoint on an AsyncTask. On code "0" it
     * prefills the invite-code field from data, but only when that value is non-empty.
     */
    private void getreginfo() {
        JsonBean bean = new JsonBean();
        String body = bean.getjsonstring();
        String param = SignUtility.GetRequestParams(RegisterActivity.this, "getreginfo", body);
        String baseurl = application.GetBaseUrl(this);
        // The signed parameter string is appended directly after "user/" to form the request URL.
        String requesturl = baseurl + "user/" + param;
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return NetUtility.request_post(requesturl, body);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    if (StringUtility.isNotNull(s)) {
                        JSONObject object = JSONObject.parseObject(s);
                        // A missing "code" or "data" key makes toString throw; the catch only
                        // prints the stack trace, so the invite field stays unchanged.
                        String code = object.getString("code").toString();
                        if (code.equalsIgnoreCase("0")) {
                            String data = object.getString("data").toString();
                            JSONObject obj = JSONObject.parseObject(data);
                            if (obj.containsKey("invitecode") && StringUtility.isNotNull(obj.getString("invitecode"))) {
                                String invitecode = obj.getString("invitecode");
                                register_invitecode.setText(invitecode);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.execute();
    }
}

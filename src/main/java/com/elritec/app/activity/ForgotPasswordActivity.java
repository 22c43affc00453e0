/*
 * Resets a forgotten password in two round trips: a verification-code request, then a
 * change-password request carrying phone, code and new password. The send-code tap checks the
 * phone and calls PhoneVerifyCodePresenter; on a code-0 reply the button is disabled and a
 * background thread counts down, posting messages to a main-thread Handler that rewrites the
 * button text and re-enables it at zero. The submit tap checks all three inputs and calls
 * UserChangePasswordPresenter; a code-0 reply stores the returned user, raises refresh flags, sets
 * result 1001 and finishes. The countdown state lives in the seconds field, shared by the thread
 * and the Handler.
 */
package com.elritec.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.contract.PhoneVerifyCodeContract;
import com.elritec.app.contract.UserChangePasswordContract;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.presenter.PhoneVerifyCodePresenter;
import com.elritec.app.presenter.UserChangePasswordPresenter;
import com.elritec.app.utility.AppUtility;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.FastClickUtility;
import com.elritec.app.utility.Md5Utility;
import com.elritec.app.utility.PhoneUtility;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;

public class ForgotPasswordActivity extends BaseMvpActivity<MultiPresenter> implements
        PhoneVerifyCodeContract.View ,
        UserChangePasswordContract.View {
    private final static String TAG = "com.elritec.app.activity.ForgotPasswordActivity";
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;

    @BindView(R.id.forgotpassword_phone)
    EditText forgotpassword_phone;
    @BindView(R.id.forgotpassword_yzm)
    EditText forgotpassword_yzm;
    @BindView(R.id.forgotpassword_yzm_send)
    TextView forgotpassword_yzm_send;
    @BindView(R.id.forgotpassword_pw)
    EditText forgotpassword_pw;
    @BindView(R.id.forgotpassword_submit)
    TextView forgotpassword_submit;
    @BindView(R.id.forgotpassword_register)
    TextView forgotpassword_register;
    @BindView(R.id.forgotpassword_login)
    TextView forgotpassword_login;

    private Boolean isload = true;
    private UserChangePasswordPresenter changePasswordPresenter = null;
    private PhoneVerifyCodePresenter phoneVerifyCodePresenter = null;
    private UserInfo info = null;
    /**
     * Remaining countdown seconds: the countdown thread decrements it, and the Handler shows it
     * and resets it to 60.
     */
    private int seconds=60;
    /**
     * Created in dealAfterInitView; the register and login links call it, so those taps rely on
     * that method having run.
     */
    private CommandHelper helper=null;

    /**
     * Built with the Looper of the thread creating the activity, the main thread, so handleMessage
     * can update views even though the messages are posted from the countdown thread.
     */
    private Handler callback = new Handler() {
        public void handleMessage(Message msg){
            switch(msg.what){
                case 1010://倒计时
                    // Shows the shared seconds field as it stands when the message is handled, for
                    // example "42s".
                    forgotpassword_yzm_send.setText(seconds+"s");
                    break;
                case 1011://倒计时结束
                    // The button becomes usable again, and seconds goes back to 60 so the next
                    // successful send runs a full 60-tick countdown.
                    forgotpassword_yzm_send.setEnabled(true);
                    forgotpassword_yzm_send.setText("重新发送");
                    seconds=60;
                    break;
            }
        }
    };

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        // The helper is given the same Handler the countdown posts to.
        helper=new CommandHelper(this,callback);
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        // Both presenters go into one MultiPresenter, and the fields keep typed handles for the
        // click handlers.
        changePasswordPresenter = new UserChangePasswordPresenter();
        phoneVerifyCodePresenter = new PhoneVerifyCodePresenter();
        multiPresenter.addPresenter(changePasswordPresenter);
        multiPresenter.addPresenter(phoneVerifyCodePresenter);
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgotpassword;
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
        //提交
        forgotpassword_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                String phone = forgotpassword_phone.getText().toString();
                String yzm = forgotpassword_yzm.getText().toString();
                String pw= forgotpassword_pw.getText().toString();
                // Checked in order phone, code, password; the first empty one gives its toast and
                // no request is sent. The phone format is checked only on the send-code path.
                if (StringUtility.isNullOrEmpty(phone)) {
                    CustomToast.ShowToast(ForgotPasswordActivity.this, "请输入手机号！");
                    return;
                }
                if (StringUtility.isNullOrEmpty(yzm)) {
                    CustomToast.ShowToast(ForgotPasswordActivity.this, "请输入验证码！");
                    return;
                }
                if (StringUtility.isNullOrEmpty(pw)) {
                    CustomToast.ShowToast(ForgotPasswordActivity.this, "请输入密码！");
                    return;
                }
                // The keyboard is hidden before the request goes out.
                hideSoftInput();
                userchangepasword(phone,yzm,pw);
            }
        });
        //发送验证码
        forgotpassword_yzm_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = forgotpassword_phone.getText().toString();
                if (StringUtility.isNullOrEmpty(phone)) {
                    CustomToast.ShowToast(ForgotPasswordActivity.this, "请输入手机号");
                    return;
                }
                // The phone must be non-empty and pass AppUtility.isMobilePhone before any code
                // request is built.
                if(!AppUtility.isMobilePhone(phone)){
                    CustomToast.ShowToast(ForgotPasswordActivity.this,"手机号码错误");
                    return;
                }
                // The phone goes into the JSON encoded by PhoneUtility, with verifytype "2"; the
                // reply arrives in onSuccessPhoneVerifyCode.
                phone = PhoneUtility.getencodephone(phone);
                JsonBean jb = new JsonBean();
                jb.addjsonitem("phone", phone);
                jb.addjsonitem("verifytype","2");
                String body = jb.getjsonstring();
                String params= SignUtility.GetRequestParams(ForgotPasswordActivity.this,"getphoneverifycode",body);
                phoneVerifyCodePresenter.getphoneverifycode(ForgotPasswordActivity.this,params,SignUtility.getbody(body));
            }
        });

        //跳转注册
        forgotpassword_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation for both links is left to CommandHelper.
                helper.ToRegisterActivity();
            }
        });
        //跳转登录
        forgotpassword_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ShowUserLoginActivity(false);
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
    public void onSuccessUserChangePassword(BaseObjectBean<UserInfo> baseObjectBean) {
        // Three outcomes: code 0 stores the returned user and leaves through HandlePageData, other
        // codes show the server message, and a null reply shows a generic failure toast.
        if (baseObjectBean != null) {
            if (baseObjectBean.getCode() == 0) {
                info = baseObjectBean.getData();
                HandlePageData();
            }else{
                CustomToast.ShowToast(ForgotPasswordActivity.this, baseObjectBean.getMessage());
            }
        } else {
            CustomToast.ShowToast(ForgotPasswordActivity.this, "重置失败，请稍后再试或者重新提交！");
        }
    }

    @Override
    public void onSuccessPhoneVerifyCode(BaseObjectBean<String> baseObjectBean) {
        if (baseObjectBean != null) {
            if (baseObjectBean.getCode() == 0) {
                //倒计时
                forgotpassword_yzm_send.setEnabled(false);
                startSend();
                CustomToast.ShowToast(ForgotPasswordActivity.this, baseObjectBean.getMessage());
            } else {
                CustomToast.ShowToast(ForgotPasswordActivity.this, baseObjectBean.getMessage());
            }
        } else {
            CustomToast.ShowToast(ForgotPasswordActivity.this, "验证码获取失败，请稍后再试或者重新提交！");
        }
    }

    private void HandlePageData() {
        // A code-0 reply with no data ends here: nothing is stored and the screen stays open.
        if (info == null) return;
        application.SetUserInfo(info);
        // Four refresh flags are raised on the application for screens that read them, and result
        // 1001 tells the caller the reset succeeded.
        application.setSyneedrefresh(true);
        application.setXyneedrefresh(true);
        application.setTgneedrefresh(true);
        application.setWdneedrefresh(true);
        setResult(1001);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //开始倒计时
    private void startSend(){
        // Timing from 60: each pass waits about 1 s, posts 1010, then decrements, so 60 ticks are
        // posted and 1011 follows once seconds reaches 0, roughly a minute after the send.
        new Thread(new Runnable(){
            @Override
            public void run(){
                try {
                    while (seconds > 0) {
                        // wait needs the monitor of the object it is called on, here the Runnable,
                        // hence the synchronized block; nothing notifies it, so each wait lasts
                        // its full 1000 ms unless interrupted.
                        synchronized (this) {
                            wait(1000);
                        }
                        Message msg = Message.obtain();
                        msg.what = 1010;
                        msg.arg1 = seconds;
                        callback.sendMessage(msg);
                        seconds--;
                    }
                    Message msg = Message.obtain();
                    msg.what = 1011;
                    callback.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 重置密码
     */
    private void userchangepasword(String phone, String yzm, String password) {

        // The phone is sent encoded by PhoneUtility and the password only as its
        // Md5Utility.md5_32_lower hash, while the code goes as typed. One JSON body serves both
        // the signing under "userchangepasword" and the request body.
        phone = PhoneUtility.getencodephone(phone);
        password = Md5Utility.md5_32_lower(password);
        JsonBean jb = new JsonBean();
        jb.addjsonitem("phone", phone);
        jb.addjsonitem("code", yzm);
        jb.addjsonitem("password", password);
        String body = jb.getjsonstring();
        String params = SignUtility.GetRequestParams(this, "userchangepasword", body);
        changePasswordPresenter.userchangepasword(this,params,SignUtility.getbody(body));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // initData runs once, on the first focus gain; super is always called.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When an activity started with request code 1000 returns 1001, the same result code
        // HandlePageData sets, the app opens the main screen and this one closes.
        if (requestCode == 1000  && resultCode == 1001) {
            helper.ShowMainActivity();
            finish();
        }
    }
}

/*
 * Drives the account screens end to end under Robolectric, checking toasts, started screens,
 * result codes and what the API replacement stored. Each test registers its own phone number
 * through TestSupport, so no two tests share an account, and most then clear the signed-in user
 * before opening the screen under test. Screens are opened from the intents the previous screen
 * started, so navigation is checked along with content. Activity results are handed back by hand
 * with receiveResult. Taps go through tap, which moves the main looper clock past the screens'
 * fast-click filter.
 */
package com.elritec.app;

import static com.elritec.app.TestSupport.app;
import static com.elritec.app.TestSupport.nextStarted;
import static com.elritec.app.TestSupport.open;
import static com.elritec.app.TestSupport.started;
import static com.elritec.app.TestSupport.text;
import static com.elritec.app.TestSupport.waitFor;
import static com.elritec.app.TestSupport.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.activity.AboutUsActivity;
import com.elritec.app.activity.AppSettingActivity;
import com.elritec.app.activity.DiscoverWebActivity;
import com.elritec.app.activity.FeedBackActivity;
import com.elritec.app.activity.ForgotPasswordActivity;
import com.elritec.app.activity.KeFuActivity;
import com.elritec.app.activity.LoginActivity;
import com.elritec.app.activity.LogoutActivity;
import com.elritec.app.activity.LogoutResultActivity;
import com.elritec.app.activity.RegisterActivity;
import com.elritec.app.activity.SplashActivity;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.db.LocalData;
import com.elritec.app.popup.AgreementPopUp;
import com.elritec.app.popup.LogoutPopUp;
import com.elritec.app.utility.AppUtility;
import com.elritec.app.utility.FastClickUtility;
import com.elritec.app.utility.Md5Utility;
import com.elritec.app.widget.webview.ProgressBarWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import stubs.api.ApiServer;

/**
 * Account: log in, SMS codes, register, reset password, agreement pages, settings, feedback and
 * cancelling the account, through the real screens against the API replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        TestSupport.setUp();
        // lastClickTime is static and so outlives a test; it is pushed far into the past before
        // each one so the first tap is not dropped. Half of Long.MIN_VALUE keeps a difference of
        // now minus it below Long.MAX_VALUE, whereas Long.MIN_VALUE itself would overflow to a
        // negative difference.
        Field last = FastClickUtility.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /**
     * Opens the screen of the given type from the intent that from was found to have started, so
     * the test follows the real navigation.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    private static LoginActivity login() {
        // With the isfromsplash extra the left header item is hidden, as the first test checks;
        // without it the item shows.
        return open(LoginActivity.class, new Intent().putExtra("isfromsplash", true));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap a while after the last one (the screens drop taps 500 ms apart). */
    private static void tap(View v) {
        // 600 ms is past the 500 ms window; idling also runs any main-thread tasks due in that
        // span before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
    }

    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static void toast(String text) {
        // Checks the latest toast, then resets, so a later check cannot pass on an earlier toast
        // with the same text.
        TestSupport.toast(text);
        ShadowToast.reset();
    }

    private static JSONObject apiLogin(String phone, String password) {
        // Logs in against the API directly, with no screen, sending the password as lowercase
        // 32-character MD5 hex; callers read code, message and data from the reply.
        return TestSupport.api("userlogin", new JSONObject().fluentPut("phone", phone).fluentPut("password", Md5Utility.md5_32_lower(password)));
    }

    private static String get(String url) throws Exception {
        // Reads the whole response body and decodes it as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Leaves the phone typed in, checks the sent toast and the disabled button, then waits up to 5
     * s for the label to read 60s, 59s or 58s, that is, a countdown that has just started.
     */
    private static void sendCode(Activity a, int phoneId, String phone, int sendId) {
        type(a, phoneId, phone);
        tap(a, sendId);
        toast("验证码已发送，请注意查收");
        TextView send = a.findViewById(sendId);
        assertFalse(send.isEnabled());
        waitFor("the countdown", 5000, () -> send.getText().toString().matches("(60|59|58)s"));
    }

    @Test
    public void logInStoresTheUserOpensMainAndALaterStartSkipsTheLogin() {
        String userid = TestSupport.registerAndLogin("13910003001", "pass3001", null).getUserid();
        app().SetUserInfo(null);
        LoginActivity login = login();
        // Opened from the splash screen, the login screen hides the left header item.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.ll_left).getVisibility());
        type(login, R.id.login_phone, "13910003001");
        type(login, R.id.login_password, "pass3001");
        // Ticks the agreement box, which login requires before it sends the request.
        tap(login, R.id.login_agreement);
        tap(login, R.id.login_submit);
        started(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // The signed-in user is also persisted in LocalData, not only in the app object cleared
        // above.
        assertEquals(userid, LocalData.getInstance(login).getUser().getUserid());

        // With the first-open flag cleared and a user stored, tapping the splash countdown must go
        // straight to main.
        LocalData.getInstance(login).setIsFirstOpen(false);
        SplashActivity splash = open(SplashActivity.class, new Intent());
        tap(splash, R.id.splash_countdown);
        started(splash, MainActivity.class);
    }

    @Test
    public void logInRefusesEmptyFieldsTheUntickedAgreementAWrongPasswordAndAnUnknownPhone() {
        TestSupport.registerAndLogin("13910003002", "pass3002", null);
        LoginActivity login = login();
        // Each submit fixes one more problem, so the toasts follow the screen's validation order:
        // phone, password, agreement, then the server's answers.
        tap(login, R.id.login_submit);
        toast("请输入手机号！");
        type(login, R.id.login_phone, "13910003002");
        tap(login, R.id.login_submit);
        toast("请输入密码！");
        type(login, R.id.login_password, "wrong");
        tap(login, R.id.login_submit);
        toast("请先阅读并同意协议");
        // The box stays ticked for the two remaining submits, which both reach the server.
        tap(login, R.id.login_agreement);
        tap(login, R.id.login_submit);
        toast("密码错误");
        type(login, R.id.login_phone, "13910003999");
        tap(login, R.id.login_submit);
        toast("该手机号尚未注册");
        // None of the refused attempts closes the screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsCodeRefusesABadPhoneARegisteredOneForRegisterAndAnUnknownOneForReset() {
        TestSupport.registerAndLogin("13910003005", "pass3005", null);
        RegisterActivity reg = open(RegisterActivity.class, new Intent());
        // One digit short of a phone number, so the send is refused.
        type(reg, R.id.register_phone, "1391000300");
        tap(reg, R.id.register_yzm_send);
        toast("手机号码错误");
        type(reg, R.id.register_phone, "13910003005");
        tap(reg, R.id.register_yzm_send);
        toast("该手机号已注册，请直接登录");
        // A refused send leaves the button enabled, with no countdown started.
        assertTrue(reg.findViewById(R.id.register_yzm_send).isEnabled());
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, new Intent());
        type(forgot, R.id.forgotpassword_phone, "13910003995");
        tap(forgot, R.id.forgotpassword_yzm_send);
        toast("该手机号尚未注册");
    }

    @Test
    public void registerWithThePrefilledInviteCodeLogsInAndLinksTheInviter() throws Exception {
        UserInfo inviter = TestSupport.registerAndLogin("13910003006", "pass3006", null);
        app().SetUserInfo(null);
        // The invite page served for the code must contain the code, checked over plain HTTP.
        assertTrue(get(app().GetBaseUrl(app()) + "invite?code=" + inviter.getInvitecode()).contains(inviter.getInvitecode()));
        LoginActivity login = login();
        tap(login, R.id.login_register);
        Intent toRegister = nextStarted(login);
        RegisterActivity reg = open(RegisterActivity.class, toRegister);
        // Polls up to 10 s until the register screen shows the inviter's code without anyone
        // typing it.
        waitFor("the invite code", 10000, () -> inviter.getInvitecode().equals(text(reg, R.id.register_invitecode)));
        sendCode(reg, R.id.register_phone, "13910003007", R.id.register_yzm_send);
        // The API replacement keeps the last code sent to each phone, a six-digit number that the
        // test then types in as a user would.
        assertTrue(ApiServer.lastSmsCode("13910003007").matches("\\d{6}"));
        type(reg, R.id.register_yzm, ApiServer.lastSmsCode("13910003007"));
        type(reg, R.id.register_pw, "pass3007");
        tap(reg, R.id.register_agreement);
        tap(reg, R.id.register_submit);
        waitFor("the register screen to close", 10000, reg::isFinishing);
        // 1001 is the result code register finishes with on success; the login screen reacts to it
        // below.
        assertEquals(1001, shadowOf(reg).getResultCode());
        UserInfo user = app().GetUserInfo(app());
        // The new account is linked to the inviter through bindinvitecode.
        assertEquals(inviter.getInvitecode(), user.getBindinvitecode());
        // code 0 is a successful login, so the new password works against the API.
        assertEquals(0, apiLogin("13910003007", "pass3007").getIntValue("code"));

        // Hands the 1001 result back to login as if register had returned, after which login must
        // open main.
        shadowOf(login).receiveResult(toRegister, 1001, null);
        started(login, MainActivity.class);
    }

    @Test
    public void registerRefusesAWrongCodeAndATakenPhoneAndItsLoginLinkOpensTheLogin() {
        TestSupport.registerAndLogin("13910003008", "pass3008", null);
        RegisterActivity reg = open(RegisterActivity.class, new Intent());
        sendCode(reg, R.id.register_phone, "13910003009", R.id.register_yzm_send);
        // Always types a wrong code: if the sent code is 000000 it types 111111, otherwise 000000.
        type(reg, R.id.register_yzm, ApiServer.lastSmsCode("13910003009").equals("000000") ? "111111" : "000000");
        type(reg, R.id.register_pw, "pass3009");
        tap(reg, R.id.register_agreement);
        tap(reg, R.id.register_submit);
        toast("验证码错误");
        // Switching to an already registered phone, with the other fields still filled in, is
        // refused on submit.
        type(reg, R.id.register_phone, "13910003008");
        tap(reg, R.id.register_submit);
        toast("该手机号已注册，请直接登录");
        assertFalse(reg.isFinishing());

        tap(reg, R.id.register_login);
        LoginActivity login = next(reg, LoginActivity.class);
        // Reached from register, login shows its left header item, and it also shows when login is
        // opened with an empty intent.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_left).getVisibility());
        assertEquals(View.VISIBLE, open(LoginActivity.class, new Intent()).findViewById(R.id.ll_left).getVisibility());
    }

    /** Taps the screen's 忘记密码 link, resets the password by SMS code and hands the result back. */
    private static void reset(Activity from, int linkId, String phone, String password) {
        tap(from, linkId);
        // The started intent is kept so that the result can be delivered back to from for the same
        // request.
        Intent toForgot = nextStarted(from);
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, toForgot);
        sendCode(forgot, R.id.forgotpassword_phone, phone, R.id.forgotpassword_yzm_send);
        type(forgot, R.id.forgotpassword_yzm, ApiServer.lastSmsCode(phone));
        type(forgot, R.id.forgotpassword_pw, password);
        tap(forgot, R.id.forgotpassword_submit);
        waitFor("the reset screen to close", 10000, forgot::isFinishing);
        // Success finishes with 1001, which from then handles like a completed login.
        assertEquals(1001, shadowOf(forgot).getResultCode());
        shadowOf(from).receiveResult(toForgot, 1001, null);
    }

    @Test
    public void resetPasswordBySmsCodeLogsInAndTheOldPasswordNoLongerWorks() {
        String userid = TestSupport.registerAndLogin("13910003010", "old3010", null).getUserid();
        app().SetUserInfo(null);
        LoginActivity login = login();
        reset(login, R.id.login_forgot_password, "13910003010", "new3010");
        // The reset also signs the user in, storing the same account.
        assertEquals(userid, app().GetUserInfo(app()).getUserid());
        started(login, MainActivity.class);

        // The old password now gets the wrong-password message, while the new one returns the same
        // userid.
        assertEquals("密码错误", apiLogin("13910003010", "old3010").getString("message"));
        assertEquals(userid, apiLogin("13910003010", "new3010").getJSONObject("data").getString("userid"));
    }

    @Test
    public void resetPasswordFromTheRegisterScreenOpensMain() {
        TestSupport.registerAndLogin("13910003015", "old3015", null);
        app().SetUserInfo(null);
        RegisterActivity reg = open(RegisterActivity.class, new Intent());
        reset(reg, R.id.register_forgot_password, "13910003015", "new3015");
        // From register, the 1001 result opens main as well and closes the register screen.
        started(reg, MainActivity.class);
        assertTrue(reg.isFinishing());
    }

    /** Taps the index-th link in the text view and returns the page the web screen opens with. */
    private static String link(Activity a, TextView v, int index) {
        ((Spanned) v.getText()).getSpans(0, v.length(), ClickableSpan.class)[index].onClick(v);
        return opened(a);
    }

    private static String opened(Activity a) {
        // Checks that a DiscoverWebActivity was started and reads the page address from its intent
        // through web.
        return web(started(a, DiscoverWebActivity.class));
    }

    @Test
    public void agreementAndPrivacyOpenFromLoginRegisterSettingsAboutAndThePopup() throws Exception {
        String agreement = app().GetAppAgreement(app()), privacy = app().GetAppPrivate(app());
        // Index 0 is the agreement and index 1 the privacy policy, matching the first and second
        // clickable spans in each text.
        String[] pages = {agreement, privacy};
        LoginActivity login = login();
        RegisterActivity reg = open(RegisterActivity.class, new Intent());
        SplashActivity splash = open(SplashActivity.class, new Intent());
        for (int i = 0; i < 2; i++) {
            assertEquals(pages[i], link(login, login.findViewById(R.id.login_private), i));
            assertEquals(pages[i], link(reg, reg.findViewById(R.id.register_private), i));
            // The splash screen's agreement popup is reached through its static instance, and its
            // intro text carries the same two links.
            assertEquals(pages[i], link(splash, AgreementPopUp.instance.getContentView().findViewById(R.id.popup_intro), i));
        }
        // Settings is opened only after signing in.
        TestSupport.registerAndLogin("13910003011", "pass3011", null);
        AppSettingActivity settings = open(AppSettingActivity.class, new Intent());
        tap(settings, R.id.setting_agreement);
        assertEquals(agreement, opened(settings));
        tap(settings, R.id.setting_private);
        assertEquals(privacy, opened(settings));
        AboutUsActivity about = open(AboutUsActivity.class, new Intent());
        tap(about, R.id.aboutus_useragreement);
        assertEquals(agreement, opened(about));
        tap(about, R.id.aboutus_userprivate);
        Intent toPrivacy = nextStarted(about);

        DiscoverWebActivity web = open(DiscoverWebActivity.class, toPrivacy);
        // The web screen loads exactly the privacy address into the WebView wrapped by
        // ProgressBarWebView.
        assertEquals(privacy, shadowOf(((ProgressBarWebView) web.findViewById(R.id.webview)).getWebView()).getLastLoadedUrl());
        // Both addresses serve real pages, recognised by their Chinese headings.
        assertTrue(get(privacy).contains("隐私政策"));
        assertTrue(get(agreement).contains("用户协议"));
    }

    private static int color(Activity a, int id) {
        // Current text color of a switch option: the selected option is white and the other is the
        // 333333 grey.
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void settingsKeepTheSwitchesAndOpenLoginContactAndAbout() {
        UserInfo user = TestSupport.registerAndLogin("13910003012", "pass3012", null);
        AppSettingActivity settings = open(AppSettingActivity.class, new Intent());
        int white = app().getColor(R.color.white_color), grey = app().getColor(R.color.color_333333);
        assertEquals(white, color(settings, R.id.rb_push_open));
        tap(settings, R.id.rb_push_close);
        tap(settings, R.id.rb_recommend_close);
        // Resets the test state and reopens settings, so both closed choices must survive that
        // reset and not just be shown.
        TestSupport.setUp();
        settings = open(AppSettingActivity.class, new Intent());
        assertEquals(white, color(settings, R.id.rb_push_close));
        assertEquals(grey, color(settings, R.id.rb_push_open));
        assertEquals(white, color(settings, R.id.rb_recommend_close));
        assertEquals(grey, color(settings, R.id.rb_recommend_open));

        tap(settings, R.id.setting_changeaccount);
        LoginActivity login = next(settings, LoginActivity.class);
        // Switching account opens login with its left header item visible.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_left).getVisibility());
        tap(settings, R.id.setting_contact);
        assertEquals("联系我们", text(next(settings, KeFuActivity.class), R.id.center_title));
        tap(settings, R.id.setting_about);
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.center_title));
        assertEquals("当前版本：" + AppUtility.getVersionName(about), text(about, R.id.aboutus_version));
        assertFalse(AppUtility.getVersionName(about).isEmpty());
        assertEquals("用户ID：" + user.getUserid(), text(about, R.id.aboutus_userid));
        assertEquals("手机型号：" + Build.BRAND + "  " + Build.MODEL, text(about, R.id.aboutus_android_phone_model));
        assertEquals("Android系统版本号：" + Build.VERSION.RELEASE, text(about, R.id.aboutus_android_version));
        assertTrue(text(about, R.id.aboutus_usercode).startsWith("用户编码："));
    }

    @Test
    public void feedbackNeedsContentAndOneContactAndIsStored() {
        UserInfo user = TestSupport.registerAndLogin("13910003013", "pass3013", null);
        AppSettingActivity settings = open(AppSettingActivity.class, new Intent());
        tap(settings, R.id.setting_feedback);
        FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        // Validation order: content first, then at least one contact field; the QQ number alone is
        // enough.
        tap(feedback, R.id.feedback_submit);
        toast("请输入反馈内容！");
        type(feedback, R.id.feedback_content, "导出的视频没有声音");
        tap(feedback, R.id.feedback_submit);
        toast("为了便于联系您，请填写至少一项联系方式。");
        type(feedback, R.id.feedback_qq, "3013");
        tap(feedback, R.id.feedback_submit);
        toast("提交成功，感谢您的反馈！");
        assertTrue(feedback.isFinishing());
        List<JSONObject> feedbacks = TestSupport.stored("feedback");
        // Keeps the last stored feedback for this user, since reduce keeps the later of each pair;
        // orElseThrow fails the test if none was stored.
        JSONObject stored = feedbacks.stream().filter(f -> user.getUserid().equals(f.getString("userid"))).reduce((a, b) -> b).orElseThrow();
        assertEquals("导出的视频没有声音", stored.getString("content"));
        assertEquals("3013", stored.getString("qq"));
    }

    @Test
    public void cancelTheAccountRecordsTheRequestAndThenShowsTheResultScreen() {
        TestSupport.registerAndLogin("13910003014", "pass3014", null);
        AppSettingActivity settings = open(AppSettingActivity.class, new Intent());
        tap(settings, R.id.setting_useraccountcancel);
        LogoutActivity logout = next(settings, LogoutActivity.class);
        tap(logout, R.id.tv_logout);
        // The cancel button only opens a confirmation popup; confirming is what sends the request.
        assertTrue(LogoutPopUp.instance.isShowing());
        tap(LogoutPopUp.instance.getContentView().findViewById(R.id.tv_confirm));
        toast("注销申请已提交，我们将在7个工作日内处理");
        // Dismissing the popup clears its static instance.
        assertEquals(null, LogoutPopUp.instance);

        // Once a request has been recorded, the same settings item opens the result screen instead
        // of the cancel screen.
        tap(settings, R.id.setting_useraccountcancel);
        started(settings, LogoutResultActivity.class);
    }
}

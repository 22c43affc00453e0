/*
 * Robolectric tests that drive the user centre, the wallet with its withdraw and real-name
 * dialogs, and the income and withdrawal logs against the API replacement reached through
 * TestSupport. Each test first calls user(), which registers and logs in through
 * TestSupport.registerAndLogin, so the app's current user is set before any screen opens. Screens
 * come from open() or from Robolectric controllers, and the static helpers idle the main looper,
 * poll views with waitFor and read list adapters. Some assertions call api() directly to check
 * server-side results. The shared state between steps is app(): its user info and its refresh
 * flags, which the tests set before a screen is shown again or resumed.
 */
package com.elritec.app;

import static com.elritec.app.TestSupport.api;
import static com.elritec.app.TestSupport.app;
import static com.elritec.app.TestSupport.clip;
import static com.elritec.app.TestSupport.nextStarted;
import static com.elritec.app.TestSupport.open;
import static com.elritec.app.TestSupport.runUntil;
import static com.elritec.app.TestSupport.started;
import static com.elritec.app.TestSupport.text;
import static com.elritec.app.TestSupport.toast;
import static com.elritec.app.TestSupport.type;
import static com.elritec.app.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elritec.app.activity.AccountActivity;
import com.elritec.app.activity.AppSettingActivity;
import com.elritec.app.activity.InviteFriendActivity;
import com.elritec.app.activity.MoneyLogDataActivity;
import com.elritec.app.activity.TeamActivity;
import com.elritec.app.activity.WithDrawLogActivity;
import com.elritec.app.bean.user.ItemWithDrawLogInfo;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.dialog.UserRealAuthDialog;
import com.elritec.app.fragment.UserCenterFragment;
import com.elritec.app.utility.Md5Utility;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * User centre and money: the centre, binding an invite code, the wallet with its withdraw and
 * real-name dialogs, the income log and the withdrawal log, against the API replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from TestSupport's common setup.
        TestSupport.setUp();
    }

    /**
     * Every call in this class uses a different phone number. A non-null invitecode makes the new
     * user an invitee of that code's owner. Because the call also logs the new user in, tests that
     * register an invitee call app().SetUserInfo afterwards to switch back. The fresh balance is
     * 5.00, and each invitee adds 1.00, as the centre test shows: 5.00, 6.00, 7.00, 8.00.
     */
    static UserInfo user(String phone, String invitecode) {
        return TestSupport.registerAndLogin(phone, "secret4", invitecode);
    }

    /**
     * Fails through waitFor unless the view's text equals want within 10000 ms. want also serves
     * as the label of the wait.
     */
    static void waitText(View root, int id, String want) {
        waitFor(want, 10000, () -> want.equals(text(root, id)));
    }

    /** Pulls the list down, or up for the next page, once the last pull has settled, and lets it run. */
    static void pull(View root, boolean down) {
        SmartRefreshLayout layout = root.findViewById(R.id.refreshLayout);
        // Idles one second first so a previous refresh or load-more has settled; otherwise
        // autoRefresh or autoLoadMore returns false and the assertion fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(down ? layout.autoRefresh() : layout.autoLoadMore());
        // This second idle lets the request run and the pull finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The rows the list shows (its footer not counted). */
    static int rows(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerview);
        // A list with no adapter yet counts as zero rows. getData holds only the data items, so
        // footers are not counted.
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static DialogFragment dialog(FragmentManager fm, String tag) {
        // Idling commits any pending show() transaction before the lookup. A null result means no
        // dialog with that tag is attached, which several tests assert after a dismissal.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    private static UserCenterFragment centre(MainActivity main) {
        // Tapping ll_wd switches the main screen to the centre. get() throws if no
        // UserCenterFragment has been added.
        main.findViewById(R.id.ll_wd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (UserCenterFragment) main.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof UserCenterFragment).findFirst().get();
    }

    @Test
    public void userCentreShowsTheUserAndOpensEachEntry() {
        UserInfo me = user("13910040001", null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View v = centre(main).getView();
        waitText(v, R.id.user_nickname, me.getNickname());
        assertEquals("邀请码：" + me.getInvitecode(), text(v, R.id.user_invitecode));
        // A new user starts with 5.00 and no bound invite code.
        assertEquals("5.00", text(v, R.id.user_money));
        assertEquals("未绑定", text(v, R.id.user_bdyqm));

        v.findViewById(R.id.user_copyinvitecode).performClick();
        toast("复制成功");
        assertEquals(me.getInvitemessage(), clip());

        // Registering a second user with me's code adds 1.00 to me. The session must go back to me
        // before the pull, or the centre would show the invitee.
        user("13910040002", me.getInvitecode());
        app().SetUserInfo(me);
        pull(v, true);
        waitText(v, R.id.user_money, "6.00");
        // The centre's refresh flag, as a login leaves it, reloads the centre when it is shown
        // again and when it resumes.
        user("13910040003", me.getInvitecode());
        app().SetUserInfo(me);
        app().setWdneedrefresh(true);
        // Switching to ll_sy and back with the flag set makes the centre load 7.00 when it is
        // shown again.
        main.findViewById(R.id.ll_sy).performClick();
        centre(main);
        waitText(v, R.id.user_money, "7.00");
        user("13910040004", me.getInvitecode());
        app().SetUserInfo(me);
        app().setWdneedrefresh(true);
        // With the flag set again, a pause and resume alone reloads the centre to 8.00.
        controller.pause().resume();
        waitText(v, R.id.user_money, "8.00");

        // entries and screens are paired by index. Each tap must start the class at the same
        // position.
        int[] entries = {R.id.user_account, R.id.user_srjl, R.id.user_txjl, R.id.user_yqhy, R.id.user_wdtd, R.id.user_szzx};
        Class<?>[] screens = {AccountActivity.class, MoneyLogDataActivity.class, WithDrawLogActivity.class, InviteFriendActivity.class,
                TeamActivity.class, AppSettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            v.findViewById(entries[i]).performClick();
            started(main, screens[i]);
        }
    }

    @Test
    public void bindingAnInviteCodeOnceShowsBound() {
        UserInfo inviter = user("13910040011", null);
        // The second user stays logged in, so the dialog binds for that user, with the inviter's
        // code as the valid one.
        user("13910040012", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserCenterFragment fragment = centre(main);
        View v = fragment.getView();
        waitText(v, R.id.user_bdyqm, "未绑定");
        v.findViewById(R.id.user_bdyqm).performClick();
        // The bind dialog lives in the fragment's child manager, not the activity's.
        View d = dialog(fragment.getChildFragmentManager(), "bindinvitecode").getView();
        // Submitting empty, then an unknown code, then the real one covers the refusals before
        // success.
        d.findViewById(R.id.bindinvitecode_submit).performClick();
        toast("请输入邀请码！");
        type(d, R.id.bindinvitecode_code, "000000");
        d.findViewById(R.id.bindinvitecode_submit).performClick();
        toast("邀请码不存在");
        type(d, R.id.bindinvitecode_code, inviter.getInvitecode());
        d.findViewById(R.id.bindinvitecode_submit).performClick();
        waitText(v, R.id.user_bdyqm, "已绑定");
        // After success the dialog is gone, and tapping the bound label again opens none.
        assertNull(dialog(fragment.getChildFragmentManager(), "bindinvitecode"));
        v.findViewById(R.id.user_bdyqm).performClick();
        assertNull(dialog(fragment.getChildFragmentManager(), "bindinvitecode"));
    }

    @Test
    public void bindingIsRefusedTwiceToOwnCodeAndWithinOwnTeam() {
        // b registered with a's code, and b is still the logged-in user. The first bind is
        // therefore refused as already bound. The other two refusals are made as a.
        UserInfo a = user("13910040021", null), b = user("13910040022", a.getInvitecode());
        assertEquals("您已绑定过邀请码", bind(a.getInvitecode()));
        app().SetUserInfo(a);
        assertEquals("不能绑定自己的邀请码", bind(a.getInvitecode()));
        assertEquals("不能绑定自己团队成员的邀请码", bind(b.getInvitecode()));
    }

    private static String bind(String code) {
        // Each reply is checked for code 1, which is the refusal code in these tests; 0 is
        // success. The message is returned for comparison.
        JSONObject reply = api("userbindinvitecode", new JSONObject().fluentPut("invitecode", code));
        assertEquals(1, reply.getIntValue("code"));
        return reply.getString("message");
    }

    @Test
    public void walletWithdrawsAndTheLogShowsIt() {
        user("13910040031", null);
        AccountActivity wallet = open(AccountActivity.class);
        View w = wallet.getWindow().getDecorView();
        // A fresh account can withdraw its whole 5.00, with nothing unsettled or withdrawn and no
        // verification.
        waitText(w, R.id.account_canwithdrawmoney, "5.00");
        assertEquals("5.00", text(w, R.id.user_totalmoney));
        assertEquals("0.00", text(w, R.id.account_unsettlemoney));
        assertEquals("0.00", text(w, R.id.account_drawmoney));
        assertEquals("未认证", text(w, R.id.account_rz_status));
        assertEquals(View.VISIBLE, w.findViewById(R.id.account_smrz).getVisibility());

        View d = withdrawDialog(wallet);
        assertEquals("可提现金额：5.00", text(d, R.id.drawmoney_canusemoney));
        d.findViewById(R.id.drawmoney_submit).performClick();
        toast("请输入本次提现金额！");
        // Withdrawing 2 leaves 5.00 - 2.00 = 3.00 withdrawable and shows 2.00 withdrawn.
        type(d, R.id.drawmoney_money, "2");
        d.findViewById(R.id.drawmoney_submit).performClick();
        waitText(w, R.id.account_drawmoney, "2.00");
        assertEquals("3.00", text(w, R.id.account_canwithdrawmoney));
        assertNull(dialog(wallet.getSupportFragmentManager(), "drawmoney"));

        View log = open(WithDrawLogActivity.class).getWindow().getDecorView();
        // The new withdrawal is the log's only row, shown as not yet paid out.
        waitFor("the log's row", 10000, () -> rows(log) == 1);
        assertEquals("￥2.00", text(row(log, 0), R.id.item_totalmoney));
        assertEquals("未提现", text(row(log, 0), R.id.item_withdrawstatus));
    }

    @Test
    public void aWithdrawalConfirmedAfterTheWalletStoppedClosesTheDialog() {
        user("13910040032", null);
        // windowFocusChanged(true) gives the activity window focus before the dialog is opened.
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup().windowFocusChanged(true);
        AccountActivity wallet = controller.get();
        View w = wallet.getWindow().getDecorView();
        waitText(w, R.id.account_canwithdrawmoney, "5.00");
        View d = withdrawDialog(wallet);
        type(d, R.id.drawmoney_money, "2");
        d.findViewById(R.id.drawmoney_submit).performClick();
        // The activity is stopped with its state saved while the withdraw request is in flight.
        // The reply therefore arrives after onSaveInstanceState, when a plain fragment commit
        // would throw IllegalStateException.
        controller.pause().saveInstanceState(new Bundle()).stop();
        waitText(w, R.id.account_drawmoney, "2.00");
        // After the restart, the dialog must no longer be attached.
        controller.start().resume();
        assertNull(dialog(wallet.getSupportFragmentManager(), "drawmoney"));
    }

    /** Taps "withdraw" until the dialog opens (it waits for the withdraw data). */
    static View withdrawDialog(AccountActivity wallet) {
        // The click is repeated on each poll because a tap made before the withdraw data has
        // loaded opens nothing.
        waitFor("the withdraw dialog", 10000, () -> {
            wallet.findViewById(R.id.account_towithdraw).performClick();
            return dialog(wallet.getSupportFragmentManager(), "drawmoney") != null;
        });
        return dialog(wallet.getSupportFragmentManager(), "drawmoney").getView();
    }

    @Test
    public void withdrawingMoreThanAvailableShowsTheServersMessage() {
        user("13910040041", null);
        AccountActivity wallet = open(AccountActivity.class);
        waitText(wallet.getWindow().getDecorView(), R.id.account_canwithdrawmoney, "5.00");
        View d = withdrawDialog(wallet);
        // 5.01 is one cent over the 5.00 available. The direct getmoneydata call shows the balance
        // did not change.
        type(d, R.id.drawmoney_money, "5.01");
        d.findViewById(R.id.drawmoney_submit).performClick();
        toast("可提现金额不足");
        assertEquals("5.00", api("getmoneydata", null).getJSONObject("data").getString("money"));
    }

    @Test
    public void realNameVerificationUploadsBothImagesAndShowsUnderReview() throws Exception {
        user("13910040051", null);
        AccountActivity wallet = open(AccountActivity.class);
        View w = wallet.getWindow().getDecorView();
        waitText(w, R.id.account_rz_status, "未认证");
        w.findViewById(R.id.account_smrz).performClick();
        UserRealAuthDialog auth = (UserRealAuthDialog) dialog(wallet.getSupportFragmentManager(), "realauth");
        View d = auth.getView();
        type(d, R.id.realauth_name, "张三");
        type(d, R.id.realauth_idnumber, "11010119900101123X");
        type(d, R.id.realauth_bankname, "招商银行");
        type(d, R.id.realauth_bankaccount, "6225880000000000");
        // The front image is picked and starts uploading.
        byte[] front = pick(wallet, auth, R.id.ll_identitycard1);
        d.findViewById(R.id.ll_identitycard2).performClick(); // the back is chosen while the front uploads
        // The upload's result is read from the dialog's private idcardimg1 field. It becomes
        // non-null once the upload is done.
        waitFor("the front uploaded", 10000, () -> field(auth, "idcardimg1") != null);
        // After the front is uploaded, its choose prompt is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.ll_identitycard1_choose).getVisibility());
        d.findViewById(R.id.realauth_submit).performClick();
        // Submitting with only the front image is refused with the back-image message.
        toast("请上传身份证反面图片！");
        pick(wallet, auth, R.id.ll_identitycard2);
        waitFor("the back uploaded", 10000, () -> field(auth, "idcardimg2") != null);
        d.findViewById(R.id.realauth_submit).performClick();
        // A complete submission shows the review state, hides the verify button and closes the
        // dialog.
        waitText(w, R.id.account_rz_status, "实名认证中");
        assertEquals(View.GONE, w.findViewById(R.id.account_smrz).getVisibility());
        assertNull(dialog(wallet.getSupportFragmentManager(), "realauth"));
        // The URL kept in idcardimg1 serves exactly the bytes that were written for the front.
        assertArrayEquals(front, new URL(field(auth, "idcardimg1")).openStream().readAllBytes());
    }

    /**
     * The image bytes written into the file handed to the picker's result. pick returns them so
     * the caller can compare them with the uploaded copy.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /** Picks an ID image as a user does: asks for the permission, and the picker hands back a file. */
    private static byte[] pick(AccountActivity wallet, UserRealAuthDialog auth, int slot) throws Exception {
        Thread.sleep(900); // the picker ignores a second opening within 800 ms
        // Whether to expect a permission request is decided before the tap, since once the
        // permission is granted no request is made.
        boolean ask = wallet.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        auth.getView().findViewById(slot).performClick();
        // The app's own explanation dialog, tagged permissionrequest, must be agreed to before the
        // system request is made.
        dialog(wallet.getSupportFragmentManager(), "permissionrequest").getView().findViewById(R.id.verify_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(wallet).getLastRequestedPermission();
        if (ask) {
            // Robolectric does not answer permission requests itself. The test therefore grants
            // the permissions and delivers the result by hand. A new int array is all zeros, which
            // equals PERMISSION_GRANTED for each entry.
            assertEquals(100, asked.requestCode);
            shadowOf(wallet.getApplication()).grantPermissions(asked.requestedPermissions);
            wallet.onRequestPermissionsResult(100, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        started(wallet, PictureSelectorActivity.class);
        // Naming the file by slot id keeps the front and back files apart.
        File file = new File(wallet.getCacheDir(), slot + ".png");
        Files.write(file.toPath(), PNG);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        // Calling the picker's static result listener stands in for the user choosing this file.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        return PNG;
    }

    /**
     * Reads a private String field declared on the object's own class; inherited fields are not
     * found. Reflection failures become an AssertionError so the test fails.
     */
    static String field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (String) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void realNameRefusesEachMissingFieldAndASecondRequest() {
        user("13910040061", null);
        AccountActivity wallet = open(AccountActivity.class);
        waitText(wallet.getWindow().getDecorView(), R.id.account_rz_status, "未认证");
        wallet.findViewById(R.id.account_smrz).performClick();
        View d = dialog(wallet.getSupportFragmentManager(), "realauth").getView();
        int[] fields = {R.id.realauth_name, R.id.realauth_idnumber, R.id.realauth_bankname, R.id.realauth_bankaccount};
        String[] toasts = {"请输入真实姓名！", "请输入身份证号！", "请输入开户银行！", "请输入银行卡号！", "请上传身份证正面图片！"};
        // Each submit is refused for the first empty field, and that field is then filled. toasts
        // has one more entry than fields. The fifth submit therefore hits the missing front image,
        // and nothing is typed after it. Index 1 gets a valid 18-character id number instead of
        // "x".
        for (int i = 0; i < toasts.length; i++) {
            d.findViewById(R.id.realauth_submit).performClick();
            toast(toasts[i]);
            if (i < fields.length) type(d, fields[i], i == 1 ? "110101199001011234" : "x");
        }
        JSONObject form = new JSONObject().fluentPut("realname", "x").fluentPut("idnumber", "12345").fluentPut("bankname", "x")
                .fluentPut("bankaccount", "1").fluentPut("idcardimg1", "a.png").fluentPut("idcardimg2", "b.png");
        // Direct API calls: "12345" fails the id format check.
        assertEquals("身份证号码格式不正确", api("userrealauth", form).getString("message"));
        // The same form with a valid id succeeds with code 0.
        assertEquals(0, api("userrealauth", form.fluentPut("idnumber", "110101199001011234")).getIntValue("code"));
        // A second request while one is under review is refused.
        assertEquals("实名认证审核中，请耐心等待", api("userrealauth", form).getString("message"));
    }

    @Test
    public void incomeLogListsIncomeRefreshesAndEndsPaging() {
        UserInfo me = user("13910040071", null);
        MoneyLogDataActivity screen = open(MoneyLogDataActivity.class);
        View log = screen.getWindow().getDecorView();
        // The new user's single income row is the settled 5.00.
        waitFor("the first row", 10000, () -> rows(log) == 1);
        View row = row(log, 0);
        assertEquals("￥5.00", text(row, R.id.item_totalmoney));
        assertEquals("已结算", text(row, R.id.item_withdrawstatus));
        // The invitee's 1.00 reward appears as row 0 after a refresh, ahead of the 5.00.
        user("13910040072", me.getInvitecode());
        app().SetUserInfo(me);
        pull(log, true);
        waitFor("the invite reward", 10000, () -> rows(log) == 2);
        assertEquals("￥1.00", text(row(log, 0), R.id.item_totalmoney));
        // With the API down, the load-more fails. Once the layout returns to None, the page index
        // must still be 1, so the failed page was not counted.
        TestSupport.apiDown(true);
        pull(log, false);
        SmartRefreshLayout layout = log.findViewById(R.id.refreshLayout);
        TestSupport.runUntil("the failed load-more to stop", 10000, 100, () -> layout.getState() == RefreshState.None);
        assertEquals(1, TestSupport.pageindex(screen));
        TestSupport.apiDown(false);
        // With the API back, loading more finds nothing new. The end footer appears and the row
        // count stays at 2.
        pull(log, false);
        waitFor("the end of the list", 10000, () -> footers(log) == 1);
        assertEquals(2, rows(log));
    }

    /** The shown item view of this row, after a layout pass. */
    static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recyclerview);
        // An exact 720 by 2560 measure and layout makes the RecyclerView bind view holders. A
        // position not laid out in that height has no holder, and itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int footers(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerview);
        // The footer count marks the end of the list: 1 once the last page is loaded, 0 after a
        // reload of page one.
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getFooterLayoutCount();
    }

    /** Taps the tab's title in the strip and returns its page. */
    static View tab(FragmentActivity activity, int position) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabstrip)).getChildAt(0)).getChildAt(position).performClick();
        // The tap must have moved the pager to this position.
        assertEquals(position, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". Waiting
        // for that tag waits until the page fragment is added.
        String tag = "android:switcher:" + R.id.viewpager + ":" + position;
        waitFor("tab " + position, 5000, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void withdrawalLogPagesByStatusAndKeepsItsRowsOnResume() {
        user("13910040081", null);
        // Eleven withdrawals of 0.10 fill one page of 10 rows and leave 1 row for page two.
        for (int i = 0; i < 11; i++) assertEquals(0, api("adduserwithdraw", new JSONObject().fluentPut("money", "0.10")).getIntValue("code"));
        app().setSyneedrefresh(true); // as a login leaves the refresh flags
        app().setXyneedrefresh(true);
        app().setWdneedrefresh(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        centre(main).getView().findViewById(R.id.user_txjl).performClick();
        // The log is built from the intent the centre's tap started.
        ActivityController<WithDrawLogActivity> c = Robolectric.buildActivity(WithDrawLogActivity.class, nextStarted(main)).setup();
        c.windowFocusChanged(true);
        View all = tab(c.get(), 0);
        // The first page of the "all" tab shows 10 rows.
        waitFor("the first page", 10000, () -> rows(all) == 10);
        assertEquals("￥0.10", text(row(all, 0), R.id.item_totalmoney));
        TeamTest.loadMoreFailsThenKeepsItsPlace(all);
        // The second page brings row 11 and the end footer.
        pull(all, false);
        waitFor("the end of the list", 10000, () -> footers(all) == 1);
        // A plain pause and resume keeps all 11 rows.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(11, rows(all));
        // With the flag set, resuming reloads page one: 10 rows and no footer.
        app().setWdneedrefresh(true); // as a login from the open log leaves it
        c.pause().resume();
        runUntil("page one again", 10000, 100, () -> rows(all) == 10 && footers(all) == 0);
        // All 11 withdrawals are pending, so tab 1 also fills its first page of 10.
        waitFor("the pending tab", 10000, () -> rows(tab(c.get(), 1)) == 10);
        // Tabs 2 and 3 have no rows. They show the no-content view and hide the list.
        for (int i = 2; i < 4; i++) {
            View empty = tab(c.get(), i);
            waitFor("the empty tab", 10000, () -> empty.findViewById(R.id.part_nocontent).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, empty.findViewById(R.id.recyclerview).getVisibility());
        }
    }

    @Test
    public void seededAccountIsVerifiedAndEachLogTabListsOnlyItsOwnState() {
        // The seeded account logs in with the lowercase 32-character MD5 of its password, and its
        // returned data becomes the current user.
        JSONObject login = new JSONObject().fluentPut("phone", "13800000000").fluentPut("password", Md5Utility.md5_32_lower("123456"));
        app().SetUserInfo(api("userlogin", login).getObject("data", UserInfo.class));
        View w = open(AccountActivity.class).getWindow().getDecorView();
        // This account is already verified, so the verify button is hidden.
        waitText(w, R.id.account_rz_status, "已认证");
        assertEquals(View.GONE, w.findViewById(R.id.account_smrz).getVisibility());

        WithDrawLogActivity log = open(WithDrawLogActivity.class);
        // Tab 0 must list all three statuses, and tabs 1 to 3 must each list only their own.
        String[][] states = {{"1", "2", "3"}, {"1"}, {"2"}, {"3"}};
        for (int i = 0; i < states.length; i++) {
            View page = tab(log, i);
            waitFor("the rows of tab " + i, 10000, () -> rows(page) > 0);
            BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter();
            Set<String> seen = new HashSet<>();
            for (int p = 0; p < rows(page); p++) {
                String status = ((ItemWithDrawLogInfo) list.getData().get(p)).getWithdrawstatus();
                seen.add(status);
                // Only status "2" is shown as paid out (已提现); statuses 1 and 3 both show 未提现.
                assertEquals(status.equals("2") ? "已提现" : "未提现", text(row(page, p), R.id.item_withdrawstatus));
            }
            // Set equality checks both that every expected status appears and that no other status
            // does.
            assertEquals(Set.of(states[i]), seen);
        }
    }
}

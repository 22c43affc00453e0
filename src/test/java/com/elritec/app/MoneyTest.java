package com.elritec.app;

import static com.elritec.app.TestSupport.api;
import static com.elritec.app.TestSupport.app;
import static com.elritec.app.TestSupport.nextStarted;
import static com.elritec.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elritec.app.activity.AccountActivity;
import com.elritec.app.activity.AppSettingActivity;
import com.elritec.app.activity.InviteFriendActivity;
import com.elritec.app.activity.MoneyLogDataActivity;
import com.elritec.app.activity.TeamActivity;
import com.elritec.app.activity.WithDrawLogActivity;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.fragment.UserCenterFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * User centre and money: the centre, binding an invite code, the wallet with its withdraw dialog,
 * and the withdrawal log, against the API replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    static UserInfo user(String phone, String invitecode) {
        return TestSupport.registerAndLogin(phone, "secret4", invitecode);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void waitText(View root, int id, String want) {
        waitFor(want, 10000, () -> want.equals(text(root, id)));
    }

    static void waitToast(String want) {
        waitFor("toast " + want, 10000, () -> want.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Activity> T open(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        c.windowFocusChanged(true);
        return c.get();
    }

    /** Pulls the list down, or up for the next page, and lets the layout's animation run. */
    static void pull(View root, boolean down) {
        SmartRefreshLayout layout = root.findViewById(R.id.refreshLayout);
        layout.setOnMultiListener(new com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
            @Override public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout l, com.scwang.smart.refresh.layout.constant.RefreshState o, com.scwang.smart.refresh.layout.constant.RefreshState n) {
                new Exception("PULL " + o + " -> " + n).printStackTrace(System.out);
            }});
        boolean ok = down ? layout.autoRefresh() : layout.autoLoadMore();
        System.out.println("PULL ok " + ok + " " + layout.getState() + " header " + layout.getRefreshHeader());
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); System.out.println("PULL " + layout.getState()); }
        System.out.println("PULL state " + layout.getState() + " " + layout.isEnabled() + " " + layout.getWidth() + "x" + layout.getHeight() + " attached " + layout.isAttachedToWindow());
    }

    /** The rows the list shows (its footer not counted). */
    static int rows(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerview);
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static DialogFragment dialog(androidx.fragment.app.FragmentManager fm, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    private View centre(MainActivity main) {
        main.findViewById(R.id.ll_wd).performClick();
        Fragment[] f = new Fragment[1];
        waitFor("the user centre", 5000, () -> (f[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof UserCenterFragment).findFirst().orElse(null)) != null && f[0].getView() != null);
        return f[0].getView();
    }

    @Test
    public void userCentreShowsTheUserAndOpensEachEntry() {
        UserInfo me = user("13910040001", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = centre(main);
        waitText(v, R.id.user_nickname, me.getNickname());
        assertEquals("邀请码：" + me.getInvitecode(), text(v, R.id.user_invitecode));
        assertEquals("5.00", text(v, R.id.user_money));
        assertEquals("未绑定", text(v, R.id.user_bdyqm));

        v.findViewById(R.id.user_copyinvitecode).performClick();
        waitToast("复制成功");
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.getInvitemessage(), cm.getPrimaryClip().getItemAt(0).getText().toString());

        user("13910040002", me.getInvitecode());
        app().SetUserInfo(me);
        pull(v, true);
        waitText(v, R.id.user_money, "6.00");

        int[] entries = {R.id.user_account, R.id.user_srjl, R.id.user_txjl, R.id.user_yqhy, R.id.user_wdtd, R.id.user_szzx};
        Class<?>[] screens = {AccountActivity.class, MoneyLogDataActivity.class, WithDrawLogActivity.class, InviteFriendActivity.class,
                TeamActivity.class, AppSettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            v.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    @Test
    public void bindingAnInviteCodeOnceShowsBound() {
        UserInfo inviter = user("13910040011", null);
        user("13910040012", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = centre(main);
        waitText(v, R.id.user_bdyqm, "未绑定");
        UserCenterFragment fragment = (UserCenterFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof UserCenterFragment).findFirst().get();
        v.findViewById(R.id.user_bdyqm).performClick();
        View d = dialog(fragment.getChildFragmentManager(), "bindinvitecode").getView();
        TextView code = d.findViewById(R.id.bindinvitecode_code);
        d.findViewById(R.id.bindinvitecode_submit).performClick();
        waitToast("请输入邀请码！");
        code.setText("000000");
        d.findViewById(R.id.bindinvitecode_submit).performClick();
        waitToast("邀请码不存在");
        code.setText(inviter.getInvitecode());
        d.findViewById(R.id.bindinvitecode_submit).performClick();
        waitText(v, R.id.user_bdyqm, "已绑定");
        assertNull(dialog(fragment.getChildFragmentManager(), "bindinvitecode"));
        v.findViewById(R.id.user_bdyqm).performClick();
        assertNull(dialog(fragment.getChildFragmentManager(), "bindinvitecode"));
    }

    @Test
    public void bindingIsRefusedTwiceToOwnCodeAndWithinOwnTeam() {
        UserInfo a = user("13910040021", null), b = user("13910040022", a.getInvitecode());
        assertEquals("您已绑定过邀请码", bind(a.getInvitecode()));
        app().SetUserInfo(a);
        assertEquals("不能绑定自己的邀请码", bind(a.getInvitecode()));
        assertEquals("不能绑定自己团队成员的邀请码", bind(b.getInvitecode()));
    }

    private static String bind(String code) {
        JSONObject reply = api("userbindinvitecode", new JSONObject().fluentPut("invitecode", code));
        assertEquals(1, reply.getIntValue("code"));
        return reply.getString("message");
    }

    @Test
    public void walletWithdrawsAndTheLogShowsIt() {
        user("13910040031", null);
        AccountActivity wallet = open(AccountActivity.class);
        View w = wallet.getWindow().getDecorView();
        waitText(w, R.id.account_canwithdrawmoney, "5.00");
        assertEquals("5.00", text(w, R.id.user_totalmoney));
        assertEquals("0.00", text(w, R.id.account_unsettlemoney));
        assertEquals("0.00", text(w, R.id.account_drawmoney));
        assertEquals("未认证", text(w, R.id.account_rz_status));
        assertEquals(View.VISIBLE, w.findViewById(R.id.account_smrz).getVisibility());

        w.findViewById(R.id.account_towithdraw).performClick();
        View d = dialog(wallet.getSupportFragmentManager(), "drawmoney").getView();
        assertEquals("可提现金额：5.00", text(d, R.id.drawmoney_canusemoney));
        d.findViewById(R.id.drawmoney_submit).performClick();
        waitToast("请输入本次提现金额！");
        ((TextView) d.findViewById(R.id.drawmoney_money)).setText("2");
        d.findViewById(R.id.drawmoney_submit).performClick();
        waitText(w, R.id.account_drawmoney, "2.00");
        assertEquals("3.00", text(w, R.id.account_canwithdrawmoney));
        assertNull(dialog(wallet.getSupportFragmentManager(), "drawmoney"));

        View log = open(WithDrawLogActivity.class).getWindow().getDecorView();
        waitFor("the log's row", 10000, () -> rows(log) == 1);
        RecyclerView list = log.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals("￥2.00", text(list.getChildAt(0), R.id.item_totalmoney));
    }

    @Test
    public void withdrawingMoreThanAvailableShowsTheServersMessage() {
        user("13910040041", null);
        AccountActivity wallet = open(AccountActivity.class);
        waitText(wallet.getWindow().getDecorView(), R.id.account_canwithdrawmoney, "5.00");
        wallet.findViewById(R.id.account_towithdraw).performClick();
        View d = dialog(wallet.getSupportFragmentManager(), "drawmoney").getView();
        ((TextView) d.findViewById(R.id.drawmoney_money)).setText("5.01");
        d.findViewById(R.id.drawmoney_submit).performClick();
        waitToast("可提现金额不足");
        assertEquals("5.00", api("getmoneydata", null).getJSONObject("data").getString("money"));
    }
}

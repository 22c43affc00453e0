/*
 * Exercises the team screen's two tabs and the invite poster against the API replacement, with
 * users made through MoneyTest.user from a phone and an optional invite code. Whoever registers
 * with a user's code is on that user's first level, and their own invitees form its second level.
 * SetUserInfo picks the stored user before a screen opens, since requests go out as that user. Tab
 * views come from MoneyTest.tab and are counted with rows and footers; pull(view, true) refreshes
 * and pull(view, false) loads more. The poster test follows the share tap through the permission
 * dialog to the chooser intent, then reads the saved PNG back and decodes its QR code with ZXing.
 */
package com.elritec.app;

import static com.elritec.app.MoneyTest.dialog;
import static com.elritec.app.MoneyTest.footers;
import static com.elritec.app.MoneyTest.pull;
import static com.elritec.app.MoneyTest.row;
import static com.elritec.app.MoneyTest.rows;
import static com.elritec.app.MoneyTest.tab;
import static com.elritec.app.MoneyTest.user;
import static com.elritec.app.TestSupport.answerPermissions;
import static com.elritec.app.TestSupport.api;
import static com.elritec.app.TestSupport.app;
import static com.elritec.app.TestSupport.clip;
import static com.elritec.app.TestSupport.nextStarted;
import static com.elritec.app.TestSupport.open;
import static com.elritec.app.TestSupport.runUntil;
import static com.elritec.app.TestSupport.text;
import static com.elritec.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.activity.InviteFriendActivity;
import com.elritec.app.activity.TeamActivity;
import com.elritec.app.bean.user.UserInfo;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

/**
 * The team's two levels and the invite poster, against the API replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        TestSupport.setUp();
        // FileProvider keeps the roots it read, which name an earlier test's own temporary folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void teamShowsBothLevelsRefreshesAndEnds() {
        UserInfo a = user("13910040101", null), b = user("13910040102", a.getInvitecode());
        UserInfo c = user("13910040103", b.getInvitecode()), d = user("13910040104", null);
        // The request goes out as the stored user, which is d, the last one made. Binding lets d
        // join a's first level after registering without a code, so that level holds b and d.
        assertEquals(0, api("userbindinvitecode", new JSONObject().fluentPut("invitecode", a.getInvitecode())).getIntValue("code"));
        app().SetUserInfo(a);
        TeamActivity team = open(TeamActivity.class);
        View first = tab(team, 0), second = tab(team, 1);
        waitFor("the first level", 10000, () -> rows(first) == 2);
        // Both first-level members joined today, so the day's count is 2.
        assertEquals("2", text(first, R.id.firstlevelitem_todayaddusercnt));
        assertEquals(new HashSet<>(Arrays.asList(b.getNickname(), d.getNickname())),
                new HashSet<>(Arrays.asList(text(row(first, 0), R.id.item_nickname), text(row(first, 1), R.id.item_nickname))));
        waitFor("the second level", 10000, () -> rows(second) == 1);
        // The second level has one row per first-level member who has a team: b, whose team is c.
        // d invited nobody and gets no row.
        assertEquals(b.getNickname() + "的团队", text(row(second, 0), R.id.item_nickname));
        assertEquals("1", text(row(second, 0), R.id.item_todayaddusercnt));
        assertEquals("1", text(second, R.id.firstlevelitem_todayaddusercnt));

        // A third user with a's code, then a refresh that reloads from the first page, giving
        // three rows and a day's count of 3.
        user("13910040105", a.getInvitecode());
        app().SetUserInfo(a);
        pull(first, true);
        waitFor("the new member", 10000, () -> rows(first) == 3);
        assertEquals("3", text(first, R.id.firstlevelitem_todayaddusercnt));
        // Loading more after all three rows brings nothing new, and the list shows its single end
        // footer.
        pull(first, false);
        waitFor("the end of the list", 10000, () -> footers(first) == 1);

        // c invited nobody, so both of c's tabs show the no-content view.
        app().SetUserInfo(c);
        TeamActivity empty = open(TeamActivity.class);
        for (int i = 0; i < 2; i++) {
            View v = tab(empty, i);
            waitFor("the empty tab", 10000, () -> v.findViewById(R.id.part_nocontent).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void teamLoadMoreOfflineOrFailingAddsNothingAndAskedAgainKeepsItsPlace() {
        UserInfo a = user("13910040200", null);
        // For i from 10 to 20 the inner call registers, for example, 13910040210 with a's code,
        // and the outer one registers 13910040310 with that user's code. That gives eleven members
        // on each level: a full page of ten plus one.
        for (int i = 10; i <= 20; i++) user("139100403" + i, user("139100402" + i, a.getInvitecode()).getInvitecode());
        app().SetUserInfo(a);
        TeamActivity team = open(TeamActivity.class);
        for (int i = 0; i < 2; i++) loadMoreFailsThenKeepsItsPlace(tab(team, i));
    }

    /**
     * On a list of ten rows of more than ten: a load-more offline, then one that the lost network
     * fails, add nothing and stop; the next brings the second page and keeps the rows shown.
     */
    static void loadMoreFailsThenKeepsItsPlace(View v) {
        SmartRefreshLayout layout = v.findViewById(R.id.refreshLayout);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current Wi-Fi info is kept so the connection can be restored after the offline step.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        waitFor("the first page", 10000, () -> rows(v) == 10);
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(v, false);
        // runUntil moves the looper clock 100 ms per step, so time-driven work such as the
        // layout's return to its idle state can finish.
        runUntil("the offline load-more to stop", 10000, 100, () -> layout.getState() == RefreshState.None);
        assertEquals(10, rows(v));
        shadowOf(cm).setActiveNetworkInfo(wifi);
        TestSupport.apiDown(true);
        pull(v, false);
        runUntil("the failed load-more to stop", 10000, 100, () -> layout.getState() == RefreshState.None);
        // The API is brought back up before the third pull; the users it stored while down are
        // still there.
        TestSupport.apiDown(false);
        RecyclerView list = v.findViewById(R.id.recyclerview);
        // The first visible row is recorded with the list scrolled to its last row; after the
        // eleventh row is appended it must be unchanged, so loading more does not move the list.
        list.scrollToPosition(9);
        int top = top(list);
        pull(v, false);
        waitFor("the second page", 10000, () -> rows(v) == 11);
        assertEquals(top, top(list));
    }

    /** The first row shown, after a layout pass with room for a few rows. */
    static int top(RecyclerView list) {
        // Exact 720 x 1000 specs give the list a fixed size, so the layout manager places rows;
        // without a layout pass it would report RecyclerView.NO_POSITION, which is -1.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void teamPagesEndWithAnEmptyPage() {
        UserInfo a = user("13910040111", null);
        for (int i = 2; i <= 4; i++) user("1391004011" + i, a.getInvitecode());
        app().SetUserInfo(a);
        // With a page size of 2 and three members, page 2 holds only the third member and page 3
        // is empty.
        JSONObject page = new JSONObject().fluentPut("pagesize", "2").fluentPut("pageindex", "2");
        assertEquals(1, api("getfirstlevelteam", page).getJSONObject("data").getJSONArray("items").size());
        assertEquals(0, api("getfirstlevelteam", page.fluentPut("pageindex", "3")).getJSONObject("data").getJSONArray("items").size());
        // page still carries pageindex 3 because fluentPut changed it in place, yet
        // todayaddusercnt counts all 3 members even on an empty page.
        assertEquals("3", api("getfirstlevelteam", page).getJSONObject("data").getString("todayaddusercnt"));
    }

    @Test
    public void invitePosterIsComposedSavedAndShared() throws Exception {
        UserInfo me = user("13910040121", null);
        InviteFriendActivity invite = open(InviteFriendActivity.class);
        ImageView qr = invite.findViewById(R.id.invitefriend_qrcode);
        waitFor("the QR code", 10000, () -> qr.getDrawable() != null);

        invite.findViewById(R.id.invitefriend_share).performClick();
        // Share first shows the in-app dialog tagged "permissionrequest"; agreeing leads to the
        // system request, which is then answered as granted.
        dialog(invite.getSupportFragmentManager(), "permissionrequest").getView().findViewById(R.id.verify_agree).performClick();
        answerPermissions(invite, true);
        Intent chooser = nextStarted(invite);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream URI must come from the app's own
        // FileProvider authority; the invite message is also copied to the clipboard.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(invite.getPackageName() + ".fileprovider", uri.getAuthority());
        assertEquals(me.getInvitemessage(), clip());

        // The poster is saved under the public Pictures folder and must measure 750 x 1334.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "elritec/qrcode_image.png");
        Bitmap poster = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(750, poster.getWidth());
        assertEquals(1334, poster.getHeight());
        // the QR code, scaled to 320 x 320 at (215, 640) on the background, names the invite page
        int[] pixels = new int[320 * 320];
        // A stride of 320 fills the array row by row with the 320 x 320 crop starting at (215,
        // 640), which RGBLuminanceSource then reads as ARGB pixels.
        poster.getPixels(pixels, 0, 320, 215, 640, 320, 320);
        BinaryBitmap code = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(320, 320, pixels)));
        // The decoded text must be the base URL followed by invite?code= and the user's invite
        // code.
        assertEquals(app().GetBaseUrl(app()) + "invite?code=" + me.getInvitecode(), new QRCodeReader().decode(code).getText());
    }
}

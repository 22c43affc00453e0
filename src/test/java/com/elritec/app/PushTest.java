/*
 * Robolectric tests that drive the push tab of MainActivity, the plan page
 * (KeywordVideoListActivity), the two create-video dialogs and VideoInfoActivity through their
 * real views. Data comes from the server through TestSupport helpers, or is written straight into
 * the local DtbCreateInfo store. Most tests register and log in a fresh user, seed plans and video
 * tasks, open an activity, and then poll with waitFor until the expected texts show. The helpers
 * here find views by visible text, wait for a DialogFragment by its tag, read the plan page's
 * private platform list by reflection, and chain the platform and template dialogs. The very tall
 * default screen lets many rows lay out at once, and two tests switch to a phone height so the
 * lists must scroll.
 */
package com.elritec.app;

import static com.elritec.app.TestSupport.answerPermissions;
import static com.elritec.app.TestSupport.api;
import static com.elritec.app.TestSupport.app;
import static com.elritec.app.TestSupport.clip;
import static com.elritec.app.TestSupport.nextStarted;
import static com.elritec.app.TestSupport.open;
import static com.elritec.app.TestSupport.plan;
import static com.elritec.app.TestSupport.started;
import static com.elritec.app.TestSupport.texts;
import static com.elritec.app.TestSupport.waitFor;
import static com.elritec.app.TestSupport.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.activity.DiscoverWebActivity;
import com.elritec.app.activity.KeywordVideoListActivity;
import com.elritec.app.activity.ProductDetailsActivity;
import com.elritec.app.activity.VideoActivity;
import com.elritec.app.activity.VideoExportActivity;
import com.elritec.app.activity.VideoInfoActivity;
import com.elritec.app.bean.DtbCreateInfo;
import com.elritec.app.db.LocalData;
import com.elritec.app.fragment.PushFragment;
import com.elritec.app.fragment.PushVideoFragment;
import com.elritec.app.videomake.VideoUtility;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Push tab and video creation: my plans, my videos, a plan's video page, creating a video from a
 * template, a finished video's info and mounting its mini-app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp")
public class PushTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    /** Taps the first shown view with this text. */
    static boolean tap(View view, String text) {
        // Only this view's own visibility is checked, but the check repeats at every level of the
        // recursion, so an invisible container hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) return false;
        // The text must match exactly. `|| true` makes a match count as tapped even when
        // performClick returns false because no listener handled it, so the search still stops at
        // the first match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view.performClick() || true;
        // The search is depth-first over children in index order, so when a tree holds two views
        // with the same text, the earlier child wins. For a view that is not a ViewGroup the loop
        // condition is false at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** The view of the dialog shown under this tag. */
    static View dialog(FragmentManager fm, String tag) {
        // A one-element array lets the lambda store the found fragment, because a local variable
        // captured by a lambda must be effectively final.
        DialogFragment[] d = new DialogFragment[1];
        // Both conditions are needed: a fragment can be findable by its tag before its view is
        // inflated, and returning then would hand back null. The cast throws if the tag belongs to
        // a fragment that is not a DialogFragment.
        waitFor("dialog " + tag, 5000, () -> (d[0] = (DialogFragment) fm.findFragmentByTag(tag)) != null && d[0].getView() != null);
        return d[0].getView();
    }

    static void waitText(View root, String text) {
        // The check is a plain substring test on texts(root), so a fragment such as "失败的视频|"
        // matches anywhere in the tree, not just at the start.
        waitFor("\"" + text + "\"", 8000, () -> texts(root).contains(text));
    }

    /** Waits for the plan page's provider name and for its platforms, which come in another request. */
    static void waitPlanLoaded(KeywordVideoListActivity page, String provider) {
        // The provider name in createvideo_name marks that the plan's details have arrived.
        waitText(page.findViewById(R.id.createvideo_name), provider);
        // The platforms arrive in a separate request, so the provider text alone does not mean the
        // page is ready. Opening the create dialog before medialist fills would give a platform
        // grid with no cells to pick.
        waitFor("the plan's platforms", 5000, () -> {
            try {
                Field medialist = KeywordVideoListActivity.class.getDeclaredField("medialist");
                medialist.setAccessible(true);
                return !((List<?>) medialist.get(page)).isEmpty();
            } catch (ReflectiveOperationException e) {
                // A renamed or missing field turns into a test failure here, because the lambda
                // cannot throw the checked reflection exception.
                throw new AssertionError(e);
            }
        });
    }

    /** Has the server make a video task and stores it locally in this state, as the app does. */
    static DtbCreateInfo video(String keyworduuid, String templateid, String name, String status) {
        // The task is tied to the plan through its keyworduuid. templateid chooses the template,
        // and createname becomes the title shown in the lists.
        JSONObject body = new JSONObject().fluentPut("keyworduuid", keyworduuid).fluentPut("mediatype", "1").fluentPut("templateid", templateid).fluentPut("createname", name);
        DtbCreateInfo info = api("createvideo", body).getObject("data", DtbCreateInfo.class);
        // The server's status is replaced before storing. The tests use "0", "11" and "12", which
        // the lists label 等待预处理, 视频生成成功 and 视频生成失败, as localVideosPageByTenAndLabelEachState shows
        // by index.
        info.status = status;
        DtbCreateInfo.UpdateElement(app(), info);
        return info;
    }

    private static PushFragment pushTab(MainActivity activity) {
        // ll_tg is the bottom-bar entry that switches MainActivity to the push tab.
        activity.findViewById(R.id.ll_tg).performClick();
        PushFragment[] push = new PushFragment[1];
        waitFor("the push tab", 5000, () -> {
            // Only a PushFragment that is both added and visible counts. If several matched, the
            // last one in the manager's list would be kept.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof PushFragment && f.isVisible()) push[0] = (PushFragment) f;
            return push[0] != null;
        });
        return push[0];
    }

    private static PushVideoFragment videoTab(PushFragment push) {
        // The tab is chosen by its visible title, and the assert fails the test if the title is
        // not in the strip. The video fragment is then looked up among the push fragment's child
        // fragments.
        assertTrue(tap(push.getView().findViewById(R.id.tabstrip), "推广视频"));
        for (Fragment f : push.getChildFragmentManager().getFragments()) if (f instanceof PushVideoFragment) return (PushVideoFragment) f;
        throw new AssertionError("no video tab");
    }

    private static ActivityController<KeywordVideoListActivity> planPage(String gsuuid, String keyworduuid, String planname) {
        Intent intent = new Intent(app(), KeywordVideoListActivity.class).putExtra("gsuuid", gsuuid).putExtra("keyworduuid", keyworduuid).putExtra("planname", planname);
        // setup() runs the activity through create, start, resume and visible. Focus is also
        // given, because the tests below toggle window focus off and on to make this page reload
        // its rows.
        return Robolectric.buildActivity(KeywordVideoListActivity.class, intent).setup().windowFocusChanged(true);
    }

    @Test
    public void myPlansFilterAndOpenThePlanPage() {
        TestSupport.registerAndLogin("13910006001", "secret6", null);
        // plan() returns the new plan's keyworduuid, which the row click at the end must pass on
        // as an extra.
        String first = plan("p1001", "龙王计划", "");
        plan("p1002", "千金计划", "QJ6001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View push = pushTab(activity).getView();
        RecyclerView list = push.findViewById(R.id.viewpager).findViewById(R.id.recyclerview);
        // Two rows mean both plans loaded. The plan created last is listed first, as the next
        // assert shows.
        waitFor("two plans", 5000, () -> list.getChildCount() == 2);
        assertTrue(texts(list).startsWith("千金计划|去推广|入口页面：重生之首富千金|推广口令：QJ6001|"));

        // A load-more with the API unreachable stops its spinner and leaves page 2 to be asked for again.
        SmartRefreshLayout refresh = push.findViewById(R.id.viewpager).findViewById(R.id.refreshLayout);
        TestSupport.apiDown(true);
        assertTrue(refresh.autoLoadMore());
        // The condition is checked again and again until the layout leaves its loading state.
        // State None means the spinner stopped even though the request failed.
        TestSupport.runUntil("the failed load-more finished", 10000, 50, () -> refresh.getState() == RefreshState.None);
        TestSupport.apiDown(false);
        // The page index stays at 1 after the failure, so the next load-more asks for page 2 again
        // instead of skipping it.
        assertEquals(1, TestSupport.pageindex(FragmentManager.findFragment(list)));

        // ll_right toggles the search panel. The plan-name filter "龙王" and the entry-page filter
        // "都市" together match only 龙王计划.
        push.findViewById(R.id.ll_right).performClick();
        ((EditText) push.findViewById(R.id.push_planname)).setText("龙王");
        ((EditText) push.findViewById(R.id.push_page)).setText("都市");
        push.findViewById(R.id.plan_search).performClick();
        waitFor("one plan", 5000, () -> list.getChildCount() == 1);
        assertTrue(texts(list).startsWith("龙王计划|去推广|入口页面：都市逆袭：龙王归来|"));
        // Running a search also closes the panel.
        assertEquals(View.GONE, push.findViewById(R.id.search_view).getVisibility());

        push.findViewById(R.id.ll_right).performClick();
        ((EditText) push.findViewById(R.id.push_keyword)).setText("QJ6001");
        // The end-time field opens a picker dialog, and tv_finish accepts the preset value, which
        // the field then shows as yyyy-MM-dd HH:mm.
        push.findViewById(R.id.push_endtime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        assertTrue(((TextView) push.findViewById(R.id.push_endtime)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        push.findViewById(R.id.plan_search).performClick();
        // The keyword QJ6001 belongs only to 千金计划, so the filter leaves exactly that row.
        waitFor("the keyword's plan", 5000, () -> texts(list).startsWith("千金计划|") && list.getChildCount() == 1);

        push.findViewById(R.id.ll_right).performClick();
        // Reset clears the filters and loads the full list again.
        push.findViewById(R.id.search_planreset).performClick();
        waitFor("both plans again", 5000, () -> list.getChildCount() == 2);
        // Child 1 is the older plan, 龙王计划, whose uuid is held in first.
        list.getChildAt(1).performClick();
        Intent next = started(activity, KeywordVideoListActivity.class);
        assertEquals(first, next.getStringExtra("keyworduuid"));
        assertEquals("p1001", next.getStringExtra("gsuuid"));
        assertEquals("龙王计划", next.getStringExtra("planname"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void payPlansScrolledIntoRowsOfAdPlansShowTheirPayUsers() {
        TestSupport.registerAndLogin("13910006008", "secret6", null);
        // Ten plans: five of provider p1002 and then five of p1003. Newest first, so the p1003
        // plans fill the top rows and the p1002 plans come further down.
        for (int i = 0; i < 5; i++) plan("p1002", "千金计划" + i, "QJ600" + i);
        for (int i = 0; i < 5; i++) plan("p1003", "签到计划" + i, "QD600" + i);
        View push = pushTab(Robolectric.buildActivity(MainActivity.class).setup().get()).getView();
        RecyclerView list = push.findViewById(R.id.viewpager).findViewById(R.id.recyclerview);
        waitFor("ten plans", 5000, () -> MoneyTest.rows(push.findViewById(R.id.viewpager)) == 10);
        // The pay-type plans below take the rows that showed the ad-type plans' ad money.
        for (int i = 0; i < 30 && !texts(list).contains("千金计划0|"); i++) {
            // Each step scrolls 300 px and then idles the main looper so layout and binding run.
            // The loop is capped at 30 steps so it cannot spin forever.
            list.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(texts(list).contains("千金计划0|"));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!texts(row).startsWith("千金计划")) continue;
            // Recycled rows keep whatever visibility their last binding set, so every p1002 row on
            // screen must show the pay users and hide the ad money on its own.
            assertEquals(texts(row), View.VISIBLE, row.findViewById(R.id.ll_payusers).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.ll_admoney).getVisibility());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void myPlansNextPageKeepsTheScroll() {
        TestSupport.registerAndLogin("13910006011", "secret6", null);
        // Eleven plans make one full page of ten plus a second page holding one row.
        for (int i = 1; i <= 11; i++) plan("p1001", "计划" + i, "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View push = pushTab(activity).getView();
        RecyclerView list = push.findViewById(R.id.viewpager).findViewById(R.id.recyclerview);
        waitFor("the first page", 5000, () -> MoneyTest.rows(list) == 10 && list.getChildCount() > 0);
        // Newest first, so position 9 shows 计划2, the last row of page one.
        list.scrollToPosition(9);
        waitFor("the end of the first page", 5000, () -> texts(list).contains("计划2|"));
        loadMore(push.findViewById(R.id.viewpager).findViewById(R.id.refreshLayout));
        waitFor("the second page", 5000, () -> MoneyTest.rows(list) == 11);
        // A first visible position above 0 after page two loads shows the list was not scrolled
        // back to the top.
        assertTrue(texts(list), ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void myVideosShowStatesDeleteAndReload() throws IOException {
        TestSupport.registerAndLogin("13910006002", "secret6", null);
        String plan = plan("p1001", "视频计划", "");
        // The three tasks use statuses 0, 11 and 12: waiting, succeeded and failed.
        DtbCreateInfo waiting = video(plan, "101", "等待的视频", "0");
        video(plan, "201", "成功的视频", "11");
        DtbCreateInfo failed = video(plan, "301", "失败的视频", "12");
        File folder = new File(VideoUtility.getvideofoldpath(app(), failed.createuuid));
        // An empty file in the failed task's folder makes it possible to check that deleting the
        // video also removes the folder.
        assertTrue(new File(folder, "video.mp4").createNewFile());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PushVideoFragment videos = videoTab(pushTab(activity));
        RecyclerView list = videos.getView().findViewById(R.id.recyclerview);
        waitFor("three videos", 5000, () -> list.getChildCount() == 3);
        // Newest first: the failed and the successful rows offer 删除视频, and only the successful one
        // has the 新 badge. `[^删]*` checks that the waiting row has no delete action.
        assertTrue(texts(list).matches("失败的视频\\|视频生成失败\\|抖音\\|入口页面：都市逆袭：龙王归来\\|推广口令：LW\\d+\\|[-\\d :]+创建\\|删除视频\\|"
                + "成功的视频\\|新\\|视频生成成功\\|.*\\|删除视频\\|等待的视频\\|等待预处理\\|[^删]*"));

        assertTrue(tap(list.getChildAt(0), "删除视频"));
        // Deleting needs a second tap on 确定 in the verifydialog confirmation.
        assertTrue(tap(dialog(videos.getChildFragmentManager(), "verifydialog"), "确定"));
        waitFor("two videos", 5000, () -> list.getChildCount() == 2);
        assertNull(DtbCreateInfo.getDtbCreateInfo(app(), failed.createuuid));
        // Both the database row and the video folder are gone after the delete.
        assertFalse(folder.exists());

        waiting.status = "11";
        DtbCreateInfo.UpdateElement(app(), waiting);
        // The list reloads when this broadcast action arrives, so the stored status change only
        // shows after it is sent.
        app().sendBroadcast(new Intent("android.intent.action.createvideostatuschange.receive"));
        waitFor("the new state", 5000, () -> texts(list).matches("成功的视频\\|新\\|视频生成成功\\|.*等待的视频\\|新\\|视频生成成功\\|.*"));
    }

    /** Pulls the list up for its next page, as far as the footer's animation. */
    static void loadMore(SmartRefreshLayout refresh) {
        // Three seconds of fake time let any earlier refresh or footer animation finish. Otherwise
        // autoLoadMore could return false because the layout is still busy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(refresh.autoLoadMore());
        // The pull and its request complete while the looper is idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Shows the first page of ten, then the rest, then the end. */
    static void pages(RecyclerView list, SmartRefreshLayout refresh, String last) {
        // Ten rows is one full page.
        waitFor("the first page", 5000, () -> list.getChildCount() == 10);
        loadMore(refresh);
        waitText(list, last);
        loadMore(refresh);
        // The third pull finds no more data, and the footer shows 没有更多了.
        waitText(list, "没有更多了");
        // Once no more data is left, autoLoadMore refuses to start.
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void localVideosPageByTenAndLabelEachState() {
        String[] labels = {"等待预处理", "预处理中", "预处理完成", "预处理失败", "素材下载中", "素材下载完成", "素材下载失败",
                "视频工程创建中", "视频工程创建完毕", "视频工程创建失败", "视频导出中", "视频生成成功", "视频生成失败"};
        // i = -1 writes one row under a different plan, k7. Rows 0 to 12 go under k6 with status
        // equal to i, so row i should show labels[i]. That makes fourteen rows in all: a page of
        // ten, then four.
        for (int i = -1; i < labels.length; i++) {
            DtbCreateInfo row = new DtbCreateInfo();
            row.keyworduuid = i < 0 ? "k7" : "k6";
            row.createuuid = "local" + i;
            row.createname = i < 0 ? "别的视频" : "视频" + i;
            // Math.max keeps the k7 row at status 0 instead of -1.
            row.status = "" + Math.max(0, i);
            DtbCreateInfo.UpdateElement(app(), row);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View videos = videoTab(pushTab(activity)).getView();
        RecyclerView list = videos.findViewById(R.id.recyclerview);
        // No user is logged in, so these rows come from the local store alone. The rows show in
        // reverse order of insertion, so 别的视频, written first, is the last row.
        pages(list, videos.findViewById(R.id.refreshLayout), "别的视频|");
        String shown = texts(list);
        for (int i = 0; i < labels.length; i++) {
            // The delete action is expected only for statuses 3, 6, 7, 9, 11 and 12. For example,
            // i = 3 (预处理失败) must show 删除视频, and i = 4 (素材下载中) must not.
            String action = ",3,6,7,9,11,12,".contains("," + i + ",") ? "删除视频\\|" : "";
            // Each row must be followed by the row one status lower. Row 0 is followed by 别的视频.
            // The 新 badge is expected only at status 11, and `[^视]*` spans the creation time
            // without reaching the next title.
            assertTrue(labels[i], shown.matches(".*视频" + i + "\\|" + (i == 11 ? "新\\|" : "") + labels[i] + "\\|[^视]*创建\\|" + action + "(视频" + (i - 1) + "|别的视频)\\|.*"));
        }

        KeywordVideoListActivity page = planPage("p1001", "k6", "计划").get();
        RecyclerView rows = page.findViewById(R.id.recyclerview);
        // The plan page lists only k6's thirteen rows: ten, then three, ending at 视频0.
        pages(rows, page.findViewById(R.id.refreshLayout), "视频0|");
        assertFalse(texts(rows).contains("别的视频"));
    }

    @Test
    public void planPageShowsFiguresCopiesAndSavesGuideImages() {
        TestSupport.registerAndLogin("13910006003", "secret6", null);
        String plan = plan("p1001", "页面计划", "");
        // The plan's keyword is read back from the server's plan list, since plan() returns only
        // the uuid.
        String keyword = api("getmytgplandata", new JSONObject()).getJSONObject("data").getJSONArray("items").getJSONObject(0).getString("keyword");
        KeywordVideoListActivity page = planPage("p1001", plan, "页面计划").get();
        View root = page.getWindow().getDecorView();
        waitText(root, "还没有创建推广视频");
        waitText(root, keyword);
        assertTrue(texts(root).contains("入口页面|都市逆袭：龙王归来|预览|提供方|星河文学|申请时间|"));
        // A fresh plan shows 0.00 for today, yesterday, this month and the total.
        assertTrue(texts(root).contains("|0.00|今日收益|0.00|昨日收益|0.00|本月收益|0.00|累计收益|"));

        page.findViewById(R.id.createvideo_keywordcopy).performClick();
        assertEquals(keyword, clip());
        page.findViewById(R.id.createvideo_producttitlepreview).performClick();
        assertEquals("p1001", started(page, ProductDetailsActivity.class).getStringExtra("gsuuid"));
        page.findViewById(R.id.downloadvideo_guide).performClick();
        // The guide link opens a web page whose URL ends in noticecontent/18.
        assertTrue(web(started(page, DiscoverWebActivity.class)).endsWith("noticecontent/18"));

        RecyclerView guides = page.findViewById(R.id.recyclerview_guideimage);
        waitFor("two guide images", 5000, () -> guides.getChildCount() == 2);
        guides.getChildAt(0).performClick();
        // After the permission is refused, LocalData records write-permission state 2 and no image
        // is saved.
        answerPermissions(page, false);
        assertEquals(2, (int) LocalData.getInstance(app()).getWritePermissionState());
        guides.getChildAt(0).performClick();
        answerPermissions(page, true);
        // The second tap, with the permission granted, saves the image and shows the album toast.
        waitFor("the album toast", 8000, () -> "评论引导图已经保存到相册".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks the platform and template shown at these places and creates the video by this name. */
    private static void create(KeywordVideoListActivity page, int platform, int template, String name) {
        FragmentManager fm = page.getSupportFragmentManager();
        page.findViewById(R.id.keywordvideolist_createvideo).performClick();
        GridView grid = dialog(fm, "createvideo").findViewById(R.id.gridview);
        // The grid must have built the cell at this index before it can be clicked.
        waitFor("platform cells", 5000, () -> grid.getChildCount() > platform);
        // One second of fake time lets pending main-looper work run before the item click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The position and the id are both passed as the index.
        grid.performItemClick(grid.getChildAt(platform), platform, platform);
        View templates = dialog(fm, "createvideostep2");
        RecyclerView list = templates.findViewById(R.id.recyclerview);
        // A negative template index means the template list is expected to fail with the 请先登录
        // toast, so the helper waits for that instead of for rows.
        waitFor("templates", 5000, () -> template < 0 ? "请先登录".equals(ShadowToast.getTextOfLatestToast()) : list.getChildCount() > template);
        if (template >= 0) list.getChildAt(template).performClick();
        // A null name keeps the prefilled name. An empty string clears it.
        if (name != null) ((EditText) templates.findViewById(R.id.popup_createname)).setText(name);
        templates.findViewById(R.id.popup_create).performClick();
    }

    @Test
    public void createVideosFromTwoTemplates() {
        TestSupport.registerAndLogin("13910006004", "secret6", null);
        String plan = plan("p1001", "创建计划", "");
        ActivityController<KeywordVideoListActivity> controller = planPage("p1001", plan, "创建计划");
        KeywordVideoListActivity page = controller.get();
        FragmentManager fm = page.getSupportFragmentManager();
        waitPlanLoaded(page, "星河文学");

        page.findViewById(R.id.keywordvideolist_createvideo).performClick();
        View permission = dialog(fm, "permissionrequest");
        // The overlay permission is faked as granted before agreeing, so the flow can go on to the
        // storage permissions.
        ShadowSettings.setCanDrawOverlays(true);
        permission.findViewById(R.id.permission_agree).performClick();
        answerPermissions(page, true);
        View platforms = dialog(fm, "createvideo");
        // Platforms show in grid order 通用, 抖音, 快手, 微信, 小红书, so index 1 is 抖音 and index 4 is 小红书.
        waitText(platforms, "选择发布平台|取消|通用|抖音|快手|微信|小红书|");
        GridView grid = platforms.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        View templates = dialog(fm, "createvideostep2");
        RecyclerView list = templates.findViewById(R.id.recyclerview);
        waitText(templates, "选择视频模板|取消|口令居中·图片背景|中间视频·剧情片段|");
        // The first template starts selected, and its selected mark, item_videotemplate_s, is
        // visible.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_videotemplate_s).getVisibility());
        // The video name is prefilled with the plan name.
        assertEquals("创建计划", ((EditText) templates.findViewById(R.id.popup_createname)).getText().toString());
        list.getChildAt(1).performClick();
        // Choosing the second template hides the first one's mark, so only one template is marked
        // at a time.
        waitFor("the second template chosen", 3000, () -> list.getChildAt(0).findViewById(R.id.item_videotemplate_s).getVisibility() == View.GONE);
        list.getChildAt(1).findViewById(R.id.item_openvideo).performClick();
        // The demo button starts a player whose url extra points at template 201's demo file.
        Intent demo = nextStarted(page);
        assertTrue(demo.getStringExtra("url").endsWith("tpl_201_demo.mp4"));
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, demo).setup().windowFocusChanged(true).get();
        assertEquals("视频预览", ((TextView) player.findViewById(R.id.center_title)).getText().toString());

        templates.findViewById(R.id.popup_create).performClick();
        String first = started(page, VideoExportActivity.class).getStringExtra("createuuid");
        DtbCreateInfo stored = DtbCreateInfo.getDtbCreateInfo(app(), first);
        // The stored task keeps the default name, the chosen platform and status 0, waiting.
        assertEquals("创建计划|抖音|0|", stored.createname + "|" + stored.mediatypename + "|" + stored.status + "|");

        create(page, 4, 2, "小红书视频");
        Intent export = started(page, VideoExportActivity.class);
        assertEquals("小红书", DtbCreateInfo.getDtbCreateInfo(app(), export.getStringExtra("createuuid")).mediatypename);
        // Losing focus and gaining it again makes the page reload, which brings in both new tasks.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        waitFor("both videos", 5000, () -> texts(page.findViewById(R.id.recyclerview)).matches("小红书视频\\|等待预处理\\|小红书\\|.*创建计划\\|等待预处理\\|抖音\\|.*"));
        // Once the two creations finish, no receiver for the createvideosuccess action may stay
        // registered on the application.
        assertTrue(shadowOf(app()).getRegisteredReceivers().stream().noneMatch(r -> r.getIntentFilter().hasAction("android.intent.action.createvideosuccess.receive")));
    }

    @Test
    public void dialogsOpenWhenThePlanPageIsRecreatedClose() {
        TestSupport.registerAndLogin("13910006009", "secret6", null);
        String plan = plan("p1001", "重建计划", "");
        // A failed task (status 12) gives the row a delete action, which opens the confirmation.
        video(plan, "101", "失败的视频", "12");
        ActivityController<KeywordVideoListActivity> controller = planPage("p1001", plan, "重建计划");
        RecyclerView rows = controller.get().findViewById(R.id.recyclerview);
        waitText(rows, "失败的视频|");
        assertTrue(tap(rows.getChildAt(0), "删除视频"));
        dialog(controller.get().getSupportFragmentManager(), "verifydialog");
        // recreate() destroys this activity and builds a new one, so controller.get() must be
        // called again to reach the new instance's fragments.
        controller.recreate();
        waitFor("the confirmation to close", 3000, () -> controller.get().getSupportFragmentManager().findFragmentByTag("verifydialog") == null);

        controller.get().findViewById(R.id.keywordvideolist_createvideo).performClick();
        dialog(controller.get().getSupportFragmentManager(), "permissionrequest");
        // The permission request opened before the recreate must not survive it either.
        controller.recreate();
        waitFor("the permission request to close", 3000, () -> controller.get().getSupportFragmentManager().findFragmentByTag("permissionrequest") == null);
    }

    @Test
    public void aVideoCreatedAfterThePlanPageStoppedClosesTheDialog() {
        TestSupport.registerAndLogin("13910006010", "secret6", null);
        String plan = plan("p1001", "停止计划", "");
        ShadowSettings.setCanDrawOverlays(true);
        // With the overlay and storage permissions already granted, create() goes straight to the
        // platform grid and skips the permission dialog.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<KeywordVideoListActivity> controller = planPage("p1001", plan, "停止计划");
        KeywordVideoListActivity page = controller.get();
        waitPlanLoaded(page, "星河文学");
        create(page, 1, 0, "停止时创建");
        // The activity is stopped with its state saved, so the create's result arrives while the
        // fragment manager can no longer commit normally.
        controller.pause().saveInstanceState(new Bundle()).stop();
        started(page, VideoExportActivity.class);
        controller.start().resume();
        // After resuming, the template dialog has been closed rather than left open over the
        // export.
        assertNull(page.getSupportFragmentManager().findFragmentByTag("createvideostep2"));
    }

    @Test
    public void createVideoRefusals() {
        TestSupport.registerAndLogin("13910006005", "secret6", null);
        // A p1003 plan has the provider 云海中文.
        String plan = plan("p1003", "拒绝计划", "XX6005");
        KeywordVideoListActivity page = planPage("p1003", plan, "拒绝计划").get();
        FragmentManager fm = page.getSupportFragmentManager();
        waitPlanLoaded(page, "云海中文");
        page.findViewById(R.id.keywordvideolist_createvideo).performClick();
        // Refusing the permission request shows the toast, closes the dialog, and never opens the
        // platform grid.
        assertTrue(tap(dialog(fm, "permissionrequest"), "拒绝"));
        assertEquals("您拒绝了授权，无法继续进行该操作,请手动打开权限后继续操作", ShadowToast.getTextOfLatestToast());
        waitFor("the dialog to close", 3000, () -> fm.findFragmentByTag("permissionrequest") == null);
        assertNull(fm.findFragmentByTag("createvideo"));

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An empty name stops the creation with 请收入素材名称！.
        create(page, 0, 0, "");
        assertEquals("请收入素材名称！", ShadowToast.getTextOfLatestToast());

        // With an invalid user hash, the template list fails with 请先登录, so no template gets
        // chosen.
        app().GetUserInfo(app()).setUserhash("expired");
        create(page, 1, -1, "名称");
        assertEquals("请选择模板！", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts any activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void finishedVideoInfoMarksTheVideoSeen() throws IOException {
        TestSupport.registerAndLogin("13910006006", "secret6", null);
        String plan = plan("p1001", "信息计划", "");
        DtbCreateInfo done = video(plan, "101", "完成的视频", "11");
        // The finished video is looked for as video_<createuuid>.mp4 in the task's folder, with a
        // .jpg cover beside it under the same base name.
        String file = VideoUtility.getvideofoldpath(app(), done.createuuid) + "video_" + done.createuuid;
        new FileOutputStream(file + ".mp4").close();
        try (FileOutputStream cover = new FileOutputStream(file + ".jpg")) {
            // A real 90×160 JPEG lets the cover decode into a drawable. An empty file would leave
            // the ImageView blank.
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, cover);
        }

        ActivityController<KeywordVideoListActivity> controller = planPage("p1001", plan, "信息计划");
        KeywordVideoListActivity page = controller.get();
        RecyclerView rows = page.findViewById(R.id.recyclerview);
        // A finished task not yet opened shows the 新 badge.
        waitText(rows, "完成的视频|新|视频生成成功|");
        rows.getChildAt(0).performClick();
        VideoInfoActivity info = open(VideoInfoActivity.class, nextStarted(page));
        View root = info.getWindow().getDecorView();
        waitText(root, done.keyword);
        // The copyable promotion text is built from the keyword and the entry page's title.
        String desc = "搜索口令「" + done.keyword + "」免费看《都市逆袭：龙王归来》";
        assertTrue(texts(root).contains("推广视频|挂载方法|推广口令|复制|" + done.keyword + "|推广文案|复制|" + desc + "|发布平台：|抖音|"));
        waitFor("the local cover", 5000, () -> ((ImageView) info.findViewById(R.id.downloadvideo_video)).getDrawable() != null);
        info.findViewById(R.id.downloadvideo_copykeyword).performClick();
        assertEquals(done.keyword, clip());
        info.findViewById(R.id.downloadvideo_copyintro).performClick();
        assertEquals(desc, clip());
        RecyclerView guides = info.findViewById(R.id.recyclerview);
        waitFor("two guide images", 5000, () -> guides.getChildCount() == 2);
        guides.getChildAt(1).performClick();
        answerPermissions(info, true);
        waitFor("the album toast", 8000, () -> "评论引导图已经保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        info.findViewById(R.id.downloadvideo_openvideo).performClick();
        // Opening the video plays the local mp4, not a server URL.
        assertEquals(file + ".mp4", nextStarted(info).getStringExtra("url"));

        controller.windowFocusChanged(false).windowFocusChanged(true);
        // After returning to the plan page, the badge is gone because viewing the info marks the
        // video as seen.
        waitFor("the badge to go", 5000, () -> texts(rows).startsWith("完成的视频|视频生成成功|"));
    }

    @Test
    public void mountTheMiniApps() {
        TestSupport.registerAndLogin("13910006007", "secret6", null);
        // The p1002 plan has one mini-app, so mounting it skips the picker. The p1001 plan has
        // two, so it opens the mountapp picker.
        DtbCreateInfo one = video(plan("p1002", "一个小程序", "QJ6007"), "101", "一个", "11");
        DtbCreateInfo two = video(plan("p1001", "两个小程序", ""), "101", "两个", "11");

        VideoInfoActivity info = open(VideoInfoActivity.class, new Intent(app(), VideoInfoActivity.class).putExtra("createuuid", one.createuuid));
        waitText(info.getWindow().getDecorView(), "挂载小程序");
        info.findViewById(R.id.downloadvideo_videosend).performClick();
        assertEquals("晨光书城小程序", clip());
        // With one mini-app, the click copies its name, fires its deep link, and opens guide page
        // 19.
        assertEquals("weixin://dl/business/?appid=wxmorning", nextStarted(info).getDataString());
        assertTrue(web(started(info, DiscoverWebActivity.class)).endsWith("noticecontent/19"));

        info = open(VideoInfoActivity.class, new Intent(app(), VideoInfoActivity.class).putExtra("createuuid", two.createuuid));
        waitText(info.getWindow().getDecorView(), "挂载小程序");
        info.findViewById(R.id.downloadvideo_videosend).performClick();
        View apps = dialog(info.getSupportFragmentManager(), "mountapp");
        waitText(apps, "挂载小程序|取消|星河阅读|挂载方法|星河阅读抖音版|挂载方法|");
        GridView grid = apps.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Before the target app's package is installed, picking the second mini-app shows only a
        // toast and fires no deep link.
        assertEquals("您还没有安装抖音,无法挂载小程序。", ShadowToast.getTextOfLatestToast());
        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        shadowOf(app().getPackageManager()).installPackage(douyin);
        // The package is registered with the shadow package manager, and the looper is idled
        // before the same cell is clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("抖音小程序：星河阅读", clip());
        // Now the click copies the mini-app's label and starts its deep link.
        assertEquals("snssdk1128://microapp?app_id=ttstarriver", nextStarted(info).getDataString());
    }
}

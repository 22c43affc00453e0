package com.elritec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.activity.BookListActivity;
import com.elritec.app.activity.KeywordVideoListActivity;
import com.elritec.app.activity.PreViewActivity;
import com.elritec.app.activity.ProductDetailsActivity;
import com.elritec.app.activity.TgListDataActivity;
import com.elritec.app.fragment.HomePageFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/**
 * Home: the product index (refresh, load-more, sort, search), the hot and new book lists, product
 * details, promotion data and creating a push plan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1800dp")
public class HomeTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    /** Runs the main looper, its clock moving on for animations, until the condition holds. */
    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The visible texts under the view, each followed by "|". */
    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) b.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    /** The titles (item_title) of the list's rows, in order. */
    static String titles(View list) {
        StringBuilder b = new StringBuilder();
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.item_title);
            if (title != null) b.append(title.getText()).append('|');
        }
        return b.toString();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        Object[] f = new Object[1];
        until(type.getSimpleName(), () -> {
            for (Fragment x : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(x) && x.getView() != null) f[0] = x;
            return f[0] != null;
        });
        return type.cast(f[0]);
    }

    /** Starts the activity an intent names, as the system would, with window focus. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void toast(String text) {
        until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String plan(String gsuuid, String name, String keyword) {
        JSONObject body = new JSONObject();
        body.put("gsuuid", gsuuid);
        body.put("planname", name);
        body.put("keyword", keyword);
        return TestSupport.api("createnewpushcode", body).getJSONObject("data").getString("uuid");
    }

    private static HomePageFragment home() {
        return fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), HomePageFragment.class);
    }

    private static final String ALL = "都市逆袭：龙王归来|重生之首富千金|修仙从签到开始|神医下山|";

    @Test
    public void homeIndexShowsProductsRefreshesAndLoadsToTheEnd() {
        TestSupport.registerAndLogin("13905000001", "secret5", null);
        View root = home().getView();
        View list = root.findViewById(R.id.recyclerview);
        until("rows", () -> titles(list).equals(ALL));
        String first = texts(((RecyclerView) list).getChildAt(0));
        assertTrue(first, first.matches("都市逆袭：龙王归来\\|隐忍三年的上门女婿一朝觉醒。\\|都市\\|逆袭\\|爽文\\|分成比例 70%\\|推广计划 \\d+\\|"));

        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        until("the end footer", () -> texts(list).endsWith("没有更多了|"));
        assertEquals(ALL, titles(list));
        until("load-more finished", () -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoRefresh());
        until("refreshed", () -> !texts(list).contains("没有更多了") && titles(list).equals(ALL));
    }

    @Test
    public void rankTabsSortTheIndex() {
        TestSupport.registerAndLogin("13905000002", "secret5", null);
        JSONObject byPlans = new JSONObject();
        byPlans.put("ranktype", "2");
        while (!TestSupport.api("getindexdata", byPlans).getJSONObject("data").getJSONArray("items").getJSONObject(0).getString("uuid").equals("p1004")) {
            plan("p1004", "排序", "");
        }
        View root = home().getView();
        View list = root.findViewById(R.id.recyclerview);
        until("rows", () -> titles(list).equals(ALL));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.horizontal_listview)).getChildAt(0);
        assertEquals("按照推荐等级排序|按照推\u2f34计划数排序|按照发布时间排序|", texts(tabs));
        tabs.getChildAt(2).performClick();
        until("by publish time", () -> titles(list).equals("修仙从签到开始|重生之首富千金|都市逆袭：龙王归来|神医下山|"));
        tabs.getChildAt(1).performClick();
        until("by plan count", () -> titles(list).startsWith("神医下山|"));
        int[] last = {Integer.MAX_VALUE};
        for (String count : texts(list).split("推广计划 ")) {
            if (!count.matches("\\d+\\|.*")) continue;
            int n = Integer.parseInt(count.substring(0, count.indexOf('|')));
            assertTrue(n <= last[0]);
            last[0] = n;
        }
        assertEquals(0xFFFF492D, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        tabs.getChildAt(0).performClick();
        until("by rank", () -> titles(list).equals(ALL));
    }

    @Test
    public void searchDialogFiltersAndResets() {
        TestSupport.registerAndLogin("13905000003", "secret5", null);
        HomePageFragment home = home();
        View list = home.getView().findViewById(R.id.recyclerview);
        until("rows", () -> titles(list).equals(ALL));
        tap(home.getView(), R.id.ll_right);
        DialogFragment dialog = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("searchdialog");
        until("the dialog", () -> dialog.getView() != null);
        type(dialog.getView(), R.id.search_gsname, "龙王");
        tap(dialog.getView(), R.id.search_submit);
        until("one match", () -> titles(list).equals("都市逆袭：龙王归来|"));
        until("the dialog closed", () -> !dialog.isAdded());

        tap(home.getView(), R.id.ll_right);
        DialogFragment again = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("searchdialog");
        until("the dialog", () -> again.getView() != null);
        type(again.getView(), R.id.search_gsname, "无此书名");
        tap(again.getView(), R.id.search_submit);
        toast("搜索结果为空！");
        assertTrue(again.isVisible());
        tap(again.getView(), R.id.search_reset);
        until("all rows again", () -> titles(list).equals(ALL) && !again.isAdded());
    }

    @Test
    public void hotAndNewBookListsWithTheirSearchPanel() {
        TestSupport.registerAndLogin("13905000004", "secret5", null);
        HomePageFragment home = home();
        tap(home.getView(), R.id.homepage_hotbooks);
        BookListActivity hot = start(TestSupport.nextStarted(home.getActivity()));
        View list = hot.findViewById(R.id.recyclerview);
        until("hot rows", () -> titles(list).equals("都市逆袭：龙王归来|重生之首富千金|神医下山|"));
        assertEquals("爆款书单", ((TextView) hot.findViewById(R.id.center_title)).getText().toString());
        tap(hot.getWindow().getDecorView(), R.id.ll_right);
        View panel = hot.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        type(panel, R.id.search_gsname, "神医");
        tap(panel, R.id.search_submit);
        until("one match", () -> titles(list).equals("神医下山|") && panel.getVisibility() == View.GONE);
        tap(hot.getWindow().getDecorView(), R.id.ll_right);
        type(panel, R.id.search_gsname, "修仙");
        tap(panel, R.id.search_submit);
        toast("搜索结果为空！");
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(panel, R.id.search_reset);
        until("all hot rows", () -> titles(list).equals("都市逆袭：龙王归来|重生之首富千金|神医下山|"));

        tap(home.getView(), R.id.homepage_todaybooks);
        BookListActivity fresh = start(TestSupport.nextStarted(home.getActivity()));
        assertEquals("近日上新", ((TextView) fresh.findViewById(R.id.center_title)).getText().toString());
        until("new rows", () -> titles(fresh.findViewById(R.id.recyclerview)).equals("重生之首富千金|修仙从签到开始|"));
    }
}

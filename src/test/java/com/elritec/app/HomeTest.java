/*
 * Drives the home screen, and the screens it leads to, under Robolectric on a tall window, with
 * data from the test server. The shared helpers run the main looper until a condition holds, read
 * row titles, tap views, and return fragments and dialog fragments once their views exist.
 * MoneyTest's footers and rows count a list's footers and rows. The tests cover paging and its
 * failures on the product index, the rank tabs, the search dialog across a recreation, the hot and
 * new book lists, product details, the promotion data list with its search panel and date pickers,
 * and creating push plans from two screens.
 */
package com.elritec.app;

import static com.elritec.app.TestSupport.clip;
import static com.elritec.app.TestSupport.plan;
import static com.elritec.app.TestSupport.start;
import static com.elritec.app.TestSupport.started;
import static com.elritec.app.TestSupport.text;
import static com.elritec.app.TestSupport.texts;
import static com.elritec.app.TestSupport.toast;
import static com.elritec.app.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elritec.app.activity.BookListActivity;
import com.elritec.app.activity.KeywordVideoListActivity;
import com.elritec.app.activity.PreViewActivity;
import com.elritec.app.activity.ProductDetailsActivity;
import com.elritec.app.activity.TgListDataActivity;
import com.elritec.app.adapter.sy.TgListDataAdapter;
import com.elritec.app.bean.sy.TgDataInfo;
import com.elritec.app.fragment.HomePageFragment;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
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
        TestSupport.runUntil(what, 10000, 50, condition);
    }

    /** The titles (item_title) of the list's rows, in order. */
    static String titles(View list) {
        // Only rows holding an item_title view count, so headers and footers add nothing. Each
        // title is followed by |, so two rows A and B give A|B|. Only attached children are read,
        // not rows scrolled off.
        StringBuilder b = new StringBuilder();
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.item_title);
            if (title != null) b.append(title.getText()).append('|');
        }
        return b.toString();
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The one-element array carries the match out of the lambda. A fragment counts only once
        // its view exists, and when several match, the last one in the manager's list wins.
        Object[] f = new Object[1];
        until(type.getSimpleName(), () -> {
            for (Fragment x : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(x) && x.getView() != null) f[0] = x;
            return f[0] != null;
        });
        return type.cast(f[0]);
    }

    static DialogFragment dialog(Object host, String tag) {
        Object[] d = new Object[1];
        until(tag, () -> {
            // A dialog shown by a fragment is looked up in that fragment's child manager, and one
            // shown by an activity in its support manager. The assignment inside the condition
            // stores the fragment and is true once reached, since f is not null there.
            Fragment f = (host instanceof Fragment ? ((Fragment) host).getChildFragmentManager() : ((FragmentActivity) host).getSupportFragmentManager()).findFragmentByTag(tag);
            return f != null && f.getView() != null && (d[0] = f) != null;
        });
        return (DialogFragment) d[0];
    }

    private static HomePageFragment home() {
        // Sets up a new MainActivity on each call and waits for its home fragment to have a view.
        return fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), HomePageFragment.class);
    }

    /**
     * The four index titles in rank order, joined the way titles joins them.
     */
    private static final String ALL = "都市逆袭：龙王归来|重生之首富千金|修仙从签到开始|神医下山|";

    @Test
    public void homeIndexShowsProductsRefreshesAndLoadsToTheEnd() {
        TestSupport.registerAndLogin("13905000001", "secret5", null);
        HomePageFragment home = home();
        View root = home.getView();
        View list = root.findViewById(R.id.recyclerview);
        until("rows", () -> titles(list).equals(ALL));
        String first = texts(((RecyclerView) list).getChildAt(0));
        // The first row's texts in view order: title, intro, three tags, share rate, and a plan
        // count that depends on plans made earlier, hence the \d+.
        assertTrue(first, first.matches("都市逆袭：龙王归来\\|隐忍三年的上门女婿一朝觉醒。\\|都市\\|逆袭\\|爽文\\|分成比例 70%\\|推广计划 \\d+\\|"));

        // A load-more with the API unreachable, then one offline, stops its spinner, adds no rows
        // and leaves page 2 to be asked for again.
        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        TestSupport.apiDown(true);
        // autoLoadMore returns true when it starts a load. The state goes back to None when the
        // load ends, whether it failed or not.
        assertTrue(refresh.autoLoadMore());
        until("the failed load-more finished", () -> refresh.getState() == RefreshState.None);
        TestSupport.apiDown(false);
        ConnectivityManager network = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app must stop the load-more without adding rows.
        shadowOf(network).setActiveNetworkInfo(null);
        assertTrue(refresh.autoLoadMore());
        until("the offline load-more finished", () -> refresh.getState() == RefreshState.None);
        assertEquals(ALL, titles(list));
        // The page index is still 1 after both failures, so the next load-more asks for page 2
        // again.
        assertEquals(1, TestSupport.pageindex(home));
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // With the network back, the load-more reaches the end. The rows stay the same four and
        // the end footer is added.
        refresh.autoLoadMore();
        until("the end footer", () -> texts(list).endsWith("没有更多了|"));
        assertEquals(ALL, titles(list));
        until("load-more finished", () -> refresh.getState() == RefreshState.None);
        // A refresh removes the end footer and shows all four rows again.
        assertTrue(refresh.autoRefresh());
        until("refreshed", () -> !texts(list).contains("没有更多了") && titles(list).equals(ALL));
    }

    @Test
    public void rankTabsSortTheIndex() {
        TestSupport.registerAndLogin("13905000002", "secret5", null);
        JSONObject byPlans = new JSONObject();
        byPlans.put("ranktype", "2");
        // Adds plans to p1004 until it heads the index sorted with ranktype 2, so that tab has a
        // known first row.
        while (!TestSupport.api("getindexdata", byPlans).getJSONObject("data").getJSONArray("items").getJSONObject(0).getString("uuid").equals("p1004")) {
            plan("p1004", "排序", "");
        }
        View root = home().getView();
        View list = root.findViewById(R.id.recyclerview);
        until("rows", () -> titles(list).equals(ALL));
        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        until("the end footer", () -> texts(list).endsWith("没有更多了|") && refresh.getState() == RefreshState.None);
        // The tabs are the children of the strip's first child.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.horizontal_listview)).getChildAt(0);
        // The dot in the middle pattern accepts any single character.
        assertTrue(texts(tabs).matches("按照推荐等级排序\\|按照推.计划数排序\\|按照发布时间排序\\|"));
        tabs.getChildAt(2).performClick();
        // Switching tabs reloads from the first page, so the earlier end footer is gone.
        until("by publish time, without the end footer", () -> titles(list).equals("修仙从签到开始|重生之首富千金|都市逆袭：龙王归来|神医下山|") && !texts(list).contains("没有更多了"));
        // A load-more is started and the tab switched right after; the list must still end up
        // sorted by plan count.
        assertTrue(refresh.autoLoadMore());
        tabs.getChildAt(1).performClick();
        until("by plan count", () -> titles(list).startsWith("神医下山|"));
        // Plan counts must not increase down the list. Splitting on the count label leaves pieces
        // that begin with digits and |, and other pieces are skipped. For example, counts 5, 3, 3
        // pass, while 3 then 5 fails.
        int[] last = {Integer.MAX_VALUE};
        for (String count : texts(list).split("推广计划 ")) {
            if (!count.matches("\\d+\\|.*")) continue;
            int n = Integer.parseInt(count.substring(0, count.indexOf('|')));
            assertTrue(n <= last[0]);
            last[0] = n;
        }
        // The selected tab's name takes this color.
        assertEquals(0xFFFF492D, ((TextView) tabs.getChildAt(1).findViewById(R.id.item_name)).getCurrentTextColor());
        tabs.getChildAt(0).performClick();
        until("by rank", () -> titles(list).equals(ALL));
    }

    @Test
    public void searchDialogFiltersAndResets() {
        TestSupport.registerAndLogin("13905000003", "secret5", null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomePageFragment home = fragment(main.get(), HomePageFragment.class);
        View list = home.getView().findViewById(R.id.recyclerview);
        until("rows", () -> titles(list).equals(ALL));
        // ll_right opens the search dialog, tagged searchdialog in the home fragment's child
        // manager.
        tap(home.getView(), R.id.ll_right);
        DialogFragment dialog = dialog(home, "searchdialog");
        type(dialog.getView(), R.id.search_gsname, "龙王");
        tap(dialog.getView(), R.id.search_submit);
        until("one match", () -> titles(list).equals("都市逆袭：龙王归来|"));
        // A search that matches closes the dialog.
        until("the dialog closed", () -> !dialog.isAdded());

        tap(home.getView(), R.id.ll_right);
        DialogFragment again = dialog(home, "searchdialog");
        type(again.getView(), R.id.search_gsname, "无此书名");
        tap(again.getView(), R.id.search_submit);
        toast("搜索结果为空！");
        // A search with no match shows a toast, keeps the dialog open and leaves the earlier match
        // in the list.
        assertTrue(again.isVisible());
        // A second search with no match, then a layout pass: the list lays out the adapter's
        // rows under one header.
        ShadowToast.reset();
        type(again.getView(), R.id.search_gsname, "也没有这本");
        tap(again.getView(), R.id.search_submit);
        toast("搜索结果为空！");
        list.requestLayout();
        until("laid out", () -> !list.isLayoutRequested());
        // After the forced layout, every adapter item must be a laid-out child. The one matching
        // row remains, and the empty-content text appears exactly once, which is why the split
        // gives two pieces.
        assertEquals(((RecyclerView) list).getAdapter().getItemCount(), ((RecyclerView) list).getChildCount());
        assertEquals("都市逆袭：龙王归来|", titles(list));
        assertEquals(2, texts(list).split("暂无内容").length);
        // Reset restores all four rows and closes the dialog.
        tap(again.getView(), R.id.search_reset);
        until("all rows again", () -> titles(list).equals(ALL) && !again.isAdded());

        // Turned, as on a rotation, and the dialog closed before the answer: the matches show.
        HomePageFragment turned = fragment(main.recreate().get(), HomePageFragment.class);
        View rows = turned.getView().findViewById(R.id.recyclerview);
        until("rows", () -> titles(rows).equals(ALL));
        tap(turned.getView(), R.id.ll_right);
        DialogFragment closed = dialog(turned, "searchdialog");
        type(closed.getView(), R.id.search_gsname, "神医");
        tap(closed.getView(), R.id.search_submit);
        // Tapping the header closes the dialog right after submitting. The answer that arrives
        // later must still fill the list with the match.
        tap(closed.getView(), R.id.popup_header);
        until("the match", () -> titles(rows).equals("神医下山|"));
    }

    @Test
    public void hotAndNewBookListsWithTheirSearchPanel() {
        TestSupport.registerAndLogin("13905000004", "secret5", null);
        HomePageFragment home = home();
        tap(home.getView(), R.id.homepage_hotbooks);
        // Tapping the hot-books entry starts BookListActivity, which is built here from the
        // started intent.
        BookListActivity hot = start(TestSupport.nextStarted(home.getActivity()));
        View list = hot.findViewById(R.id.recyclerview);
        until("hot rows", () -> titles(list).equals("都市逆袭：龙王归来|重生之首富千金|神医下山|"));
        assertEquals("爆款书单", ((TextView) hot.findViewById(R.id.center_title)).getText().toString());
        SmartRefreshLayout refresh = hot.findViewById(R.id.refreshLayout);
        ConnectivityManager network = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = network.getActiveNetworkInfo();
        // Keeps the wifi info, to restore it after the offline load-more.
        shadowOf(network).setActiveNetworkInfo(null);
        refresh.autoLoadMore();
        until("the offline load-more stopped", () -> refresh.getState() == RefreshState.None);
        assertEquals("都市逆袭：龙王归来|重生之首富千金|神医下山|", titles(list));
        // The offline load-more leaves the rows and the page index unchanged.
        assertEquals(1, TestSupport.pageindex(hot));
        shadowOf(network).setActiveNetworkInfo(wifi);
        refresh.autoLoadMore();
        // Loading to the end adds exactly one end footer.
        until("the end footer", () -> MoneyTest.footers(list) == 1 && refresh.getState() == RefreshState.None);

        tap(hot.getWindow().getDecorView(), R.id.ll_right);
        View panel = hot.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        type(panel, R.id.search_gsname, "神医");
        tap(panel, R.id.search_submit);
        // Submitting a search hides the panel and shows the matches with no footer. A load-more
        // then ends them with one footer.
        until("one match", () -> titles(list).equals("神医下山|") && panel.getVisibility() == View.GONE);
        assertEquals(0, MoneyTest.footers(list));
        refresh.autoLoadMore();
        until("the end of the matches", () -> MoneyTest.footers(list) == 1 && refresh.getState() == RefreshState.None);
        tap(hot.getWindow().getDecorView(), R.id.ll_right);
        type(panel, R.id.search_gsname, "修仙");
        tap(panel, R.id.search_submit);
        toast("搜索结果为空！");
        // When nothing matches, the panel stays open and the list keeps its earlier rows.
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(panel, R.id.search_reset);
        until("all hot rows", () -> titles(list).equals("都市逆袭：龙王归来|重生之首富千金|神医下山|"));

        // The new-books entry opens a second BookListActivity, with another title and other rows.
        tap(home.getView(), R.id.homepage_todaybooks);
        BookListActivity fresh = start(TestSupport.nextStarted(home.getActivity()));
        assertEquals("近日上新", ((TextView) fresh.findViewById(R.id.center_title)).getText().toString());
        until("new rows", () -> titles(fresh.findViewById(R.id.recyclerview)).equals("重生之首富千金|修仙从签到开始|"));
    }

    private static int icon(View root, int id) {
        // Index 1 of the compound drawables is the top one. The check reads which resource it was
        // created from.
        return shadowOf(((TextView) root.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static ProductDetailsActivity details(String gsuuid) {
        ProductDetailsActivity details = start(new Intent(TestSupport.app(), ProductDetailsActivity.class).putExtra("gsuuid", gsuuid));
        // Waits until the title is filled, which means the book has loaded.
        until("details", () -> !text(details, R.id.product_title).isEmpty());
        return details;
    }

    @Test
    public void productDetailsMaterialAndMiniAppPreview() {
        TestSupport.registerAndLogin("13905000005", "secret5", null);
        HomePageFragment home = home();
        RecyclerView list = home.getView().findViewById(R.id.recyclerview);
        until("rows", () -> titles(list).equals(ALL));
        list.getChildAt(1).performClick();
        ProductDetailsActivity details = start(TestSupport.nextStarted(home.getActivity()));
        until("details", () -> text(details, R.id.product_title).equals("重生之首富千金"));
        assertEquals("重回十八岁，她要改写命运。", text(details, R.id.product_intro));
        assertEquals("30000.00", text(details, R.id.product_totalmoney));
        assertTrue(text(details, R.id.product_plancnt).matches("\\d+"));
        assertEquals("分销比例：65%", text(details, R.id.product_fcrate));
        assertEquals("重生回到十八岁，这一次她不再任人摆布！", text(details, R.id.product_doc));
        View root = details.getWindow().getDecorView();
        int[] ids = {R.id.product_douyin, R.id.product_ks, R.id.product_weixin, R.id.product_qq, R.id.product_bilibili};
        int[] icons = {R.mipmap.pic_douyin_s, R.mipmap.pic_ks_s, R.mipmap.pic_wx_n, R.mipmap.pic_qq_n, R.mipmap.pic_bilibili_n};
        // For this book, the first two platforms show the _s icons and the other three the _n
        // icons.
        for (int i = 0; i < ids.length; i++) assertEquals(icons[i], icon(root, ids[i]));

        // ll_right tries to preview the mini app. The required app is not installed here, so a
        // toast shows instead.
        tap(root, R.id.ll_right);
        toast("您还没有安装微信,无法预览小程序。");
        // drawmaterial opens PreViewActivity with the book's copy text, and its ll_right copies
        // that text to the clipboard.
        tap(root, R.id.drawmaterial);
        PreViewActivity preview = start(TestSupport.nextStarted(details));
        assertEquals("素材提取", text(preview, R.id.center_title));
        assertEquals("重生回到十八岁，这一次她不再任人摆布！", text(preview, R.id.preview_content));
        tap(preview.getWindow().getDecorView(), R.id.ll_right);
        toast("复制成功！");
        assertEquals("重生回到十八岁，这一次她不再任人摆布！", clip());
    }

    @Test
    public void productDetailsButtonsWaitForTheBook() {
        TestSupport.registerAndLogin("13905000111", "secret5", null);
        // With the API down the book never loads. None of the three buttons may then start an
        // activity or show the createpush dialog.
        TestSupport.apiDown(true);
        ProductDetailsActivity details = start(new Intent(TestSupport.app(), ProductDetailsActivity.class).putExtra("gsuuid", "p1001"));
        View root = details.getWindow().getDecorView();
        for (int id : new int[]{R.id.product_createpush, R.id.product_pushdata, R.id.drawmaterial}) tap(root, id);
        assertNull(shadowOf(details).getNextStartedActivity());
        assertNull(details.getSupportFragmentManager().findFragmentByTag("createpush"));
    }

    /** Picks the date in the picker the tap opened (the stand-in has no wheels) and taps 确定. */
    private static void pick(Activity activity, int field, String picker, int daysAgo) throws ReflectiveOperationException {
        // The tap shows the picker. The TimePickerView is read from the activity's private field
        // by reflection and set to today minus daysAgo, and tv_finish in the latest dialog
        // confirms the date. Calendar.add handles crossing a month boundary.
        tap(activity.getWindow().getDecorView(), field);
        Field f = TgListDataActivity.class.getDeclaredField(picker);
        f.setAccessible(true);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ((TimePickerView) f.get(activity)).setDate(date);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
    }

    /** The keywords of all the rows the list holds, shown or scrolled off, in order. */
    private static String keywords(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        // Reads the adapter's data rather than the views, so rows scrolled off count too. With no
        // adapter the result is an empty string.
        if (list.getAdapter() != null) for (TgDataInfo row : ((TgListDataAdapter) list.getAdapter()).getData()) b.append(row.getKeyword()).append('|');
        return b.toString();
    }

    /** Loads more until the end footer is attached, and checks it is the one footer under the given rows. */
    private static void loadToEnd(SmartRefreshLayout refresh, RecyclerView list, String rows) {
        until("the end footer", () -> {
            // A new load-more starts only when the list is idle and has no footer yet, so repeated
            // polls never stack loads.
            if (refresh.getState() == RefreshState.None && MoneyTest.footers(list) == 0) refresh.autoLoadMore();
            return MoneyTest.footers(list) == 1 && refresh.getState() == RefreshState.None;
        });
        assertTrue(keywords(list), keywords(list).matches(rows));
        // The footer layout must hold exactly one child, so repeated loads must not add more
        // footers.
        assertEquals(1, ((TgListDataAdapter) list.getAdapter()).getFooterLayout().getChildCount());
    }

    @Test
    public void promotionDataListsMyPlansFiltersAndOpensOne() throws ReflectiveOperationException {
        TestSupport.registerAndLogin("13905000006", "secret5", null);
        // A plan made by another user must not appear in this user's list.
        plan("p1001", "乙的计划", "");
        TestSupport.registerAndLogin("13905000007", "secret5", null);
        // 14 CHUNJI and 9 QIUJI plans plus two made without a keyword, 25 in all. They are shown
        // newest first, in pages of 10.
        for (int i = 1; i <= 14; i++) plan("p1001", "春" + i, "CHUNJI" + i);
        for (int i = 1; i <= 9; i++) plan("p1001", "秋" + i, "QIUJI0" + i);
        String first = plan("p1001", "甲一", "");
        plan("p1001", "甲二", "");
        ProductDetailsActivity details = details("p1001");
        tap(details.getWindow().getDecorView(), R.id.product_pushdata);
        TgListDataActivity data = start(TestSupport.nextStarted(details));
        RecyclerView list = data.findViewById(R.id.recyclerview);
        until("my first page", () -> titles(list).startsWith("甲二|甲一|秋9|") && MoneyTest.rows(list) == 10);
        String row = texts(list.getChildAt(1));
        assertTrue(row, row.matches("甲一\\|去推广\\|入口页面：都市逆袭：龙王归来\\|推广口令：LW\\d{6}\\|申请时间：.*"));
        SmartRefreshLayout refresh = data.findViewById(R.id.refreshLayout);
        TestSupport.apiDown(true);
        // A load-more that fails must leave the next page to be loaded. The retry then reaches 20
        // rows.
        refresh.autoLoadMore();
        until("the failed load-more", () -> refresh.getState() == RefreshState.None);
        TestSupport.apiDown(false);
        refresh.autoLoadMore();
        until("the second page", () -> MoneyTest.rows(list) == 20 && refresh.getState() == RefreshState.None);
        // Scrolls down before loading the rest. The check below shows the list did not jump back
        // to the top.
        list.scrollToPosition(19);
        // The two plans made without a keyword carry server-given keywords of LW plus six digits.
        loadToEnd(refresh, list, "(LW\\d{6}\\|){2}(QIUJI0\\d\\|){9}(CHUNJI\\d+\\|){14}");
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        View root = data.getWindow().getDecorView(), panel = data.findViewById(R.id.search_view);
        tap(root, R.id.ll_right);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Keyword CHUNJI with a range from yesterday to today matches the 14 CHUNJI plans, shown
        // as 10 and then 4.
        type(root, R.id.popup_keyword, "CHUNJI");
        pick(data, R.id.popup_begintime, "beginpickerview", 1);
        pick(data, R.id.popup_endtime, "endpickerview", 0);
        // A picked date is shown as year-month-day hours:minutes.
        assertTrue(text(data, R.id.popup_begintime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        tap(root, R.id.popup_search);
        until("the first page of matches", () -> keywords(list).matches("(CHUNJI\\d+\\|){10}") && MoneyTest.footers(list) == 0 && panel.getVisibility() == View.GONE);
        loadToEnd(refresh, list, "(CHUNJI\\d+\\|){14}");

        tap(root, R.id.ll_right);
        // An empty keyword with an end date of yesterday matches nothing. A toast shows, and the
        // list keeps the earlier 14 matches.
        type(root, R.id.popup_keyword, "");
        pick(data, R.id.popup_endtime, "endpickerview", 1);
        tap(root, R.id.popup_search);
        toast("搜索结果为空！");
        assertTrue(keywords(list).matches("(CHUNJI\\d+\\|){14}"));
        // Reset clears the keyword, closes the panel and reloads all plans from page one, with no
        // footer.
        tap(root, R.id.search_reset);
        until("all my plans", () -> titles(list).startsWith("甲二|甲一|") && MoneyTest.rows(list) == 10 && panel.getVisibility() == View.GONE);
        assertEquals("", text(data, R.id.popup_keyword));
        assertEquals(0, MoneyTest.footers(list));

        // Opening a row passes its keyworduuid and plan name to KeywordVideoListActivity.
        list.getChildAt(1).performClick();
        Intent video = started(data, KeywordVideoListActivity.class);
        assertEquals(first, video.getStringExtra("keyworduuid"));
        assertEquals("甲一", video.getStringExtra("planname"));
    }

    @Test
    public void createPushPlanFromDetailsAndFromPromotionData() {
        TestSupport.registerAndLogin("13905000008", "secret5", null);
        ProductDetailsActivity details = details("p1001");
        // The plan count before creating a plan. It must grow by one for each plan made below.
        int count = Integer.parseInt(text(details, R.id.product_plancnt));
        tap(details.getWindow().getDecorView(), R.id.product_createpush);
        View dialog = dialog(details, "createpush").getView();
        // For p1001 the keyword field is hidden. The plan name is prefilled with the book title,
        // an underscore and 14 digits.
        assertEquals(View.GONE, dialog.findViewById(R.id.popup_keyword).getVisibility());
        String name = ((TextView) dialog.findViewById(R.id.popup_planname)).getText().toString();
        assertTrue(name, name.matches("都市逆袭：龙王归来_\\d{14}"));
        tap(dialog, R.id.popup_submit);
        // Submitting opens the plan's video list with the book's uuid, the plan name and a
        // non-empty keyworduuid.
        Intent video = started(details, KeywordVideoListActivity.class);
        assertEquals("p1001", video.getStringExtra("gsuuid"));
        assertEquals(name, video.getStringExtra("planname"));
        assertFalse(video.getStringExtra("keyworduuid").isEmpty());
        // The details page reloads its plan count once the plan is made.
        until("the plan count reloaded", () -> text(details, R.id.product_plancnt).equals("" + (count + 1)));

        tap(details.getWindow().getDecorView(), R.id.product_pushdata);
        // Built through a controller, so the activity can be destroyed at the end.
        ActivityController<TgListDataActivity> controller = Robolectric.buildActivity(TgListDataActivity.class, TestSupport.nextStarted(details)).setup().windowFocusChanged(true);
        TgListDataActivity data = controller.get();
        RecyclerView list = data.findViewById(R.id.recyclerview);
        until("the plan", () -> titles(list).equals(name + "|"));
        tap(data.getWindow().getDecorView(), R.id.tglist_createpush);
        View again = dialog(data, "createpush").getView();
        type(again, R.id.popup_planname, "第二个计划");
        tap(again, R.id.popup_submit);
        // Creating a plan from the promotion data screen also opens the video list. It reloads
        // that screen's list with the new plan first and updates the details page behind it.
        assertEquals("第二个计划", TestSupport.nextStarted(data).getStringExtra("planname"));
        until("the list reloaded", () -> titles(list).equals("第二个计划|" + name + "|"));
        until("the plan count reloaded", () -> text(details, R.id.product_plancnt).equals("" + (count + 2)));
        // Once destroyed, no receiver for the plan-created broadcast may still be a class declared
        // inside TgListDataActivity.
        controller.destroy();
        for (BroadcastReceiver r : shadowOf(TestSupport.app()).getReceiversForIntent(new Intent("android.intent.action.plancreatesuccess.receive"))) {
            assertNotEquals(TgListDataActivity.class, r.getClass().getEnclosingClass());
        }
    }

    @Test
    public void aPlanCreatedAfterTheDetailsStoppedClosesTheDialog() {
        TestSupport.registerAndLogin("13905000112", "secret5", null);
        Intent intent = new Intent(TestSupport.app(), ProductDetailsActivity.class).putExtra("gsuuid", "p1001");
        ActivityController<ProductDetailsActivity> controller = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().windowFocusChanged(true);
        ProductDetailsActivity details = controller.get();
        until("details", () -> !text(details, R.id.product_title).isEmpty());
        tap(details.getWindow().getDecorView(), R.id.product_createpush);
        tap(dialog(details, "createpush").getView(), R.id.popup_submit);
        // The activity is paused, its state saved and it is stopped before the plan-created answer
        // is handled. Once it starts again, the dialog must be gone and not left open.
        controller.pause().saveInstanceState(new Bundle()).stop();
        started(details, KeywordVideoListActivity.class);
        controller.start().resume();
        assertNull(details.getSupportFragmentManager().findFragmentByTag("createpush"));
    }

    @Test
    public void keywordRequiredOnlyInModesTwoAndThree() {
        TestSupport.registerAndLogin("13905000009", "secret5", null);
        // Uses this keyword for p1003 first, so the check on p1003 below finds it in use.
        plan("p1003", "占用", "签到口令05");
        ProductDetailsActivity mode2 = details("p1002");
        tap(mode2.getWindow().getDecorView(), R.id.product_createpush);
        View dialog = dialog(mode2, "createpush").getView();
        // For p1002 the keyword field is shown and required. With a keyword but an empty plan
        // name, the plan name is required next.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.popup_keyword).getVisibility());
        tap(dialog, R.id.popup_submit);
        toast("请输入推广唯一书名或口令！");
        type(dialog, R.id.popup_keyword, "首富口令");
        type(dialog, R.id.popup_planname, "");
        tap(dialog, R.id.popup_submit);
        toast("请输入计划名称！");

        // For p1003 the keyword must also be unused: the taken one is refused, and a new one opens
        // the video list.
        ProductDetailsActivity mode3 = details("p1003");
        tap(mode3.getWindow().getDecorView(), R.id.product_createpush);
        View unique = dialog(mode3, "createpush").getView();
        type(unique, R.id.popup_keyword, "签到口令05");
        tap(unique, R.id.popup_submit);
        toast("该书名或口令已被使用，请更换");
        type(unique, R.id.popup_keyword, "签到新口令05");
        tap(unique, R.id.popup_submit);
        started(mode3, KeywordVideoListActivity.class);
    }
}

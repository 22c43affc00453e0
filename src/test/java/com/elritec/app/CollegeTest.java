/*
 * Checks the College tab inside the main screen: its two tabs, what happens to the notices list
 * when a load-more runs offline or the API is down, the end of that list, and that help rows and
 * news details open the right content pages. The tall screen qualifier keeps every row laid out. A
 * RecyclerView only has child views for rows on screen, and the assertions read rows through
 * getChildAt and the list's text.
 */
package com.elritec.app;

import static com.elritec.app.HomeTest.fragment;
import static com.elritec.app.HomeTest.titles;
import static com.elritec.app.HomeTest.until;
import static com.elritec.app.MoneyTest.pull;
import static com.elritec.app.MoneyTest.rows;
import static com.elritec.app.TestSupport.start;
import static com.elritec.app.TestSupport.started;
import static com.elritec.app.TestSupport.texts;
import static com.elritec.app.TestSupport.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elritec.app.activity.DiscoverWebActivity;
import com.elritec.app.activity.NewsDetailsActivity;
import com.elritec.app.fragment.CollegeFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** College: the notices and help documents tabs, their pages, and news details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1800dp")
public class CollegeTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    @Test
    public void noticesAndHelpTabsPageAndOpenTheirPages() {
        TestSupport.registerAndLogin("13905000010", "secret5", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking ll_xy brings up CollegeFragment, which fragment then looks up.
        main.findViewById(R.id.ll_xy).performClick();
        View root = fragment(main, CollegeFragment.class).getView();
        ViewPager pager = root.findViewById(R.id.viewpager);
        // The tab strip's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.tabstrip)).getChildAt(0);
        assertEquals("公告|帮助文档|", texts(tabs));
        Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        View notices = first.getView();
        RecyclerView list = notices.findViewById(R.id.recyclerview);
        until("notices", () -> titles(list).equals("新书上架：修仙从签到开始|推广规则更新公告|提现到账时间说明|"));
        assertEquals("2024-07-01 18:00:00", ((TextView) list.getChildAt(0).findViewById(R.id.item_logtime)).getText().toString());
        SmartRefreshLayout layout = notices.findViewById(R.id.refreshLayout);
        ConnectivityManager cm = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the active network can be restored after the offline attempt.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(notices, false);
        // Offline, the load-more must still end and return to idle rather than keep spinning.
        until("the offline load-more to stop", () -> layout.getState() == RefreshState.None);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        TestSupport.apiDown(true);
        pull(notices, false);
        until("the failed load-more to stop", () -> layout.getState() == RefreshState.None);
        TestSupport.apiDown(false);
        // Neither failed load-more advanced the page index or added rows: still page 1 with 3
        // notices.
        assertEquals(1, TestSupport.pageindex(first));
        assertEquals(3, rows(notices));
        layout.autoLoadMore();
        // With the network and the API back, the next load-more ends with the no-more footer.
        until("the end footer", () -> texts(list).endsWith("没有更多了|"));

        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView help = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerview);
        until("help documents", () -> titles(help).equals("如何挂载小程序|视频推广指南|"));
        help.getChildAt(0).performClick();
        Intent page = started(main, DiscoverWebActivity.class);
        String url = web(page);
        // The first help row opens the content page with id 19.
        assertTrue(url, url.endsWith("/noticecontent/19"));
        // Launches the web screen from that intent, so it must start without failing.
        start(page);
    }

    @Test
    public void newsDetailsOpensByItsIntent() {
        NewsDetailsActivity news = start(new Intent(TestSupport.app(), NewsDetailsActivity.class).putExtra("id", "2"));
        assertEquals("资讯详情", ((TextView) news.findViewById(R.id.center_title)).getText().toString());
        // The id extra, here 2, selects the content page loaded into the screen's plain WebView.
        String url = shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/noticecontent/2"));
    }
}

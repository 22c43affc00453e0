/*
 * Builds a two-tab team screen: a toolbar whose left button closes the activity, and a ViewPager
 * of two fragments linked to a sliding tab strip. The base class calls the lifecycle hooks, but
 * tab setup waits until the window first gains focus. At that point initData fills the tab titles
 * and styles the strip. HandlePageData then creates the fragments, pairs each with its title in a
 * bean and attaches the adapter. The title list, fragment array and bean list are shared fields
 * and must be filled in exactly that order.
 */
package com.elritec.app.activity;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.bean.FragmentBean;
import com.elritec.app.fragment.FirstLevelTeamFragment;
import com.elritec.app.fragment.SecondLevelTeamFragment;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.DisplayUtility;
import com.elritec.app.widget.tab.PagerSlidingTabStrip;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class TeamActivity extends BaseMvpActivity<MultiPresenter> {

    private final static String TAG = TeamActivity.class.getName();
    /**
     * These fields are package-visible because TeamActivity_ViewBinding assigns them directly.
     */
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.tabstrip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Indexed in step with tablist: setFragmentList reads fragments[i] for each title, so the
     * array must have a fragment for every tab.
     */
    private Fragment[] fragments;
    private List<FragmentBean> mBeans;
    /**
     * One-shot flag cleared on the first focus gain. Without it, every return of focus would
     * append both titles again and rebuild the pager.
     */
    private Boolean isload = true;
    private List<String> tablist = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_team;
    }

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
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
    public void dealAfterInitView() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white_color));
        // Lets ImmersionBar offset the toolbar so its content sits below the status bar.
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("我的团队");
    }

    @Override
    protected void initData() {
        // Tab order must match the fragment slots in setFragmentsArgs: index 0 is the first-level
        // team, index 1 the second-level.
        tablist.add("一级团队");
        tablist.add("二级团队");
        setTabPagerIndicator();
        HandlePageData();
    }

    private void setTabPagerIndicator() {
        mTabStrip.setTextColorResourceSelector(R.drawable.selector_tab_withdraw);
        mTabStrip.setTextSize(15);
        mTabStrip.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        mTabStrip.setTextSizeSelected(15);
        // Sizes scale from a 720x1280 reference layout. On a 1080-pixel-wide screen the indicator
        // is 1080*60/720 = 90 px and each tab's side padding is 1080*206/720/2 = 154 px after
        // integer division. A 1920-pixel height gives 9 px of text padding.
        mTabStrip.setIndicatorWidth(DisplayUtility.getScreenWidth(this) * 60 / 720);
        mTabStrip.setTabPaddingLeftRight(DisplayUtility.getScreenWidth(this) * 206 / 720 / 2);
        mTabStrip.setIndicatortabTextPadding(DisplayUtility.getScreenHeight(this) * 6 / 1280);
        mTabStrip.setUnderlineColor(getResources().getColor(R.color.touming_background));
        mTabStrip.setIndicatorColor(getResources().getColor(R.color.color_FF492D));
        mTabStrip.setTextColor(getResources().getColor(R.color.color_666666));
    }

    private void setFragmentsArgs() {
        // The array length follows the tab count, so tablist must already be filled when this
        // runs.
        this.fragments = new Fragment[tablist.size()];
        FirstLevelTeamFragment tab_first = new FirstLevelTeamFragment();
        SecondLevelTeamFragment tab_second = new SecondLevelTeamFragment();
        fragments[0] = tab_first;
        fragments[1] = tab_second;
    }

    private void setFragmentList() {
        mBeans = new ArrayList<>();
        // Each bean gets id i, title i and fragments[i]. An empty tablist gives an empty list and
        // an adapter with no pages.
        for (int i = 0; i < tablist.size(); i++) {
            FragmentBean bean = new FragmentBean();
            bean.setId(i);
            bean.setTitle(tablist.get(i));
            bean.setFragment(fragments[i]);
            mBeans.add(bean);
        }
    }

    /**
     * Serves pages and titles from mBeans, so it can only be created after setFragmentList.
     */
    public class ViewPageAdapter extends FragmentPagerAdapter {

        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mBeans.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return mBeans.size();
        }

        /**
         * Left empty without calling super, so pages that leave the pager are not detached and
         * keep their views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mBeans.get(position).getTitle();
        }
    }

    private void HandlePageData() {
        setFragmentsArgs();
        setFragmentList();
        ViewPageAdapter adapter = new ViewPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The limit equals the page count, so both fragments stay loaded while swiping.
        mViewPager.setOffscreenPageLimit(mBeans.size());
        // The strip is attached after the adapter is set because it reads page count and titles
        // from it.
        mTabStrip.setViewPager(mViewPager);
        // The listener goes on the strip, which passes pager events on to it. All three callbacks
        // are empty.
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left toolbar area acts as a back button.
                TeamActivity.this.finish();
            }
        });
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError(Throwable errors) {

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
    public void onWindowFocusChanged(boolean hasFocus) {
        // Both focus and the flag are needed, so a later loss and regain of focus does not rebuild
        // the tabs.
        if (hasFocus && isload) {
            isload = false;
            // 初始化界面
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}

/*
 * Builds a two-tab pager screen. initData first fills the tab titles and styles the tab strip
 * using sizes scaled to the screen. It then creates one IndexCollegeFragment per title and wraps
 * each one, with its title and index, in a FragmentBean. The inner adapter serves both pages and
 * titles straight from that bean list. So the title list, the fragment array and the bean list
 * must keep the same length and order. Rx subscriptions bound through bindAutoDispose are disposed
 * at ON_DESTROY.
 */
package com.elritec.app.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpFragment;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.FragmentBean;
import com.elritec.app.bean.sy.IndexDataBean;
import com.elritec.app.contract.IndexDataContract;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.DisplayUtility;
import com.elritec.app.widget.tab.PagerSlidingTabStrip;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class CollegeFragment extends BaseMvpFragment<MultiPresenter>implements IndexDataContract.View {

    @BindView(R.id.toolbar)
    LinearLayout   toolbar;
    @BindView(R.id.tabstrip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Source of truth for the page count: the fragment array, the bean list and the adapter's
     * count are all sized from this list.
     */
    private List<String> tablist=new ArrayList<>();
    /**
     * Parallel to tablist by index; it is filled by setFragmentsArgs before setFragmentList reads
     * it.
     */
    private IndexCollegeFragment[] fragments;
    /**
     * Read by ViewPageAdapter for titles, pages and count, so it must be built before the adapter
     * is set.
     */
    private List<FragmentBean> mBeans;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_college;
    }

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        // Lets ImmersionBar adjust the bound toolbar to the status bar; it runs after views are
        // bound, so toolbar is not null here.
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Titles must be added before HandlePageData, because every size below derives from
        // tablist.
        tablist.add("公告");
        tablist.add("帮助文档");
        setTabPagerIndicator();
        HandlePageData();
    }
    private void setTabPagerIndicator() {
        mTabStrip.setTextColorResourceSelector(R.drawable.selector_tab_xy);
        mTabStrip.setTextSize(16);
        mTabStrip.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        mTabStrip.setTextSizeSelected(16);
        // Scales a 64px design width from a 720px-wide baseline. For example, on a 1080px screen
        // 1080*64/720 = 96px; multiplying first avoids losing precision to integer division.
        mTabStrip.setIndicatorWidth(DisplayUtility.getScreenWidth(getActivity())*64/720);
        // Half of a 132px design padding, per side. For example, 1080*132/720 = 198, then /2 =
        // 99px on each side.
        mTabStrip.setTabPaddingLeftRight(DisplayUtility.getScreenWidth(getActivity())*132/720/2);
        // Scales by screen height from a 1280px baseline. For example, 1920*6/1280 = 9px.
        mTabStrip.setIndicatortabTextPadding( DisplayUtility.getScreenHeight(getActivity())*6/1280);
        mTabStrip.setUnderlineColor(getResources().getColor(R.color.touming_background));
        mTabStrip.setIndicatorColor(getResources().getColor(R.color.white_color));
        mTabStrip.setTextColor(getResources().getColor(R.color.color_CCFFFFFF));
    }
    private void setFragmentsArgs() {
        fragments = new IndexCollegeFragment[tablist.size()];
        for (int i=0;i<tablist.size();i++){
            fragments[i] = new IndexCollegeFragment();
            Bundle bundle = new Bundle();
            // Each child receives its own tab title under the key "name".
            bundle.putSerializable("name", tablist.get(i));
            fragments[i].setArguments(bundle);
        }

    }
    private void setFragmentList() {
        mBeans = new ArrayList<>();
        for (int i=0;i<tablist.size();i++){
            FragmentBean bean1 = new FragmentBean();
            // The bean id is the page position, so id, title and fragment all share index i.
            bean1.setId(i);
            bean1.setTitle(tablist.get(i));
            bean1.setFragment(fragments[i]);
            mBeans.add(bean1);
        }
    }
    private void HandlePageData() {
        // Order matters: setFragmentList reads fragments[i], so the array must exist first.
        setFragmentsArgs();
        setFragmentList();
        mViewPager.setAdapter(new ViewPageAdapter(getChildFragmentManager()));
        // A limit equal to the page count (2 here) keeps every page created, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(mBeans.size());
        // Attached after the adapter is set, because the strip builds its tabs from the pager's
        // adapter titles.
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onSuccessIndexData(BaseObjectBean<IndexDataBean> response) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions converted with this are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }
    public class ViewPageAdapter extends FragmentPagerAdapter {
        @Override
        public CharSequence getPageTitle(int position) {
            return mBeans.get(position).getTitle();
        }

        public ViewPageAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);

        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance from mBeans instead of creating a new fragment per
            // call.
            return mBeans.get(position).getFragment();

        }

        @Override
        public int getCount() {
            return mBeans.size();
        }

        /**
         * Overridden without calling super, so pages are not detached when they leave the
         * offscreen window.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }
    }
}

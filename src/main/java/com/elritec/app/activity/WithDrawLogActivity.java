/*
 * Shows withdrawal records in four tabs, each page an IndexWithDrawLogFragment that receives its
 * tab label through the "name" argument. On the first window focus, initData fills the tab labels
 * and styles the PagerSlidingTabStrip. It then builds the fragments, wraps them in FragmentBean
 * entries and attaches a ViewPager adapter that reads those entries. All pages are kept alive: the
 * offscreen limit covers every page and the adapter never destroys an item.
 */
package com.elritec.app.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.bean.FragmentBean;
import com.elritec.app.fragment.IndexWithDrawLogFragment;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.DisplayUtility;
import com.elritec.app.widget.tab.PagerSlidingTabStrip;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class WithDrawLogActivity extends BaseMvpActivity<MultiPresenter> {
    private static final String TAG = WithDrawLogActivity.class.getCanonicalName();
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tabstrip)
    PagerSlidingTabStrip mTabStrip;
    private Boolean isload = true;
    /**
     * Filled by setFragmentList. The adapter reads titles, items and the count from it, so it must
     * be built before the adapter is set.
     */
    private List<FragmentBean> mBeans;
    private IndexWithDrawLogFragment[] fragments;
    /**
     * The order of labels here fixes the tab order, the fragment order and the FragmentBean ids.
     */
    private List<String> tablist = new ArrayList<String>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_userwithdrawlog;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealAfterInitView() {
        this.toolbar.setBackgroundColor(getResources().getColor(R.color.white_color));
        ImmersionBar.setTitleBar(this,toolbar);
        this.center_title.setText("提现记录");
    }
    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter<WithDrawLogActivity>(this);
    }
    @Override
    protected void initData() {
        // Runs once because onWindowFocusChanged guards the call with isload; a second call would
        // append the four labels again.
        this.tablist.add("全部");
        this.tablist.add("提现中");
        this.tablist.add("已通过");
        this.tablist.add("未通过");
        setTabPagerIndicator();
        HandlePageData();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        this.ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void dealBeforeInitView() {

    }

    private void setTabPagerIndicator() {
        mTabStrip.setTextColorResourceSelector(R.drawable.selector_tab_withdraw);
        mTabStrip.setTextSize(15);
        mTabStrip.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
        mTabStrip.setTextSizeSelected(15);
        // Sizes scale from a 720-pixel reference width. On a 1080-pixel-wide screen the indicator
        // is 1080*60/720 = 90 px. The left and right padding is 1080*45/720 = 67, halved by
        // integer division to 33.
        mTabStrip.setIndicatorWidth(DisplayUtility.getScreenWidth(this)*60/720);
        mTabStrip.setTabPaddingLeftRight(DisplayUtility.getScreenWidth(this)*45/720/2);
        // Text padding scales from a 1280-pixel reference height; for example, 1920*6/1280 = 9 px.
        mTabStrip.setIndicatortabTextPadding(DisplayUtility.getScreenHeight(this)*6/1280);
        mTabStrip.setUnderlineColor(getResources().getColor(R.color.touming_background));
        mTabStrip.setIndicatorColor(getResources().getColor(R.color.color_FF492D));
        mTabStrip.setTextColor(getResources().getColor(R.color.color_666666));
    }
    private void setFragmentsArgs(){
        // Creates one fragment per tab label, each receiving its label under the "name" key.
        fragments = new IndexWithDrawLogFragment[tablist.size()];
        for(int i = 0 ; i < tablist.size(); i++){
            fragments[i] = new IndexWithDrawLogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("name",tablist.get(i));
            fragments[i].setArguments(bundle);
        }
    }
    private void setFragmentList(){
        mBeans = new ArrayList<>();
        for(int i = 0; i < tablist.size(); i++){
            FragmentBean bean = new FragmentBean();
            bean.setId(i);
            bean.setTitle(tablist.get(i));
            // Reads fragments[i], so setFragmentsArgs must run first.
            bean.setFragment(fragments[i]);
            mBeans.add(bean);
        }
    }
    private void HandlePageData(){
        this.setFragmentsArgs();
        this.setFragmentList();
        mViewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager()));
        // Setting the limit to the page count keeps every page alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(mBeans.size());
        // The strip is bound after the adapter is set so it can read the page titles and count.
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
    public void initImmersionBar() {
        // Sets dark status bar text and dark navigation icons over a white navigation bar, with
        // keyboard handling turned off.
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).navigationBarColor(R.color.white_color).navigationBarDarkIcon(true).keyboardEnable(false).init();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            //加載数据
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
    @Override
    public void showLoading() {

    }
    @Override
    public void hideLoading() {
    }
    @Override
    public void onError(Throwable msg) {

    }
    public class ViewPageAdapter extends FragmentPagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the FragmentBean list, so the tab labels match tablist in order.
            return mBeans.get(position).getTitle();
        }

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
         * 不销毁页面，保留已创建的Fragment
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }
    }
}

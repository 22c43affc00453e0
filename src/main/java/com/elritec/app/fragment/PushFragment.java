/*
 * Hosts a two-page tab screen, a plan list and a video list, with a filter overlay that sends its
 * query to whichever page is selected. initData sets the tab titles, styles the tab strip and
 * builds the pager. The selected position is kept in tabindex, which the overlay setup and the
 * search and reset handlers read to choose which rows to show and which fragment to call. Filter
 * text lives in the overlay's fields, while begintime, endtime and createstatus hold the values
 * last derived by the pickers or handlers. Search and reset push their values into the page
 * through updateArguments; the pickers only fill a field or createstatus and send nothing.
 */
package com.elritec.app.fragment;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elritec.app.R;
import com.elritec.app.base.BaseMvpFragment;
import com.elritec.app.base.CustomApplication;
import com.elritec.app.bean.FragmentBean;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.DateUtility;
import com.elritec.app.utility.DisplayUtility;
import com.elritec.app.widget.tab.PagerSlidingTabStrip;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PushFragment extends BaseMvpFragment<MultiPresenter> {


    /**
     * The views below are filled by the matching binding class when the layout is bound, and are
     * null before that and after unbind, so handlers that use them must run only while the view
     * exists.
     */
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.tabstrip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.search_view)
    RelativeLayout search_view;
    @BindView(R.id.search_close)
    RelativeLayout search_close;
    @BindView(R.id.push_planname)
    EditText push_planname;
    @BindView(R.id.push_keyword)
    EditText push_keyword;
    @BindView(R.id.push_page)
    EditText push_page;
    @BindView(R.id.push_begintime)
    TextView push_begintime;
    @BindView(R.id.push_endtime)
    TextView push_endtime;
    @BindView(R.id.plan_search)
    TextView plan_search;
    @BindView(R.id.search_planreset)
    TextView search_planreset;
    @BindView(R.id.ll_planname)
    LinearLayout ll_planname;
    @BindView(R.id.ll_pushkeyword)
    LinearLayout ll_pushkeyword;
    @BindView(R.id.ll_pushpage)
    LinearLayout ll_pushpage;
    @BindView(R.id.ll_createname)
    LinearLayout ll_createname;
    @BindView(R.id.push_createname)
    EditText push_createname;
    @BindView(R.id.ll_createstatus)
    LinearLayout ll_createstatus;
    @BindView(R.id.push_createstatus)
    TextView push_createstatus;

    private TimePickerView beginpickerview;//开始日期选择对象
    private TimePickerView endpickerview;//结束日期选择对象
    private OptionsPickerView pvCustomOptions;//选择标签对象

    /**
     * One page per tab title, filled by setFragmentsArgs; the array index matches the pager
     * position.
     */
    private Fragment[] fragments;
    private List<String> tablist = new ArrayList<>();
    private List<FragmentBean> mBeans;
    /**
     * Typed references to the two pages so search and reset can call their updateArguments; both
     * are null until setFragmentsArgs runs.
     */
    private  PushPlanFragment planFragment = null;
    private  PushVideoFragment videoFragment = null;
    /**
     * Pager position last reported by onPageSelected; it starts at 0, the plan page, which is the
     * pager's first page.
     */
    private int tabindex = 0;
    private String begintime;                                             //开始时间
    private String endtime;                                               //结束时间
    /**
     * The status picker stores "-1" to "3" here; opening the overlay and pressing reset both clear
     * it to an empty string.
     */
    private String createstatus;                                          //创建状态

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Order matters: the status picker looks up the chosen row in this list and then matches its
     * text to a code, so the entries must stay aligned with the texts checked in
     * initCreateStatusPicker.
     */
    private List<String> cardItem = new ArrayList<>();           //选择状态

    /**
     * 获取布局文件
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_push;
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView(View view) {

    }
    /**
     * 初始化相关数据
     */
    @Override
    public void dealAfterInitView() {
        // ImmersionBar moves the title bar below the status bar, so the toolbar is given an opaque
        // white background.
        toolbar.setBackgroundColor(getResources().getColor(R.color.white_color)); //  设置状态导航栏背景色
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initData() {
        // The titles must be in place before the pager is built, because both the fragment array
        // and the bean list are sized from tablist.
        tablist.add("推广计划");
        tablist.add("推广视频");
        setTabPagerIndicator();
        HandlePageData();
    }

    private void setTabPagerIndicator() {
        mTabStrip.setTextColorResourceSelector(R.drawable.selector_tab_withdraw);
        mTabStrip.setTextSize(15);
        mTabStrip.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        mTabStrip.setTextSizeSelected(15);
        // Sizes are scaled from a 720 by 1280 design. On a screen 1080 px wide and 1920 px tall,
        // the indicator is 1080*60/720 = 90 px, each tab's side padding is 1080*206/720/2 = 154 px
        // after integer division, and the gap between indicator and text is 1920*6/1280 = 9 px.
        mTabStrip.setIndicatorWidth(DisplayUtility.getScreenWidth(getActivity()) * 60 / 720);
        mTabStrip.setTabPaddingLeftRight(DisplayUtility.getScreenWidth(getActivity()) * 206 / 720 / 2);
        mTabStrip.setIndicatortabTextPadding(DisplayUtility.getScreenHeight(getActivity()) * 6 / 1280);

        mTabStrip.setUnderlineColor(getResources().getColor(R.color.touming_background));
        mTabStrip.setIndicatorColor(getResources().getColor(R.color.color_FF492D));
        mTabStrip.setTextColor(getResources().getColor(R.color.color_666666));
    }

    private void setFragmentsArgs() {
        // Precondition: tablist has at least two entries, because slots 0 and 1 are written
        // directly. The plan page must stay at 0 and the video page at 1, since tabindex 0 and 1
        // are tied to those fragments.
        fragments = new Fragment[tablist.size()];
        planFragment = PushPlanFragment.newInstance();
        videoFragment = PushVideoFragment.newInstance();
        fragments[0] = planFragment;
        fragments[1] = videoFragment;
    }

    /**
     * Must run after setFragmentsArgs, since each bean takes fragments[i]. The bean id is the page
     * position.
     */
    private void setFragmentList() {
        mBeans = new ArrayList<>();
        for (int i = 0; i < tablist.size(); i++) {
            FragmentBean bean = new FragmentBean();
            bean.setId(i);
            bean.setTitle(tablist.get(i));
            bean.setFragment(fragments[i]);
            mBeans.add(bean);
        }
    }

    private void HandlePageData() {

        // These are added before the pager setup; the picker reads the list only when it is built,
        // which happens on a status click.
        cardItem.add("未提交");
        cardItem.add("等待生成");
        cardItem.add("正在生成");
        cardItem.add("生成成功");
        cardItem.add("生成失败");

        // The fragments must exist before the beans that wrap them, and the beans must exist
        // before the adapter, whose count and items read mBeans.
        setFragmentsArgs();
        setFragmentList();
        mViewPager.setAdapter(new ViewPageAdapter(getChildFragmentManager()));
        // A limit equal to the page count, here 2, keeps both pages alive, so planFragment and
        // videoFragment stay created while the user switches tabs.
        mViewPager.setOffscreenPageLimit(mBeans.size());
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // tabindex decides which filter rows the overlay shows and which page receives
                // search and reset.
                tabindex = position;
                // The application flag is set on every tab switch. Any exception, such as a
                // missing activity, is swallowed, so tabindex is still updated.
                try {
                    ((CustomApplication) getActivity().getApplicationContext()).setIsvideostatuschange(true);
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化监听事件
     */
    @Override
    protected void initListener() {

        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each opening of the overlay clears every field and the derived values, so it
                // starts with an empty filter. The page keeps its last query until search or reset
                // is pressed.
                push_planname.setText(null);
                push_keyword.setText(null);
                push_page.setText(null);
                push_begintime.setText(null);
                push_endtime.setText(null);
                push_createname.setText(null);

                createstatus = "";
                begintime = "";
                endtime = "";

                // Tab 0 shows plan name, keyword and page; tab 1 replaces the plan name row with
                // creator name and status. Any other tabindex leaves row visibility as it was.
                if(tabindex == 0){
                    ll_planname.setVisibility(View.VISIBLE);
                    ll_pushkeyword.setVisibility(View.VISIBLE);
                    ll_pushpage.setVisibility(View.VISIBLE);

                    ll_createname.setVisibility(View.GONE);
                    ll_createstatus.setVisibility(View.GONE);

                }else if(tabindex == 1){
                    ll_pushkeyword.setVisibility(View.VISIBLE);
                    ll_createname.setVisibility(View.VISIBLE);
                    ll_pushpage.setVisibility(View.VISIBLE);
                    ll_createstatus.setVisibility(View.VISIBLE);

                    ll_planname.setVisibility(View.GONE);
                }

                search_view.setVisibility(View.VISIBLE);

            }
        });

        plan_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All fields are read regardless of tab; only the ones the selected page takes are
                // passed on.
                String planname = push_planname.getText().toString();
                String keyword = push_keyword.getText().toString();
                String page = push_page.getText().toString();
                String createname = push_createname.getText().toString();
                // Adds a seconds field to the minute-precision picker text. An empty field stays
                // an empty string, as reset passes it.
                begintime = push_begintime.getText().toString().isEmpty() ? "" : push_begintime.getText().toString() + " 00";
                // Example: a begin text T is sent as T + " 00" and an end text T as T + " 59", so
                // picking the same minute for both spans that whole minute.
                endtime = push_endtime.getText().toString().isEmpty() ? "" : push_endtime.getText().toString() + " 59";

                // The plan page gets name, page, keyword and times. The video page gets creator
                // name, page, keyword, status and times. createstatus is set only by the status
                // picker, so the plan page never receives it.
                if(tabindex == 0){
                    if(planFragment != null){
                        planFragment.updateArguments(planname,page,keyword,begintime,endtime);
                    }
                }else if(tabindex == 1){
                    if(videoFragment != null){
                        videoFragment.updateArguments(createname,page,keyword,createstatus,begintime,endtime);
                    }
                }

            }
        });

        search_planreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fields are cleared first and then read back, so every value passed below is
                // an empty string.
                push_planname.setText("");
                push_keyword.setText("");
                push_page.setText("");
                push_createname.setText("");
                push_begintime.setText("");
                push_endtime.setText("");
                // As with search on empty fields, the cleared times are passed as plain empty
                // strings with no seconds suffix.
                begintime = "";
                endtime = "";
                createstatus = "";

                String planname = push_planname.getText().toString();
                String keyword = push_keyword.getText().toString();
                String page = push_page.getText().toString();
                String createname = push_createname.getText().toString();

                // Unlike search, reset also hides the overlay before sending the cleared query to
                // the selected page.
                search_view.setVisibility(View.GONE);

                if(tabindex == 0){
                    if(planFragment != null){
                        planFragment.updateArguments(planname,page,keyword,begintime,endtime);
                    }
                }else if(tabindex == 1){
                    if(videoFragment != null){
                        videoFragment.updateArguments(createname,page,keyword,createstatus,begintime,endtime);
                    }
                }

            }
        });

        search_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing keeps the field contents and sends nothing, so the page keeps its
                // current query.
                search_view.setVisibility(View.GONE);
            }
        });


        push_begintime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on every click, so it always opens at the current date
                // rather than at the last pick.
                initBeginTimePicker();
                beginpickerview.show();
            }
        });

        push_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initEndTimePicker();
                endpickerview.show();
            }
        });

        ll_createstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status picker is rebuilt on each click as well, reading cardItem afresh.
                initCreateStatusPicker();
                pvCustomOptions.show();
            }
        });

        search_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the overlay, so taps do not reach the
                // pager and tab strip underneath it.
                return true;
            }
        });

    }

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    /**
     * 进入当前页面需要显示加载（loading）动画
     */
    @Override
    public void showLoading() {

    }


    /**
     * 请求数据成功时隐藏加载（loading）动画
     */
    @Override
    public void hideLoading() {

    }
    /**
     * 网络请求错误后执行
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为深色，
                // 如果不支持状态栏字体变色，可以使用状态栏透明度，
                // 给状态栏添加20%透明度的黑色背景
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void dealBeforeInitView() {
    }

    @Override
    public <T extends Object> AutoDisposeConverter<T> bindAutoDispose() {
        // Rx streams converted with this are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    private void initBeginTimePicker() {//Dialog 模式下，在底部弹出
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February and month 2 in the end bound
        // below is March.
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2200, 2, 28);
        beginpickerview = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the text is stored; begintime is derived from it when search is pressed.
                push_begintime.setText(DateUtility.getDateStringyyyymmddhhmm(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData fires onTimeSelect with the wheels' current value.
                                // Cancel dismisses without it, so the field stays as it was.
                                beginpickerview.returnData();
                                beginpickerview.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                beginpickerview.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.divisionline_color))
                .build();
    }

    /**
     * Same setup as the begin picker. Only the target field and the picker reference differ, so
     * each pick lands in push_endtime.
     */
    private void initEndTimePicker() {//Dialog 模式下，在底部弹出
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2200, 2, 28);
        endpickerview = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                push_endtime.setText(DateUtility.getDateStringyyyymmddhhmm(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                endpickerview.returnData();
                                endpickerview.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                endpickerview.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.divisionline_color))
                .build();
    }


    private void initCreateStatusPicker(){//条件选择
        pvCustomOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // Maps the chosen row to its status code: index 0 gives "-1", index 1 gives "0",
                // and so on up to index 4 giving "3", that is, code = index - 1. Text that matches
                // none of them leaves createstatus unchanged.
                String tx = cardItem.get(options1).toString();
                if(tx.equalsIgnoreCase("未提交")){
                    createstatus = "-1";
                }else if(tx.equalsIgnoreCase("等待生成")){
                    createstatus = "0";
                }else if(tx.equalsIgnoreCase("正在生成")){
                    createstatus = "1";
                }else if(tx.equalsIgnoreCase("生成成功")){
                    createstatus = "2";
                }else if(tx.equalsIgnoreCase("生成失败")){
                    createstatus = "3";
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirm reports the selected row through onOptionsSelect before
                                // closing; cancel closes without changing createstatus.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .setDividerColor(getResources().getColor(R.color.divisionline_color))
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setContentTextSize(18)
                .build();
        // The data is set after build because each click builds a fresh picker, which shows a
        // single column taken from cardItem.
        pvCustomOptions.setPicker(cardItem);//添加数据
    }

    /**
     * Serves the beans built in setFragmentList. Page titles come from the same beans, so the tab
     * strip labels match tablist.
     */
    public class ViewPageAdapter extends FragmentPagerAdapter {

        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mBeans.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mBeans.get(position).getFragment();
        }

        /**
         * The empty body replaces the base detach, so a page that leaves the offscreen range keeps
         * its fragment attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mBeans.get(position).getTitle();
        }
    }

}

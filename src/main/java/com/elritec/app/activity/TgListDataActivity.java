/*
 * Shows a paged, searchable list of TgDataInfo records for the gsuuid passed in the intent. Each
 * load goes through gettglistdata, which signs a JSON request and hands it to TgListDataPresenter;
 * the reply comes back in onSuccess or onError. pageindex, ispulluprefresh and alllist are shared
 * state. Pull-to-refresh, search, reset and the plan-created broadcast all restart at page 1 with
 * an empty list, while load-more moves to the next page and appends to it. The first load waits
 * until the window first gains focus, and tapping a row opens that keyword's video list.
 */
package com.elritec.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elritec.app.Interface.NoticeDialogListener;
import com.elritec.app.R;
import com.elritec.app.adapter.sy.TgListDataAdapter;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.TgListDataInfo;
import com.elritec.app.bean.sy.TgDataInfo;
import com.elritec.app.contract.TgListDataContract;
import com.elritec.app.dialog.CreatePushDialog;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.presenter.TgListDataPresenter;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.DateUtility;
import com.elritec.app.utility.SignUtility;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 推广数据记录页
 */
public class TgListDataActivity extends BaseMvpActivity<MultiPresenter> implements
        TgListDataContract.View,
        NoticeDialogListener {
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.search_view)
    RelativeLayout search_view;
    @BindView(R.id.search_close)
    RelativeLayout search_close;
    @BindView(R.id.popup_begintime)
    TextView popup_begintime;
    @BindView(R.id.popup_endtime)
    TextView popup_endtime;
    @BindView(R.id.popup_search)
    TextView popup_search;
    @BindView(R.id.popup_keyword)
    EditText popup_keyword;
    @BindView(R.id.search_reset)
    TextView search_reset;
    @BindView(R.id.tglist_createpush)
    TextView tglist_createpush;
    /**
     * Footer inflated by addFootView; a fresh view is made on each call, and the removal code
     * checks getParent so it only detaches one that is attached.
     */
    private View mNodataFootView;
    private View mNodataView;
    private TimePickerView beginpickerview;
    private TimePickerView endpickerview;
    /**
     * Guards onWindowFocusChanged so the first fetch runs once, on the first focus gain only.
     */
    private Boolean isload = true;
    /**
     * Intent extras and search filters; keyword, starttime and endtime are still null on the first
     * fetch and become strings once a search or reset runs.
     */
    private String gsuuid, keyword, starttime, endtime, producttitle,keywordmode;
    /**
     * True only while a load-more request is in flight; onSuccess and onError use it to tell an
     * appended page from a first page.
     */
    private Boolean ispulluprefresh = false;
    /**
     * pageindex starts at 1 and grows by one per load-more; after two load-mores it is 3, so with
     * pagesize 10 the request asks for the third block of 10 rows.
     */
    private int pageindex = 1, pagesize = 10;
    private TgListDataAdapter adapter = null;
    private TgListDataPresenter tgListDataPresenter=null;
    /**
     * Accumulates every page of the current query; it is replaced by a new list, never cleared,
     * whenever a query starts again.
     */
    private List<TgDataInfo> alllist = new ArrayList<TgDataInfo>();
    /**
     * Last reply body, read by HandlePageData after onSuccess stores it.
     */
    private TgListDataInfo datainfo=null;
    private CommandHelper helper=null;

    @Override
    protected MultiPresenter createPresenter() {
        /* 可加载多个Presenter */
        MultiPresenter presenter = new MultiPresenter(this);
        // The presenter is kept in a field as well as inside MultiPresenter so gettglistdata can
        // call it directly; the field stays null until this method has run.
        presenter.addPresenter(tgListDataPresenter=new TgListDataPresenter());
        return presenter;
    }

    @Override
    public void BeforeLayoutId() {
        // Each extra is read only if present, so a missing one leaves its field null, and that
        // null then reaches the request JSON or CreatePushDialog.
        if (getIntent().hasExtra("gsuuid")) {
            gsuuid = getIntent().getStringExtra("gsuuid");
        }
        if (getIntent().hasExtra("producttitle")) {
            producttitle = getIntent().getStringExtra("producttitle");
        }
        if (getIntent().hasExtra("keywordmode")) {
            keywordmode = getIntent().getStringExtra("keywordmode");
        }
    }

    @Override
    public void dealBeforeInitView() {
        helper=new CommandHelper(this,null);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        /**
         * 注册广播
         */
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.plancreatesuccess.receive");
        // Registered here and unregistered in onDestroy; the receiver reloads the list when this
        // action arrives.
        registerReceiver(receiver, intentFilter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter is built here and not attached to the RecyclerView until HandlePageData
        // first has rows to show.
        adapter = new TgListDataAdapter(R.layout.item_planlist);
    }

    /**
     * 获取数据
     */
    private void gettglistdata() {
        // Builds six JSON items from the current filter and paging state; the two numbers are sent
        // as strings.
        JsonBean jsonBean = new JsonBean();
        jsonBean.addjsonitem("gsuuid", gsuuid);
        jsonBean.addjsonitem("keyword", keyword);
        jsonBean.addjsonitem("starttime", starttime);
        jsonBean.addjsonitem("endtime", endtime);
        jsonBean.addjsonitem("pageindex", String.valueOf(pageindex));
        jsonBean.addjsonitem("pagesize", String.valueOf(pagesize));
        String json = jsonBean.getjsonstring();
        // The JSON is signed under the method name gettglistdata, and its body form is sent
        // alongside; the reply arrives in onSuccess or onError.
        String requestparam = SignUtility.GetRequestParams(this, "gettglistdata", json);
        tgListDataPresenter.gettglistdata(this, requestparam, SignUtility.getbody(json));
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        gettglistdata();
    }

    /**
     * 加载事件
     */
    @Override
    public void initListener() {
        /* 左侧按钮点击 */
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /* 推广数据关键词搜索 */
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the keyword field and the two time labels are cleared; popup_keyword keeps
                // its text, and starttime and endtime keep their last values until search or reset
                // runs.
                keyword = "";
                popup_begintime.setText(null);
                popup_endtime.setText(null);
                search_view.setVisibility(View.VISIBLE);
            }
        });
        /**
         * 下拉刷新
         */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (mNodataFootView != null && mNodataFootView.getParent() != null) {
                    adapter.removeFooterView(mNodataFootView);
                }
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                // Page 1, a fresh list and ispulluprefresh false together make an empty reply show
                // the full no-data view instead of the end-of-list footer. The same block recurs
                // in search, reset and the receiver.
                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<TgDataInfo>();
                gettglistdata();
            }
        });
        /**
         * 上拉加载
         */
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page; onError takes it back if the request fails.
                pageindex = pageindex + 1;
                ispulluprefresh = true;
                gettglistdata();
            }
        });
        /**
         * 搜索框关闭按钮
         */
        search_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_view.setVisibility(View.GONE);
            }
        });
        popup_begintime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is rebuilt on every tap, so it opens on the current time each time.
                initBeginTimePicker();
                beginpickerview.show();
            }
        });
        popup_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initEndTimePicker();
                endpickerview.show();
            }
        });
        popup_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyword = popup_keyword.getText().toString();
                // Each bound is the picker text plus a fixed suffix, " 00" for the start and " 59"
                // for the end; an unpicked label gives just the suffix with its leading space.
                starttime = popup_begintime.getText().toString() + " 00";
                endtime = popup_endtime.getText().toString() + " 59";
                if (mNodataFootView != null && mNodataFootView.getParent() != null) {
                    adapter.removeFooterView(mNodataFootView);
                }
                // Search leaves the panel open; onSuccess hides it only when the reply has rows.
                refreshLayout.setEnableLoadMore(true);
                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<TgDataInfo>();
                //执行搜索
                gettglistdata();
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is taken from the adapter's own data at the tapped position, and its
            // keyword uuid and plan name go to CommandHelper together with gsuuid.
            TgDataInfo tgDataInfo=(TgDataInfo) adapter.getData().get(position);
            helper.ToKeywordVideoListActivity(gsuuid,tgDataInfo.getKeyworduuid(),tgDataInfo.getKeywordplanname());
        });
        /**
         * 重置按钮
         */
        search_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset empties the inputs and the filters, hides the panel, then reloads page 1
                // with no filter.
                popup_keyword.setText("");
                popup_begintime.setText("");
                popup_endtime.setText("");
                keyword = "";
                starttime = "";
                endtime = "";
                search_view.setVisibility(View.GONE);
                /* 查询当前计划下的所有关键词列表 */
                if (mNodataFootView != null && mNodataFootView.getParent() != null) {
                    adapter.removeFooterView(mNodataFootView);
                }
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<TgDataInfo>();
                //执行数据查询
                gettglistdata();
            }
        });
        /**
         * 新建推广按钮
         */
        tglist_createpush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the create dialog with the same three intent extras; the list reloads only
                // when the plan-created broadcast reaches the receiver.
                CreatePushDialog.newInstance(gsuuid,producttitle,keywordmode).show(getSupportFragmentManager(),"createpush");
            }
        });

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onError(Throwable e) {
        // A failed load-more takes back its page, so the next load-more asks for it again.
        if (ispulluprefresh) pageindex = pageindex - 1;
        // Both finish calls run whichever gesture started the request, so neither the header nor
        // the footer keeps spinning.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(BaseObjectBean<TgListDataInfo> itemsBaseObjectBean) {
        // Three outcomes: a body with data is handled below, a bean without data shows its
        // message, and a null bean only stops the spinners.
        if (itemsBaseObjectBean != null && itemsBaseObjectBean.getData() != null) {
            datainfo=itemsBaseObjectBean.getData();
            if (datainfo.getItems() != null && datainfo.getItems().size() > 0) {
                // Rows arrived, so an open search panel closes and the code below appends them.
                if (search_view.getVisibility() == View.VISIBLE) {
                    search_view.setVisibility(View.GONE);
                }
            } else {
                // An empty reply to a load-more ends paging with the footer; an empty first page
                // shows the no-data view, but only when the search panel is closed.
                if (ispulluprefresh) {
                    refreshLayout.setEnableLoadMore(false);
                    addFootView();
                } else if (search_view.getVisibility() == View.GONE) {
                    addNodataView();
                }
                // While the panel stays open the empty result is only toasted and HandlePageData
                // is skipped, so the list on screen is left as it was.
                if (search_view.getVisibility() == View.VISIBLE) {
                    CustomToast.ShowToast(this, "搜索结果为空！");
                }
            }
            // Checked after the steps above, so a reply with rows, which has just closed the
            // panel, always reaches HandlePageData.
            if (search_view.getVisibility() == View.GONE) {
                HandlePageData();
            }
        } else if (itemsBaseObjectBean != null) {
            CustomToast.ShowToast(this, itemsBaseObjectBean.getMessage());
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
    /**
     * 处理数据
     */
    private void HandlePageData() {
        // Nothing has been received yet, so there is nothing to append.
        if(datainfo==null){
            return;
        }
        List<TgDataInfo> items=datainfo.getItems();
        if (items != null) {
            alllist.addAll(items);
        }
        // With no rows at all it returns before hiding ll_nodata, so a no-data view shown by
        // onSuccess stays visible.
        if (alllist == null || alllist.size() == 0) {
            return;
        }
        ll_nodata.setVisibility(View.GONE);
        // Hands over the accumulated list on every page. setAdapter runs for a first page, so the
        // list starts from the top; a load-more keeps the attached adapter and the scroll position.
        adapter.setNewData(alllist);
        if (!ispulluprefresh || recyclerview.getAdapter() == null) recyclerview.setAdapter(adapter);
        // Redraws all rows, since setNewData was given the whole accumulated list and not just the
        // new page.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSubmit() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tglistdata;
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
    public void onWindowFocusChanged(boolean hasFocus) {
        // Triggers the first fetch once the window is on screen; isload is cleared first so later
        // focus changes skip it.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 添加无数据或无更多数据提示布局
     */
    private void addNodataView() {
        // Also turns off load-more, so an empty list cannot ask for page 2.
        ll_nodata.setVisibility(View.VISIBLE);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 添加尾部无数据
     */
    private void addFootView() {
        // Inflated against the RecyclerView for layout params but not attached; the adapter
        // attaches it as a footer.
        mNodataFootView = LayoutInflater.from(this).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        mNodataFootView.setVisibility(View.VISIBLE);
        adapter.addFooterView(mNodataFootView);
    }

    /**
     * 初始化开始时间选择器
     */
    private void initBeginTimePicker() {
        Calendar calendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        // Calendar.set counts months from zero; the picker only allows dates between these two
        // bounds.
        startCalendar.set(2014,1,23);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2200,2,28);
        //时间选择器
        beginpickerview = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                popup_begintime.setText(DateUtility.getDateStringyyyymmddhhmm(date));
            }
        })
                .setDate(calendar)// 如果不设置的话，默认是系统时间
                .setRangDate(startCalendar,endCalendar)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect above, which writes the formatted
                                // date into the begin label before the picker closes.
                                beginpickerview.returnData();
                                beginpickerview.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
     * 初始化结束时间选择器
     */
    private void initEndTimePicker() {
        Calendar calendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(2014,1,23);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2200,2,28);
        //时间选择器
        endpickerview = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Writes the chosen date into the end label, which search later reads as the end
                // bound.
                popup_endtime.setText(DateUtility.getDateStringyyyymmddhhmm(date));
            }
        })
                .setDate(calendar)// 如果不设置的话，默认是系统时间
                .setRangDate(startCalendar,endCalendar)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same Finish and Cancel handling as the begin picker, but aimed
                                // at the end picker.
                                endpickerview.returnData();
                                endpickerview.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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

    /**
     * Reloads the list from page 1 when the plan-created action arrives, using the same restart
     * steps as pull-to-refresh.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //计划创建成功后刷新列表
            if (intent.getAction().equalsIgnoreCase("android.intent.action.plancreatesuccess.receive")) {
                if (mNodataFootView != null && mNodataFootView.getParent() != null) {
                    adapter.removeFooterView(mNodataFootView);
                }
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<TgDataInfo>();
                //执行数据查询
                gettglistdata();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in dealAfterInitView.
        unregisterReceiver(receiver);
    }
}

/*
 * A home screen that shows a paged list of items, a row of three sort options, a search entry
 * point and two shortcut images. getindexdata builds each request from pageindex, pagesize,
 * ranktype and gsname and sends it through indexDataPresenter; the answer comes back in
 * onSuccessIndexData or onError. A non-empty page is stored in indexDataBean and appended to
 * alllist by HandlePageData. Pull-to-refresh, a sort tap and the two search broadcasts all reset
 * to page 1 with a new alllist before fetching, while load-more raises pageindex and sets
 * ispulluprefresh so a failed or offline request can step the page back. initListener uses
 * adapter, which exists only after dealAfterInitView has run.
 */
package com.elritec.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.adapter.sy.IndexListAdapter;
import com.elritec.app.adapter.sy.RankListAdapter;
import com.elritec.app.base.BaseMvpFragment;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.sy.IndexDataBean;
import com.elritec.app.bean.sy.ItemsInfo;
import com.elritec.app.bean.sy.RankInfo;
import com.elritec.app.contract.IndexDataContract;
import com.elritec.app.dialog.SearchDialog;
import com.elritec.app.presenter.IndexDataPresenter;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.DisplayUtility;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.widget.listview.HorizontialListView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * description:首页
 */
public class HomePageFragment extends BaseMvpFragment<MultiPresenter> implements IndexDataContract.View{

    /**
     * Passed to ImmersionBar.setTitleBar in dealAfterInitView so the title bar is laid out below
     * the status bar.
     */
    @BindView(R.id.toolbar)
    LinearLayout toolbar;

    /**
     * Built in dealBeforeInitView from the host activity and handler, and used to open the item
     * detail and book list screens.
     */
    private CommandHelper helper = null;

    @BindView(R.id.ll_right)
    LinearLayout ll_right;

    /**
     * Shows the three sort options; its height is scaled to the screen in dealAfterInitView.
     */
    @BindView(R.id.horizontal_listview)
    HorizontialListView horizontal_listview;

    /**
     * The page is 1-based: refresh, sort and search set it to 1, load-more adds one, and a failed
     * or offline load-more takes one off again.
     */
    private int pageindex = 1;//当前页
    private int pagesize = 10;//每页数
    /**
     * A tap on sort option position 0, 1 or 2 sets this to 1, 2 or 3.
     */
    private int ranktype = 1;//1 按照推荐等级排序, 2 按照推广计划数排序, 3 按照发布时间排序
    /**
     * Sent as searchstr on every request; a search broadcast fills it, while the reset broadcast
     * and the search button empty it.
     */
    private String gsname;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.homepage_hotbooks)
    ImageView homepage_hotbooks;

    @BindView(R.id.homepage_todaybooks)
    ImageView homepage_todaybooks;

    /**
     * The footer is inflated again each time addFootView runs, but the header is inflated once and
     * after that only shown or hidden.
     */
    private View mNodataFootView,mNodataView;

    private SearchDialog dialog = null;

    private IndexDataPresenter indexDataPresenter = null;

    /**
     * Holds the latest successful response until HandlePageData appends its items and sets it back
     * to null.
     */
    private IndexDataBean indexDataBean = null;

    private IndexListAdapter adapter = null;

    //是否上拉刷新
    private Boolean ispulluprefresh = false;

    //是否搜索
    private Boolean issearch = false;

    /**
     * Each reset replaces this list with a new one instead of clearing it, and the adapter only
     * receives the new list at the next HandlePageData.
     */
    private List<ItemsInfo> alllist = new ArrayList<>();

    private List<RankInfo> ranklist = null;
    private RankListAdapter rankListAdapter = null;

    /**
     * Handed to CommandHelper; the switch has no cases, so no message it receives is acted on
     * here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    /*************************** 首页搜索弹框传递信息 ****************************/
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions reset paging before fetching. The no-data views are put away, and
            // load-more is re-enabled because an empty page may have turned it off. The page goes
            // back to 1 and the list is fresh.
            if (intent.getAction().equalsIgnoreCase("android.intent.action.homepagesearchinput.receive")) {
                // A search broadcast without a gsname extra is ignored and starts no fetch.
                if (intent.hasExtra("gsname")) {
                    gsname = intent.getStringExtra("gsname");
                    // While issearch is true, an empty result shows a toast and skips
                    // HandlePageData; a non-empty result clears the flag and is drawn.
                    issearch = true;
                    // The footer is removed only while it is attached, so one that was never added
                    // or was already removed is skipped. The header is hidden and keeps its row.
                    if(mNodataFootView != null && mNodataFootView.getParent() !=null){
                        adapter.removeFooterView(mNodataFootView);
                    }
                    if(mNodataView != null && mNodataView.getParent() !=null){
                        mNodataView.setVisibility(View.GONE);
                    }
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                    pageindex = 1;
                    ispulluprefresh = false;
                    alllist = new ArrayList<>();
                    getindexdata();
                }
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.searchreset.receive")) {
                // Reset clears issearch and the search text, so the whole list comes back.
                issearch = false;
                gsname = "";
                if(mNodataFootView != null && mNodataFootView.getParent() !=null){
                    adapter.removeFooterView(mNodataFootView);
                }
                if(mNodataView != null && mNodataView.getParent() !=null){
                    mNodataView.setVisibility(View.GONE);
                }
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<>();
                getindexdata();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initView(View view) {
    }

    /**
     * The IndexDataPresenter is kept in its own field as well as added to the MultiPresenter,
     * because getindexdata calls it directly.
     */
    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter<>(this);
        multiPresenter.addPresenter(indexDataPresenter = new IndexDataPresenter());
        return multiPresenter;
    }

    @Override
    public void dealBeforeInitView() {
        helper = new CommandHelper(hostactivity, handler);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.homepagesearchinput.receive");
        intentFilter.addAction("android.intent.action.searchreset.receive");
        // Registered on the host activity, so it keeps receiving until onDestroyView unregisters
        // it.
        getActivity().registerReceiver(receiver, intentFilter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter is attached to recyclerview only when HandlePageData first runs, so the list
        // has no adapter until the first response or offline render.
        adapter = new IndexListAdapter(R.layout.item_indexlist);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) horizontal_listview.getLayoutParams();
        int phoneHeight = DisplayUtility.getScreenHeight(getActivity());
        // The sort row takes 48/1280 of the screen height with integer division: a 1920 px screen
        // gives 1920*48/1280 = 72 px.
        int height = (phoneHeight*48)/1280;
        layoutParams.height = height;
        horizontal_listview.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        //排序情况
        getranklist();
        //获取首页数据
        getindexdata();
    }

    /**
     * The first option starts selected, which matches the initial ranktype of 1.
     */
    private void getranklist(){
        ranklist = new ArrayList<>();
        ranklist.add(new RankInfo("按照推荐等级排序",true));
        ranklist.add(new RankInfo("按照推\u2f34计划数排序",false));
        ranklist.add(new RankInfo("按照发布时间排序",false));
        rankListAdapter = new RankListAdapter(getActivity());
        rankListAdapter.setList(ranklist);
        horizontal_listview.setAdapter(rankListAdapter);
        rankListAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the current page, sort type and search text. Offline, it redraws the list it holds
     * instead. finishRefresh runs at once, before any response arrives; onSuccessIndexData and
     * onError call it again.
     */
    private void getindexdata(){
        if (NetUtility.isNetworkAvailable(hostactivity)) {
            JsonBean jsonBean = new JsonBean();
            jsonBean.addjsonitem("pageindex", String.valueOf(pageindex));
            jsonBean.addjsonitem("pagesize", String.valueOf(pagesize));
            jsonBean.addjsonitem("ranktype", String.valueOf(ranktype));
            // Search text and sort type go out with every page, so later pages keep the same
            // filter and order as page 1.
            jsonBean.addjsonitem("searchstr", gsname);
            String jsonparam = jsonBean.getjsonstring();
            // Both the signature string and the request body are built from the same JSON, and the
            // signature also takes the method name.
            String signstr = SignUtility.GetRequestParams(getActivity(), "getindexdata", jsonparam);
            RequestBody jsonbody = SignUtility.getbody(jsonparam);
            indexDataPresenter.getindexdata(getActivity(), signstr, jsonbody);
        } else {
            // Offline, no page arrives: a load-more's page goes back, HandlePageData redraws
            // alllist as it is, and the load-more spinner stops.
            if (ispulluprefresh) pageindex = pageindex - 1;
            HandlePageData();
            refreshLayout.finishLoadMore();
        }
        refreshLayout.finishRefresh();
    }

    /**
     * Appends the last received page to alllist, once: the page is let go after it is appended. A
     * null or empty page leaves the list as it is, but the adapter is still rebound and redrawn.
     */
    private void HandlePageData() {
        if (indexDataBean != null && indexDataBean.getItems() != null && indexDataBean.getItems().size() > 0) {
            List<ItemsInfo> resultlist = indexDataBean.getItems();
            alllist.addAll(resultlist);
            indexDataBean = null;
        }
        adapter.setNewData(alllist);
        // The adapter is attached only once; after that, setNewData and notifyDataSetChanged
        // refresh the rows it already shows.
        if (recyclerview.getAdapter() == null) recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        // gsname is emptied before the dialog opens; a new search text comes back only through the
        // homepagesearchinput broadcast.
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gsname = "";
                dialog = SearchDialog.newInstance();
                dialog.show(getChildFragmentManager(), "searchdialog");
            }
        });

        // Pull-to-refresh repeats the reset used by the broadcasts: the no-data views go,
        // load-more is enabled again, and page 1 is fetched into a new list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(mNodataFootView != null && mNodataFootView.getParent() !=null){
                    adapter.removeFooterView(mNodataFootView);
                }
                if(mNodataView != null && mNodataView.getParent() !=null){
                    mNodataView.setVisibility(View.GONE);
                }
                HomePageFragment.this.refreshLayout.setEnableRefresh(true);
                HomePageFragment.this.refreshLayout.setEnableLoadMore(true);

                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<>();
                getindexdata();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; if it fails, onError takes it back. For
                // example, a failed load of page 3 returns pageindex to 2, so the next load-more
                // asks for page 3 again.
                pageindex = pageindex + 1;
                ispulluprefresh = true;
                getindexdata();
            }
        });

        horizontal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is matched by name, ignoring case; the three names differ, so
                // exactly the tapped option ends up selected.
                RankInfo rankInfo = (RankInfo) rankListAdapter.getItem(position);
                for(RankInfo ranksubInfo : ranklist){
                    if(ranksubInfo.getName().equalsIgnoreCase(rankInfo.getName())){
                        ranksubInfo.setSelected(true);
                    }else{
                        ranksubInfo.setSelected(false);
                    }
                }
                rankListAdapter.notifyDataSetChanged();

                // A new sort order starts a new list: the end footer and no-data header go, and
                // load-more is on again.
                if(mNodataFootView != null && mNodataFootView.getParent() !=null){
                    adapter.removeFooterView(mNodataFootView);
                }
                if(mNodataView != null && mNodataView.getParent() !=null){
                    mNodataView.setVisibility(View.GONE);
                }
                refreshLayout.setEnableLoadMore(true);
                pageindex = 1;
                // Positions 0 to 2 map to ranktype 1 to 3; any other position leaves ranktype as
                // it was.
                if(position == 0){
                    ranktype = 1;
                }else if(position == 1){
                    ranktype = 2;
                }else if(position == 2){
                    ranktype = 3;
                }
                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<>();
                getindexdata();
            }
        });

        // The lambda's adapter parameter hides the field; the tapped item's uuid opens its detail
        // screen.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ItemsInfo itemsInfo = (ItemsInfo) adapter.getData().get(position);
            helper.ProductDetailsActivity(itemsInfo.getUuid());
        });

        homepage_hotbooks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToBookListActivity(2);
            }
        });

        homepage_todaybooks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToBookListActivity(3);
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

    /**
     * No page is appended and the list is not redrawn, so the rows on screen stay as they were;
     * only the spinners stop and a load-more page step is undone.
     */
    @Override
    public void onError(Throwable e) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (ispulluprefresh) pageindex = pageindex - 1;
    }

    @Override
    public void onSuccessIndexData(BaseObjectBean<IndexDataBean> baseObjectBean) {
        if (baseObjectBean != null) {
            if (baseObjectBean.getCode() == 0 && baseObjectBean.getData() != null) {
                indexDataBean = baseObjectBean.getData();
                // A null items list is handled the same way as an empty one.
                if (indexDataBean.getItems() == null || (indexDataBean.getItems() != null && indexDataBean.getItems().size() == 0)) {
                    // An empty later page turns load-more off and adds the end footer, while an
                    // empty first page shows the no-data header instead.
                    if(ispulluprefresh){
                        refreshLayout.setEnableLoadMore(false);
                        addFootView();
                    }else{
                        addNodataView();
                    }
                    if (issearch) {
                        CustomToast.ShowToast(getActivity(), "搜索结果为空！");
                    }
                } else {
                    // A non-empty result closes the search dialog if it is showing and clears
                    // issearch, so the result is drawn below.
                    if (dialog != null && dialog.isVisible()) {
                        dialog.dismiss();
                    }
                    issearch = false;
                }
            } else {
                // On a non-zero code no page arrives; the previous one was let go once appended,
                // so the render below appends nothing.
                CustomToast.ShowToast(getActivity(), baseObjectBean.getMessage());
            }
            // After an empty search the adapter still holds the list it was last given, because
            // alllist was replaced and setNewData is skipped, so the rows from before the search
            // stay on screen.
            if (!issearch) {
                HandlePageData();
            }
        } else {
            // A null response shows a retry toast and draws nothing; the spinners are still
            // stopped below.
            CustomToast.ShowToast(getActivity(), "请稍候重试！");
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered on the host activity in dealAfterInitView, so it is unregistered there too.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Subscriptions converted with this are disposed when the fragment reaches ON_DESTROY.
     */
    @Override public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    //当返回的首页列表为空
    private void addNodataView(){
        // The view is inflated against recyclerview so its layout params resolve, and the adapter
        // owns the attachment. It is added once and then only shown or hidden, so the header's one
        // row is never removed and inserted again before the list has laid it out.
        if (!adapter.hasHeaderLayout()) {
            mNodataView = LayoutInflater.from(getActivity()).inflate(R.layout.part_nocontent, recyclerview, false);
            adapter.addHeaderView(mNodataView);
        }
        // Shown each time the first page comes back empty; the reset paths hide it again.
        mNodataView.setVisibility(View.VISIBLE);
    }

    private void addFootView(){
        // A new footer is added each time, but addFootView only runs when load-more has just been
        // turned off, and it stays off until a reset removes the footer, so two footers do not
        // pile up this way.
        mNodataFootView = LayoutInflater.from(getActivity()).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        mNodataFootView.setVisibility(View.VISIBLE);
        adapter.addFooterView(mNodataFootView);
    }
}

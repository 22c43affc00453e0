/*
 * Shows a paged, searchable list of book items of one list type, fetched through
 * IndexDataPresenter and drawn by IndexListAdapter in a pull-to-refresh RecyclerView. Every load
 * goes through getindexdata, which sends the current listtype, pageindex, pagesize and searchstr.
 * The reply arrives in onSuccessIndexData or onError, and HandlePageData appends its items to
 * alllist and hands that list to the adapter. Refresh, search reset and search submit restart at
 * page 1, load-more moves one page on, and ispulluprefresh tells the reply handlers which of these
 * was asked. Whether the search overlay is open also steers how a reply is shown, and the first
 * load starts when the window first gains focus.
 */
package com.elritec.app.activity;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elritec.app.R;
import com.elritec.app.adapter.sy.IndexListAdapter;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.sy.IndexDataBean;
import com.elritec.app.bean.sy.ItemsInfo;
import com.elritec.app.contract.IndexDataContract;
import com.elritec.app.presenter.IndexDataPresenter;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.SignUtility;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class BookListActivity extends BaseMvpActivity<MultiPresenter> implements IndexDataContract.View {

    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_view)
    RelativeLayout search_view;
    @BindView(R.id.popup_header)
    RelativeLayout popup_header;
    @BindView(R.id.search_gsname)
    EditText search_gsname;
    @BindView(R.id.search_reset)
    TextView search_reset;
    @BindView(R.id.search_submit)
    TextView search_submit;

    /**
     * Set false on the first window focus, so the initial load in onWindowFocusChanged happens
     * once.
     */
    private Boolean isload = true;
    /**
     * 1-based page number sent with each request; refresh, reset and submit set it to 1, load-more
     * adds one, and a failed or offline load-more takes it back.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    /**
     * List kind sent with every request; it stays 1 unless the starting intent has a listtype
     * extra, and the values 2 and 3 also pick the title.
     */
    private int listtype = 1;
    /**
     * Query text sent with every request, later pages included, so paging stays within the current
     * search; reset empties it.
     */
    private String searchstr = "";

    private IndexDataPresenter indexDataPresenter = null;

    private IndexDataBean indexDataBean = null;
    /**
     * Rows shown so far across pages; refresh, reset and a search reply replace it with a new list
     * rather than clearing it, and HandlePageData gives it to the adapter again.
     */
    private List<ItemsInfo> alllist = new ArrayList<>();  //所有数据列表
    /**
     * True only while the latest request is a load-more; it decides whether an empty reply ends
     * paging with a footer or shows the empty header, and whether a failure takes the page back.
     */
    private Boolean ispulluprefresh = false;  //是否上拉刷新
    private IndexListAdapter adapter = null;

    /**
     * Kept so refresh and reset can take the empty header and end footer off the adapter before
     * reloading.
     */
    private View mNodataView;
    private View mNodataFootView;
    private CommandHelper helper = null;

    @Override
    protected MultiPresenter createPresenter() {
        // The IndexDataPresenter is kept in a field so getindexdata can call it directly, and it
        // is also registered with the returned MultiPresenter.
        MultiPresenter multiPresenter = new MultiPresenter(this);

        indexDataPresenter = new IndexDataPresenter();
        multiPresenter.addPresenter(indexDataPresenter);

        return multiPresenter;
    }

    @Override
    protected void initData() {
        getindexdata();
    }

    /**
     * 获取首页数据
     */
    private void getindexdata() {
        // Offline, no request is sent and the rows shown stay as they are; a load-more takes back
        // its page.
        if(NetUtility.isNetworkAvailable(this)){
            // Example: the first load of list type 2 with no search sends listtype 2, pageindex 1,
            // pagesize 10, ranktype 1 and an empty searchstr; a third load-more after that sends
            // pageindex 4.
            JsonBean jsonbean = new JsonBean();
            jsonbean.addjsonitem("listtype", String.valueOf(listtype));
            jsonbean.addjsonitem("pageindex", String.valueOf(pageindex));
            jsonbean.addjsonitem("pagesize", String.valueOf(pagesize));
            jsonbean.addjsonitem("ranktype", "1");
            jsonbean.addjsonitem("searchstr", searchstr);
            String jsonstring = jsonbean.getjsonstring();

            // The same JSON string yields both the signed parameters for the method getindexdata
            // and the request body.
            String  params = SignUtility.GetRequestParams(this, "getindexdata", jsonstring);
            RequestBody body = SignUtility.getbody(jsonstring);

            indexDataPresenter.getindexdata(this, params, body);
        }else{
            if (ispulluprefresh) pageindex = pageindex - 1;
            refreshLayout.finishLoadMore();
        }
        // This runs both online and offline, so the pull-down animation ends once the request is
        // sent; the reply handlers end it again.
        refreshLayout.finishRefresh();  //停止刷新动画
    }

    /**
     * 处理数据源到页面
     */
    private void HandlePageData() {
        // A missing or empty item list adds nothing, yet the adapter still gets alllist, so a list
        // emptied by a refresh is shown as empty.
        if (indexDataBean != null && indexDataBean.getItems() != null && indexDataBean.getItems().size() > 0) {
            alllist.addAll(indexDataBean.getItems());
        }

        adapter.setNewData(alllist);
        // A fresh load attaches the adapter again; a load-more attaches it only if none is
        // attached yet.
        if (!ispulluprefresh || recyclerview.getAdapter() == null) recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {  //刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Removes any header or footer left by an earlier empty reply, turns refresh and
                // load-more back on, and starts over at page 1 with a new list; searchstr is kept,
                // so a refresh repeats the current search.
                if(mNodataFootView !=null && mNodataFootView.getParent()!=null){ //之前已经失败过了
                    adapter.removeFooterView(mNodataFootView);
                }
                if(mNodataView!=null && mNodataView.getParent()!=null){ //之前已经失败过了
                    adapter.removeHeaderView(mNodataView);
                }


                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<>();
                getindexdata();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after pages 1 and 2 this asks for page 3; if that reply is empty,
                // load-more is turned off and the end footer is added.
                pageindex++;
                ispulluprefresh = true;
                getindexdata();
            }
        });
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the overlay; nothing loads until submit or reset.
                search_view.setVisibility(View.VISIBLE);
            }
        });
        // adapter must already exist here; it is created in dealAfterInitView. A tapped row opens
        // the detail screen for that row's uuid.
        adapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int i) -> {
            ItemsInfo item = (ItemsInfo) adapter.getData().get(i);
            helper.ProductDetailsActivity(item.getUuid());
        });
        search_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch on the overlay, so taps on it go no further.
                return true;
            }
        });
        // Leaves the search without reloading; the rows shown stay those of the last accepted
        // query, which further pages keep to.
        popup_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_gsname.setText("");
                search_view.setVisibility(View.GONE);
            }
        });
        search_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the query and hides the overlay, then reloads from page 1 like a refresh;
                // with the overlay hidden, the reply is drawn as a normal list.
                search_gsname.setText("");
                searchstr = "";
                search_view.setVisibility(View.GONE);
                if(mNodataFootView !=null && mNodataFootView.getParent()!=null){ //之前已经失败过了
                    adapter.removeFooterView(mNodataFootView);
                }
                if(mNodataView!=null && mNodataView.getParent()!=null) { //之前已经失败过了
                    adapter.removeHeaderView(mNodataView);
                }
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<>();
                getindexdata();
            }
        });
        search_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // alllist and the open overlay are kept here; onSuccessIndexData decides from the
                // reply whether the old rows are dropped.
                searchstr = search_gsname.getText().toString();
                pageindex = 1;
                ispulluprefresh = false;
                getindexdata();
            }
        });
    }

    /**
     * 获取首页数据回调
     */
    @Override
    public void onSuccessIndexData(BaseObjectBean<IndexDataBean> indexDataBeanBaseObjectBean) {
        if (indexDataBeanBaseObjectBean != null && indexDataBeanBaseObjectBean.getData() != null) {
            indexDataBean = indexDataBeanBaseObjectBean.getData();

            // With results and the overlay open, this is a search reply: the overlay closes and
            // the old rows are dropped, with their end footer, so only matches are shown and paged.
            if (indexDataBean.getItems() != null && indexDataBean.getItems().size() > 0) {
                if (search_view.getVisibility() == View.VISIBLE) {
                    search_view.setVisibility(View.GONE);
                    if(mNodataFootView !=null && mNodataFootView.getParent()!=null){
                        adapter.removeFooterView(mNodataFootView);
                    }
                    refreshLayout.setEnableLoadMore(true);
                    alllist = new ArrayList<>();
                }
            } else {
                // Empty reply: on a load-more the last page has been passed, so paging stops with
                // the end footer; on a fresh load with the overlay closed, the empty header is
                // shown.
                if (ispulluprefresh) {
                    refreshLayout.setEnableLoadMore(false);
                    addFootView();
                }else{
                    if(search_view.getVisibility() == View.GONE) {
                        addNodataView();
                    }
                }

                // An empty search keeps the overlay open and only shows a toast.
                if (search_view.getVisibility() == View.VISIBLE) {
                    CustomToast.ShowToast(this, "搜索结果为空！");
                }
            }
            // While the overlay is still open after an empty search, the list is left as it was.
            if(search_view.getVisibility() == View.GONE) {
                HandlePageData();
            }
        } else if (indexDataBeanBaseObjectBean != null) {
            // A reply without data shows the server's message and adds nothing to the list.
            CustomToast.ShowToast(this, indexDataBeanBaseObjectBean.getMessage());
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable throwable) {
        // A failed load-more takes back its page, so the next load-more asks for it again.
        if (ispulluprefresh) pageindex = pageindex - 1;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open search overlay and consumes the key; otherwise the screen
        // finishes.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if(search_view.getVisibility() == View.VISIBLE){
                search_view.setVisibility(View.GONE);
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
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
    public void BeforeLayoutId() {
        if(this.getIntent().hasExtra("listtype")){
            // listtype keeps its default of 1 when the intent has no listtype extra.
            listtype = this.getIntent().getIntExtra("listtype", listtype);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);

        ll_right.setVisibility(View.VISIBLE);
        iv_right.setBackgroundResource(R.mipmap.ic_search_paln);

        helper = new CommandHelper(this, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);

        // The adapter is made here but is attached to the list only in HandlePageData, after the
        // first reply.
        adapter = new IndexListAdapter(R.layout.item_indexlist);
        // Types 2 and 3 get their own title; any other type keeps the layout's title text.
        if(listtype == 2){
            center_title.setText("爆款书单");
        }else if(listtype == 3){
            center_title.setText("近日上新");
        }
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_booklist;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the first focus gain starts the initial load; later focus changes only pass through
        // to super.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void addNodataView() {
        // Inflated with recyclerview as parent but not attached to it, then added as an adapter
        // header; each call replaces the stored reference.
        mNodataView = LayoutInflater.from(this).inflate(R.layout.part_nocontent, recyclerview,false);
        mNodataView.setVisibility(View.VISIBLE);
        adapter.addHeaderView(mNodataView);
    }
    private void addFootView() {
        // Same as addNodataView, but for the end-of-list footer that appears when a load-more
        // returns no items.
        mNodataFootView = LayoutInflater.from(this).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        mNodataFootView.setVisibility(View.VISIBLE);
        adapter.addFooterView(mNodataFootView);
    }


}

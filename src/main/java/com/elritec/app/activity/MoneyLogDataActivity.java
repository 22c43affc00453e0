/*
 * Shows a paged list of money log entries fetched from the server through MoneyLogDataPresenter,
 * with pull-to-refresh and load-more on a SmartRefreshLayout. The first page is requested from
 * onWindowFocusChanged the first time the window gains focus. Each request sends the current
 * pageindex and pagesize, and onSuccessMoneyLogData appends the returned items to alllist, which
 * backs the adapter. Refresh resets the page to 1 and empties the list. Load-more raises the page
 * and sets ispulluprefresh, so an empty reply ends paging with a footer instead of showing the
 * empty panel. onError rolls back the page of a failed load-more.
 */
package com.elritec.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.adapter.user.MoneyLogDataListAdapter;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.user.ItemMoneyLogInfo;
import com.elritec.app.bean.user.MoneyLogDataInfo;
import com.elritec.app.contract.MoneyLogDataContract;
import com.elritec.app.presenter.MoneyLogDataPresenter;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.SignUtility;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MoneyLogDataActivity extends BaseMvpActivity<MultiPresenter> implements MoneyLogDataContract.View {

    private static final String TAG = MoneyLogDataActivity.class.getName();

    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;

    @BindView(R.id.part_nocontent)
    LinearLayout part_nocontent;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * True until the first window focus triggers the initial load; it is then cleared so later
     * focus changes do not reload.
     */
    private Boolean isload = true;

    private MoneyLogDataListAdapter adapter = null;

    /**
     * Page number sent with each request, starting at 1. Refresh resets it to 1, load-more adds
     * one, and a failed load-more subtracts it back.
     */
    private int pageindex = 1;

    private int pagesize = 10;


    private View mNodataView;

    /**
     * True while the pending request is a load-more, and false for the first load and for refresh.
     * It decides whether an empty reply shows the footer or the empty panel, and whether onError
     * rolls back pageindex.
     */
    private Boolean ispulluprefresh = false;

    /**
     * Kept so refresh can remove the end-of-list footer that addFootView attached.
     */
    private View mNodataFootView;

    private MoneyLogDataPresenter moneyLogDataPresenter = null;

    private MoneyLogDataInfo info = null;

    /**
     * Items from every page loaded since the last refresh. Pages are appended, so after a 10-item
     * page 1 and a 4-item page 2 it holds 14.
     */
    private List<ItemMoneyLogInfo> alllist = new ArrayList<>();

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multipresenter = new MultiPresenter(this);
        // Kept in a field so getmoneylogdata can call this presenter directly; it must exist
        // before the first request.
        moneyLogDataPresenter = new MoneyLogDataPresenter();
        multipresenter.addPresenter(moneyLogDataPresenter);
        return multipresenter;
    }

    @Override
    public void initView() {

    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moneylogdata;
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white_color));
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("收入记录");

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);

        // The adapter is attached to the RecyclerView only in HandlePageData, once data arrives.
        adapter = new MoneyLogDataListAdapter(R.layout.item_moneyloglist);
    }

    @Override
    protected void initData() {
        getmoneylogdata();
    }

    private void getmoneylogdata() {
        // Builds the JSON body from the current paging state; for example, page 2 of size 10 gives
        // pageindex "2" and pagesize "10". It then signs the body under the method name
        // getmoneylogdata and passes both the signed params and the body to the presenter.
        JsonBean jsonBean = new JsonBean();
        jsonBean.addjsonitem("pageindex", String.valueOf(pageindex));
        jsonBean.addjsonitem("pagesize", String.valueOf(pagesize));
        String biz=jsonBean.getjsonstring();
        String Params= SignUtility.GetRequestParams(this,"getmoneylogdata",biz);
        moneyLogDataPresenter.getmoneylogdata(this, Params, SignUtility.getbody(biz));
    }

    private void HandlePageData() {
        if (info != null && info.getItems() != null && info.getItems().size() > 0) {
            alllist.addAll(info.getItems());
        }
        // The adapter is given the whole accumulated list each time and re-attached, so the view
        // shows every page loaded so far.
        adapter.setNewData(alllist);
        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The footer is attached only when an earlier load-more hit an empty page;
                // getParent tells whether it is still in the list.
                if (mNodataFootView != null && mNodataFootView.getParent() != null) {
                    adapter.removeFooterView(mNodataFootView);
                }
                recyclerview.setVisibility(View.VISIBLE);
                part_nocontent.setVisibility(View.GONE);

                // Load-more is turned back on because an empty load-more page switched it off.
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                pageindex = 1;
                ispulluprefresh = false;
                // A new list replaces the accumulated one. The adapter keeps the old list until
                // HandlePageData hands it the new one.
                alllist = new ArrayList<>();
                getmoneylogdata();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The flag lets onError undo this increment and lets an empty reply be read as the
                // end of the data.
                pageindex = pageindex + 1;
                ispulluprefresh = true;
                getmoneylogdata();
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
    public void onError(Throwable e) {
        // A failed load-more takes back its page, so the next load-more asks for it again.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // For example, a failed request for page 3 sets pageindex back to 2. A failed first load
        // or refresh leaves it at 1 because the flag is false.
        if (ispulluprefresh) pageindex = pageindex - 1;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white_color).navigationBarDarkIcon(true).keyboardEnable(false).init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // isload limits the initial load to the first time the window gains focus.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onSuccessMoneyLogData(BaseObjectBean<MoneyLogDataInfo> data) {
        // Only a non-null reply with code 0 changes the views; any other reply just stops the
        // refresh and load-more indicators below.
        if (data != null) {
            if (data.getCode() == 0) {
                info = data.getData();
                if (info.getItems() != null && info.getItems().size() > 0) {
                    part_nocontent.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    HandlePageData();
                } else {
                    // An empty load-more page means there is no more data, so paging is turned off
                    // and the end-of-list footer is added. An empty first page or refresh shows
                    // the no-content panel instead.
                    if (ispulluprefresh) {
                        refreshLayout.setEnableLoadMore(false);
                        addFootView();
                    } else {
                        part_nocontent.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Both indicators are finished whatever the reply, so neither spinner is left running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void addNodataView() {
        // Inflates the no-content layout and adds it to the adapter as a header.
        mNodataView = LayoutInflater.from(this).inflate(R.layout.part_nocontent, recyclerview, false);
        mNodataView.setVisibility(View.VISIBLE);
        adapter.addHeaderView(mNodataView);
    }

    private void addFootView() {
        // Inflated with the RecyclerView for its layout params but not attached to it. The adapter
        // adds it as a footer, and the field lets refresh remove it.
        mNodataFootView = LayoutInflater.from(this).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        mNodataFootView.setVisibility(View.VISIBLE);
        adapter.addFooterView(mNodataFootView);
    }
}

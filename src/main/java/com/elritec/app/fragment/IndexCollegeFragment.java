/*
 * Shows one paged list of notice items in a pull-to-refresh RecyclerView, with the list kind taken
 * from the "name" argument. getnoticelist sends a signed request for pageindex through
 * NoticeListPresenter, and the answer arrives in onSuccessNoticeList, which appends the page to
 * alllist through HandlePageData. A pull-down restarts at page 1 with a fresh alllist. A pull-up
 * raises pageindex and sets ispulluprefresh, and onError or an offline load-more rolls the page
 * back. An empty page ends paging: a later page disables load-more and adds a footer, and a first
 * page swaps the list for the no-content panel.
 */
package com.elritec.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.adapter.xy.NoticeListAdapter;
import com.elritec.app.base.BaseMvpFragment;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.xy.ItemNoticeBean;
import com.elritec.app.bean.xy.NoticeListBean;
import com.elritec.app.contract.NoticeListContract;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.presenter.NoticeListPresenter;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.SignUtility;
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

public class IndexCollegeFragment extends BaseMvpFragment<MultiPresenter> implements NoticeListContract.View
{
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.part_nocontent)
    LinearLayout part_nocontent;

    /**
     * 1-based page number sent to the server. A load-more raises it before requesting and lowers
     * it again if that request fails or cannot be sent, so the next pull-up retries the same page.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    private int listtype = 1;//1:公告 2：帮助文档

    private NoticeListPresenter noticeListPresenter = null;
    private NoticeListAdapter adapter = null;
    private View mNodataView;
    private View mNodataFootView;
    private NoticeListBean noticeListBean = null;
    /**
     * Every item shown so far across pages. HandlePageData appends to it, and a pull-down replaces
     * it with an empty list before requesting page 1.
     */
    private List<ItemNoticeBean> alllist = new ArrayList<>();
    /**
     * True once a load-more starts and false again after a pull-down. onError, the offline branch
     * and an empty response use it to tell a next page from a first page.
     */
    private Boolean ispulluprefresh = false;
    private CommandHelper helper = null;

    @Override
    protected MultiPresenter createPresenter() {
        // The notice presenter is kept in its own field as well as inside MultiPresenter, so
        // getnoticelist can call it directly.
        MultiPresenter multiPresenter = new MultiPresenter<>(this);
        noticeListPresenter = new NoticeListPresenter();
        multiPresenter.addPresenter(noticeListPresenter);
        return multiPresenter;
    }

    @Override
    public void dealBeforeInitView() {
        // getArguments() must not be null here. When "name" is absent or matches neither "公告" nor
        // "帮助文档", listtype keeps its default of 1.
        Bundle arguments = getArguments();
        if (arguments.containsKey("name")) {
            String name = arguments.getString("name");
            if (name.equalsIgnoreCase("公告")) {
                listtype = 1;
            } else if (name.equalsIgnoreCase("帮助文档")) {
                listtype = 2;
            }
        }
    }

    @Override
    public void dealAfterInitView() {
        // adapter and helper are created here. HandlePageData, initListener and the item click
        // handler dereference them, so they rely on this method having run first.
        helper=new CommandHelper(getActivity(),null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);

        //构建适配器
        adapter = new NoticeListAdapter(R.layout.item_noticelist);
    }

    @Override
    protected void initData() {
        getnoticelist();
    }

    /**
     * Requests page pageindex. Offline, nothing is fetched and the list is redrawn from
     * noticeListBean, the last page received; a load-more takes its page back and stops.
     */
    private void getnoticelist() {
        if (NetUtility.isNetworkAvailable(hostactivity)) {
            JsonBean jsonBean = new JsonBean();
            jsonBean.addjsonitem("pageindex", String.valueOf(pageindex));
            jsonBean.addjsonitem("pagesize", String.valueOf(pagesize));
            jsonBean.addjsonitem("listtype", String.valueOf(listtype));

            String requestparams = jsonBean.getjsonstring();
            // The request is signed with the method name "getnoticelist", and the presenter
            // reports back through onSuccessNoticeList or onError.
            String sign_params = SignUtility.GetRequestParams(getActivity(), "getnoticelist", requestparams);
            noticeListPresenter.getnoticelist(getActivity(), sign_params, SignUtility.getbody(requestparams));
        } else if (ispulluprefresh) {
            // Offline load-more undoes the increment, for example from page 4 back to 3, so the
            // next pull-up asks for page 4 again.
            pageindex = pageindex - 1;
            refreshLayout.finishLoadMore();
        } else {
            //本地页数据
            HandlePageData();
        }

        // This runs on every branch, so the pull-down spinner is stopped even when no request was
        // sent.
        refreshLayout.finishRefresh();
    }

    private void HandlePageData() {
        // Only a non-empty page is appended. A null bean or empty items still rebinds alljust
        // alllist, which attaches the adapter if needed.
        if (noticeListBean != null && noticeListBean.getItems()!=null &&noticeListBean.getItems().size() > 0) {
            List<ItemNoticeBean> pagelist = noticeListBean.getItems();
            alllist.addAll(pagelist);
        }

        adapter.setNewData(alllist);
        // The adapter is attached on the first call only, whether or not any items arrived.
        if (recyclerview.getAdapter() == null) recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // getParent() is non-null only while the footer sits in the list, so this skips a
                // footer that was never added or was already removed.
                if(mNodataFootView!=null && mNodataFootView.getParent()!=null){
                    adapter.removeFooterView(mNodataFootView);
                }
                part_nocontent.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                // Restarts from page 1 with a new empty list, so the old items are dropped rather
                // than appended to.
                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<ItemNoticeBean>();
                getnoticelist();
            }
        });

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // For example, after pages 1 and 2 this requests page 3. onError or the offline
                // branch sets pageindex back to 2.
                pageindex = pageindex + 1;
                ispulluprefresh = true;
                getnoticelist();
            }
        });

        adapter.setOnItemClickListener((adapter,view,position) ->  {
            ItemNoticeBean item = (ItemNoticeBean)adapter.getData().get(position);

            // The content URL is the app base URL plus "noticecontent/" and the item id, so id 42
            // gives base + "noticecontent/42".
            String url=application.GetBaseUrl(getActivity()) + "noticecontent/" + item.getId();

            helper.OpenWeb(url);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xy_index;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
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
    public void onError(Throwable throwable) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only a load-more is rolled back. A failed page-1 request leaves pageindex at 1.
        if (ispulluprefresh) pageindex = pageindex - 1;
    }

    @Override
    public void onSuccessNoticeList(BaseObjectBean<NoticeListBean> noticeListBeanBaseObjectBean) {
        // A null response or a non-zero code leaves the list and pageindex unchanged, but both
        // spinners are still stopped below.
        if (noticeListBeanBaseObjectBean!=null && noticeListBeanBaseObjectBean.getCode() == 0) {
            noticeListBean = noticeListBeanBaseObjectBean.getData();
            if (noticeListBean.getItems()==null || noticeListBean.getItems().size() == 0) {
                // An empty next page stops further load-more and marks the end with a footer. An
                // empty first page instead hides the list behind part_nocontent.
                if (ispulluprefresh) {
                    refreshLayout.setEnableLoadMore(false);
                    addFootView();
                } else {
                    part_nocontent.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                }
            }
            // This is called even for an empty page, which leaves alllist unchanged but attaches
            // the adapter if it is not yet set.
            HandlePageData();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams converted with this converter are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(IndexCollegeFragment.this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * 添加适配器的头部View
     */
    private void addNodataView() {
        mNodataView = LayoutInflater.from(getActivity()).inflate(R.layout.part_nocontent, recyclerview, false);
        mNodataView.setVisibility(View.VISIBLE);
        adapter.addHeaderView(mNodataView);
    }

    private void addFootView() {
        // The view is inflated with recyclerview as parent for its layout params but not attached
        // to it. The adapter then adds it after the items.
        mNodataFootView = LayoutInflater.from(getActivity()).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        mNodataFootView.setVisibility(View.VISIBLE);
        adapter.addFooterView(mNodataFootView);
    }
}

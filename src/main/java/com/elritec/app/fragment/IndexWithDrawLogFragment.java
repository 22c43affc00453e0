/*
 * Shows the user's withdrawal log as a paged, pull-to-refresh list, filtered by a listtype chosen
 * from the "name" argument. getuserwithdrawlog sends a signed request for pageindex through
 * WithDrawLogPresenter, and onSuccessWithDrawLog appends non-empty pages to alllist through
 * HandlePageData. A pull-down resets to page 1 with a fresh list. A pull-up raises pageindex and
 * sets ispulluprefresh, which onError and the offline branch use to roll the page back. onResume
 * and onHiddenChanged call autoRefresh when the application's user-centre flag is set, so the list
 * reloads from page 1 when the fragment is shown again.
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
import com.elritec.app.adapter.user.WithDrawLogAdapter;
import com.elritec.app.base.BaseMvpFragment;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.user.ItemWithDrawLogInfo;
import com.elritec.app.bean.user.WithDrawLogInfo;
import com.elritec.app.contract.WithDrawLogContract;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.presenter.WithDrawLogPresenter;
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

public class IndexWithDrawLogFragment extends BaseMvpFragment<MultiPresenter> implements WithDrawLogContract.View {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.part_nocontent)
    LinearLayout part_nocontent;

    /**
     * 1-based page number sent to the server. A load-more raises it first and lowers it again when
     * that request fails or cannot be sent.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    private int listtype = -1;//-1:全部 1:提现中 2:已通过 3:未通过

    private WithDrawLogPresenter withDrawLogPresenter = null;
    private WithDrawLogAdapter adapter = null;
    private View mNodataView;
    private View mNodataFootView;
    private WithDrawLogInfo info = null;
    /**
     * Every log item shown so far across pages. A pull-down swaps in a new empty list before
     * requesting page 1.
     */
    private List<ItemWithDrawLogInfo> alllist = new ArrayList<>();
    /**
     * True from a load-more until the next pull-down. It tells the empty and failure handling
     * whether a next page or a first page was being fetched.
     */
    private Boolean ispulluprefresh = false;
    private CommandHelper helper = null;

    @Override
    protected MultiPresenter createPresenter() {
        // The withdrawal presenter is also kept in its own field, so getuserwithdrawlog can call
        // it directly.
        MultiPresenter multiPresenter = new MultiPresenter<>(this);
        withDrawLogPresenter = new WithDrawLogPresenter();
        multiPresenter.addPresenter(withDrawLogPresenter);
        return multiPresenter;
    }

    @Override
    public void dealBeforeInitView() {
        // getArguments() must not be null. An absent "name", or one matching none of the four
        // labels, keeps listtype at -1.
        Bundle arguments = getArguments();
        if (arguments.containsKey("name")) {
            String name = arguments.getString("name");
            if (name.equalsIgnoreCase("全部")) {
                listtype = -1;
            } else if (name.equalsIgnoreCase("提现中")) {
                listtype = 1;
            } else if (name.equalsIgnoreCase("已通过")) {
                listtype = 2;
            } else if (name.equalsIgnoreCase("未通过")) {
                listtype = 3;
            }
        }
    }

    @Override
    public void dealAfterInitView() {
        // adapter and helper are created here, and HandlePageData and initListener dereference
        // adapter, so they rely on this method having run first.
        helper = new CommandHelper(getActivity(), null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);

        //构建适配器
        adapter = new WithDrawLogAdapter(R.layout.item_moneyloglist);
    }

    @Override
    protected void initData() {
        getuserwithdrawlog();
    }

    /**
     * Requests page pageindex of the withdrawal log. Offline, the list is redrawn from info, the
     * last page received; a load-more takes its page back and stops.
     */
    private void getuserwithdrawlog() {
        if (NetUtility.isNetworkAvailable(hostactivity)) {
            JsonBean jsonBean = new JsonBean();
            jsonBean.addjsonitem("pageindex", String.valueOf(pageindex));
            jsonBean.addjsonitem("pagesize", String.valueOf(pagesize));
            jsonBean.addjsonitem("listtype", String.valueOf(listtype));

            String requestparams = jsonBean.getjsonstring();
            // The request is signed under "getuserwithdrawlog", and results come back through
            // onSuccessWithDrawLog or onError.
            String sign_params = SignUtility.GetRequestParams(getActivity(), "getuserwithdrawlog", requestparams);
            withDrawLogPresenter.getuserwithdrawlog(getActivity(), sign_params, SignUtility.getbody(requestparams));
        } else if (ispulluprefresh) {
            // Offline load-more undoes the increment, for example page 3 back to 2, so the next
            // pull-up requests page 3 again.
            pageindex = pageindex - 1;
            refreshLayout.finishLoadMore();
        } else {
            //本地页数据
            HandlePageData();
        }

        // This runs on every branch, so the pull-down spinner stops even when nothing was sent.
        refreshLayout.finishRefresh();
    }

    private void HandlePageData() {
        // When the bean is null or has no items, the offline path just rebinds the existing
        // alllist.
        if (info != null && info.getItems() != null && info.getItems().size() > 0) {
            List<ItemWithDrawLogInfo> pagelist = info.getItems();
            alllist.addAll(pagelist);
        }

        adapter.setNewData(alllist);
        // The adapter is attached to the RecyclerView on the first call only.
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
                // The footer is removed only while attached. getParent() is null when it was never
                // added or was already removed.
                if (mNodataFootView != null && mNodataFootView.getParent() != null) {
                    adapter.removeFooterView(mNodataFootView);
                }
                recyclerview.setVisibility(View.VISIBLE);
                part_nocontent.setVisibility(View.GONE);
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                // Back to page 1 with an empty list, so a reload does not duplicate items already
                // shown.
                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<ItemWithDrawLogInfo>();
                getuserwithdrawlog();
            }
        });

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // For example, after page 2 this asks for page 3. A failure returns pageindex to
                // 2.
                pageindex = pageindex + 1;
                ispulluprefresh = true;
                getuserwithdrawlog();
            }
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
        // Only a load-more is rolled back. A failed first-page request keeps pageindex at 1.
        if (ispulluprefresh) pageindex = pageindex - 1;
    }

    @Override
    public void onSuccessWithDrawLog(BaseObjectBean<WithDrawLogInfo> info) {
        // A null response or a non-zero code changes neither the list nor pageindex, but the
        // spinners below are still finished.
        if (info != null && info.getCode() == 0) {
            this.info = info.getData();
            // A non-empty page makes the list visible again, in case an earlier empty first page
            // had hidden it behind part_nocontent.
            if (this.info.getItems() != null && this.info.getItems().size() > 0) {
                part_nocontent.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                HandlePageData();
            } else {
                // An empty next page disables load-more and adds an end footer. An empty first
                // page shows part_nocontent instead of the list.
                if (ispulluprefresh) {
                    refreshLayout.setEnableLoadMore(false);
                    addFootView();
                } else {
                    part_nocontent.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                }
            }

        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams converted here are disposed when this fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(IndexWithDrawLogFragment.this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the user-centre flag is set, the list is refreshed from page 1 as a pull-down does,
        // and the flag is cleared with setWdneedrefresh(false).
        if (application.getUsercenterneedrefresh()) {
            refreshLayout.autoRefresh();
            application.setWdneedrefresh(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show or hide get this callback rather than onResume, so this
        // covers the fragment becoming visible again.
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }

    //重新可见时按需刷新
    private void onVisible() {
        // This is the same check as in onResume. autoRefresh fires the OnRefreshListener from
        // initListener, so the reload goes through the full page-1 reset.
        if (application.getUsercenterneedrefresh()) {
            refreshLayout.autoRefresh();
            application.setWdneedrefresh(false);
        }
    }

    private void onHidden() {

    }

    /**
     * 添加适配器的头部View
     */
    private void addNodataView() {
        mNodataView = LayoutInflater.from(getActivity()).inflate(R.layout.part_nocontent, recyclerview, false);
        mNodataView.setVisibility(View.VISIBLE);
        adapter.addHeaderView(mNodataView);
    }

    /**
     * 添加适配器的尾部View
     */
    private void addFootView() {
        // Inflated with recyclerview only for its layout params, then added by the adapter after
        // the log items.
        mNodataFootView = LayoutInflater.from(getActivity()).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        mNodataFootView.setVisibility(View.VISIBLE);
        adapter.addFooterView(mNodataFootView);
    }
}

/*
 * Shows a paged, pull-to-refresh list of plan records inside a parent fragment that owns a search
 * view. initData, updateArguments and a pull-down refresh each reset pageindex, ispulluprefresh
 * and alllist together and then call getmytgplandata, which sends the filter fields and paging
 * values through MyTgPlanDataPresenter. The reply lands in onSuccessMyTgPlanData or onError.
 * onSuccessMyTgPlanData chooses between the list, the empty panel and the end-of-list footer, then
 * hands the page to HandlePageData. Load-more only bumps pageindex, so rows keep piling up in
 * alllist until the next reset. initListener registers on the adapter that dealAfterInitView
 * builds, so it needs that method to have run first.
 */
package com.elritec.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.adapter.sy.TgListDataAdapter;
import com.elritec.app.base.BaseMvpFragment;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.TgListDataInfo;
import com.elritec.app.bean.sy.TgDataInfo;
import com.elritec.app.contract.MyTgPlanDataContract;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.presenter.MyTgPlanDataPresenter;
import com.elritec.app.utility.CustomToast;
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

public class PushPlanFragment extends BaseMvpFragment<MultiPresenter> implements
        MyTgPlanDataContract.View {

    /**
     * Inflated on demand and kept so a later reload can detach them; the getParent checks skip
     * views that are not currently attached.
     */
    private View mNodataFootView,mNodataView;
    /**
     * Filter values copied into every request body by getmytgplandata; a pull-down refresh
     * replaces them with empty strings.
     */
    private String keywordplanname,producttitle,keyword,starttime,endtime;
    @BindView(R.id.recyclerview) RecyclerView recyclerview;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.part_nocontent)
    LinearLayout part_nocontent;
    /**
     * Last page received; HandlePageData reads it, so onSuccessMyTgPlanData must store it before
     * calling that method.
     */
    private TgListDataInfo info = null;
    /**
     * Rows of every page loaded since the last reset; each reset assigns a new list instead of
     * clearing this one.
     */
    private List<TgDataInfo> alllist = new ArrayList<>();
    /**
     * True while the pending request came from load-more. It decides whether an empty reply means
     * end of list (footer) or no results (panel), and whether onError steps pageindex back.
     */
    private Boolean ispulluprefresh=false;
    /**
     * pageindex is 1-based; both values are sent as strings.
     */
    private int pageindex=1,pagesize=10;
    private TgListDataAdapter adapter=null;
    /**
     * Kept apart from the MultiPresenter so getmytgplandata can call it directly.
     */
    private MyTgPlanDataPresenter tgPlanDataPresenter=null;
    private CommandHelper helper=null;
    private View searchview=null;
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
            }
        }
    };

    /**
     * Starts with an empty argument bundle; filters arrive later through updateArguments.
     */
    public static PushPlanFragment newInstance() {
        PushPlanFragment fragment = new PushPlanFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Applies filters from outside and restarts at page 1; it touches adapter and refreshLayout
     * directly, so views must be bound and the adapter built before it is called.
     */
    public void updateArguments(String keywordplanname,String producttitle,String keyword,String starttime,String endtime)
    {
        this.keywordplanname=keywordplanname;
        this.producttitle=producttitle;
        this.keyword=keyword;
        this.starttime=starttime;
        this.endtime=endtime;

        // Drops the end-of-list footer of an earlier search so it does not trail the new results.
        if(mNodataFootView!=null&&mNodataFootView.getParent()!=null)
            adapter.removeFooterView(mNodataFootView);


        if(mNodataView!=null&&mNodataView.getParent()!=null)
            adapter.removeHeaderView(mNodataView);

        // Load-more is switched back on because an empty load-more reply turns it off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        pageindex = 1;
        ispulluprefresh = false;
        alllist = new ArrayList<>();
        getmytgplandata();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pushplan;
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter=new MultiPresenter(this);
        tgPlanDataPresenter=new MyTgPlanDataPresenter();
        presenter.addPresenter(tgPlanDataPresenter);
        return presenter;
    }

    @Override
    public void dealBeforeInitView() {
        // Requires a parent fragment whose view already exists; otherwise getParentFragment() or
        // getView() is null and this throws.
        searchview = getParentFragment().getView().findViewById(R.id.search_view);
    }

    @Override
    protected void initView(View view) {
       }

    @Override
    public void dealAfterInitView() {
        helper = new CommandHelper(getActivity(),handler);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);//给RecyclerView设置布局管理器
        // initListener sets the item click listener on this adapter, so this must run before it.
        adapter = new TgListDataAdapter(R.layout.item_planlist);

    }


    @Override
    protected void initData() {
        getmytgplandata();
    }

    /**
     * The filter fields stay null until updateArguments or a pull-down refresh sets them.
     */
    private void getmytgplandata() {
        // Every filter and both paging values go into one JSON string, which is used both for the
        // signed query parameters and, through getbody, for the request body.
        JsonBean jsonBean = new JsonBean();
        jsonBean.addjsonitem("keywordplanname", keywordplanname);
        jsonBean.addjsonitem("producttitle", producttitle);
        jsonBean.addjsonitem("keyword", keyword);
        jsonBean.addjsonitem("starttime",  starttime);
        jsonBean.addjsonitem("endtime",  endtime);
        jsonBean.addjsonitem("pageindex", String.valueOf(pageindex));
        jsonBean.addjsonitem("pagesize",  String.valueOf(pagesize));
        String jsonstring = jsonBean.getjsonstring();

        String params=SignUtility.GetRequestParams(getActivity(),"getmytgplandata",jsonstring);
        tgPlanDataPresenter.getmytgplandata(getActivity(),params, SignUtility.getbody(jsonstring));//获取推广计划数据
    }

    /**
     * Appends the current page to alllist and hands the whole accumulated list to the adapter. An
     * empty or null page leaves alllist as it was but still rebinds it. The adapter is attached to
     * the RecyclerView here, once, not when it is built, so later pages keep the scroll position.
     */
    private void HandlePageData() {
       if (info != null && info.getItems() != null && info.getItems().size() > 0) {
            List<TgDataInfo> infos = info.getItems();
              alllist.addAll(infos);

        }
        // Example: pages of 10, 10 and 3 rows leave 23 rows bound.
        adapter.setNewData(alllist);
        if (recyclerview.getAdapter() == null) recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void initListener() {
        // Pull-down clears all filters and shows the list area again before asking for page 1, so
        // a stale empty panel or footer does not linger.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                if(mNodataFootView!=null&&mNodataFootView.getParent()!=null)
                    adapter.removeFooterView(mNodataFootView);
                recyclerview.setVisibility(View.VISIBLE);
                part_nocontent.setVisibility(View.GONE);
                keywordplanname = "";
                producttitle = "";
                 keyword = "";
                 starttime = "";
                 endtime = "";
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<>();
                getmytgplandata();

            }
        });

        // The page is bumped before the request: after page 2, a pull-up asks for page 3, and
        // onError puts it back to 2 so the next pull-up asks for page 3 again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageindex = pageindex + 1;
                ispulluprefresh = true;
                getmytgplandata();
            }
        });

        // Reads the row from the adapter's own data list and opens the keyword video list with its
        // three identifiers.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            TgDataInfo mTgPlanDataInfo= (TgDataInfo) adapter.getData().get(position);
            helper.ToKeywordVideoListActivity(mTgPlanDataInfo.getGsuuid(),mTgPlanDataInfo.getKeyworduuid(),mTgPlanDataInfo.getKeywordplanname());


        });

    }

    @Override
    protected void initImmersionBar() {
        // Dark status bar text and a white navigation bar with dark icons; keyboardEnable(false)
        // leaves keyboard insets to the window.
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();

    }

    @Override
    public void onSuccessMyTgPlanData(BaseObjectBean<TgListDataInfo> result) {
 
                    // Only code 0 counts as success; any other code shows the server message as a
                    // toast.
                    if (result != null && (result.getCode() == 0)) {

                        info = result.getData();
                        // A non-empty page hides the parent's search view, so every non-empty page
                        // goes on to HandlePageData below.
                        if (info.getItems() != null && info.getItems().size() > 0) {
                            if(searchview.getVisibility()==View.VISIBLE)
                                searchview.setVisibility(View.GONE);
                            part_nocontent.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.VISIBLE);
                        } else{
                            // Empty reply to load-more means the end of data: no further
                            // load-more, footer added. An empty page 1 shows the empty panel only
                            // when the search view is hidden.
                            if(ispulluprefresh)
                            {
                                refreshLayout.setEnableLoadMore(false);
                                addFootView();
                            }
                            else
                            {
                                if(searchview.getVisibility()==View.GONE)
                                {
                                    part_nocontent.setVisibility(View.VISIBLE);
                                    recyclerview.setVisibility(View.GONE);
                                }
                            }

                            if(searchview.getVisibility()==View.VISIBLE)
                            CustomToast.ShowToast(getActivity(),"搜索结果为空！");

                        }
                        // An empty page reaches HandlePageData only when the search view was
                        // already hidden, which rebinds alllist unchanged.
                        if(searchview.getVisibility()==View.GONE)
                             HandlePageData();


                    } else {
                        CustomToast.ShowToast(getActivity(), result.getMessage());

                    }
                    // Both indicators are finished on every outcome so whichever gesture started
                    // the request stops.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

    }

    @Override
    public void onError(Throwable e) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed refresh leaves pageindex at 1 with alllist already emptied.
        if (ispulluprefresh) pageindex = pageindex - 1;
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Returns a converter that disposes any stream it is applied to once this fragment reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void addNodataView() {
        // The RecyclerView is passed only for layout parameters; attachToRoot is false because the
        // adapter adds the view as a header.
        mNodataView = LayoutInflater.from(getActivity()).inflate(R.layout.part_novideo, recyclerview, false);
        TextView nocontent_text = mNodataView.findViewById(R.id.nocontent_text);
        nocontent_text.setText("还没有创建推广计划，赶紧去创建吧");
        mNodataView.setVisibility(View.VISIBLE);
        adapter.addHeaderView(mNodataView);

    }

    /**
     * End-of-list marker added after an empty load-more; refresh and updateArguments remove it
     * through mNodataFootView.
     */
    private void addFootView() {
        mNodataFootView = LayoutInflater.from(getActivity()).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        mNodataFootView.setVisibility(View.VISIBLE);
        adapter.addFooterView(mNodataFootView);

    }

}

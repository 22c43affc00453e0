/*
 * Shows a paged list of first-level team members under a summary of counters and amounts, with a
 * collapsible tip panel and an invite button. Each fetch sends pageindex and pagesize through
 * FirstLevelTeamPresenter. The response arrives in onSuccessFirstLevelTeam, which stores it in
 * info. HandlePageData then appends the page's items to alllist and pushes the list to the
 * adapter. Pull-down refresh resets the page to 1 and the accumulated list; load-more advances the
 * page. ispulluprefresh tells the shared callbacks which of the two is in progress.
 */
package com.elritec.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.adapter.user.FirstLevelTeamAdapter;
import com.elritec.app.base.BaseMvpFragment;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.user.FirstLevelTeamInfo;
import com.elritec.app.bean.user.ItemFirstLevelTeamInfo;
import com.elritec.app.contract.FirstLevelTeamContract;
import com.elritec.app.presenter.FirstLevelTeamPresenter;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.DisplayUtility;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.widget.shadow.ShadowDrawable;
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

public class FirstLevelTeamFragment extends BaseMvpFragment<MultiPresenter> implements FirstLevelTeamContract.View {
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.levelteam_tipexpand)
    TextView levelteam_tipexpand;
    @BindView(R.id.viewline)
    View viewline;
    @BindView(R.id.ll_tiptext)
    LinearLayout ll_tiptext;
    @BindView(R.id.rl_tiptop)
    RelativeLayout rl_tiptop;
    @BindView(R.id.firstlevelitem_todayaddusercnt)
    TextView firstlevelitem_todayaddusercnt;
    @BindView(R.id.firstlevelitem_yesterdayaddusercnt)
    TextView firstlevelitem_yesterdayaddusercnt;
    @BindView(R.id.firstlevelitem_monthaddusercnt)
    TextView firstlevelitem_monthaddusercnt;
    @BindView(R.id.firstlevelitem_lastmonthaddusercnt)
    TextView firstlevelitem_lastmonthaddusercnt;
    @BindView(R.id.firstlevelitem_yesterdaymoney)
    TextView firstlevelitem_yesterdaymoney;
    @BindView(R.id.firstlevelitem_monthmoney)
    TextView firstlevelitem_monthmoney;
    @BindView(R.id.firstlevelitem_lastmonthmoney)
    TextView firstlevelitem_lastmonthmoney;
    @BindView(R.id.firstlevelitem_totalmoney)
    TextView firstlevelitem_totalmoney;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.part_nocontent)
    LinearLayout part_nocontent;
    @BindView(R.id.team_invite)
    TextView team_invite;
    /**
     * The next page to request. It starts at 1, is reset to 1 by refresh, goes up by one per
     * load-more, and goes back down when a load-more fails or cannot run.
     */
    private int pageindex = 1;
    private int pagesize =10;
    private FirstLevelTeamPresenter firstLevelTeamPresenter = null;
    private FirstLevelTeamAdapter adapter = null;
    private View mNodataView;
    private View mNodataFootView;
    /**
     * Data from the last successful response; while it is null, HandlePageData does nothing.
     */
    private FirstLevelTeamInfo info=null;
    /**
     * Items from every page loaded since the last refresh, in arrival order; refresh replaces it
     * with an empty list.
     */
    private List<ItemFirstLevelTeamInfo> alllist= new ArrayList<>();
    /**
     * True while the current fetch is a load-more; false for the initial load and for pull-down
     * refresh.
     */
    private Boolean ispulluprefresh=false;
    private CommandHelper helper=null;
    /**
     * The tip panel starts expanded; each tap on levelteam_tipexpand flips this flag.
     */
    private Boolean isexpand=true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_firstlevelteam;
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        // Kept in a field so that getfirstlevelteam can call it directly; it is also registered
        // with the MultiPresenter that is returned.
        firstLevelTeamPresenter = new FirstLevelTeamPresenter();
        presenter.addPresenter(firstLevelTeamPresenter);
        return presenter;
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        helper=new CommandHelper(getActivity(),null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        // Created here but only attached to the RecyclerView by HandlePageData, once the first
        // data arrives.
        adapter = new FirstLevelTeamAdapter(R.layout.item_firstlevelteamlist);
            // Draws a white background with a translucent shadow around the tip panel, using sizes
            // converted from 10dp to pixels.
            ShadowDrawable.setShadowDrawable(ll_tip, Color.parseColor("#ffffff"), DisplayUtility.dip2px(getActivity(),10), Color.parseColor("#1A998989")
                    , DisplayUtility.dip2px(getActivity(),10),0, 0);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                //重写下拉刷新
                if (mNodataFootView != null && mNodataFootView.getParent() != null) {
                    // The parent check skips removal when the end-of-list footer was never added
                    // or is already detached.
                    adapter.removeFooterView(mNodataFootView);
                }
                part_nocontent.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                refreshLayout.setEnableRefresh(true);
                // Load-more is turned back on here because an empty load-more page turns it off.
                refreshLayout.setEnableLoadMore(true);
                pageindex = 1;
                ispulluprefresh=false;
                // A fresh list, so that the coming page-1 response starts the accumulation from
                // empty.
                alllist = new ArrayList<>();
                getfirstlevelteam();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // onError and the offline branch take this increment back.
                pageindex+=1;
                ispulluprefresh=true;
                getfirstlevelteam();
            }
        });
        levelteam_tipexpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) rl_tiptop.getLayoutParams();
                Drawable drawable;
                // Collapsing hides the divider and the tip text and uses a 22dp bottom margin;
                // expanding restores both and uses 12dp.
                if (isexpand){
                    isexpand=false;
                    levelteam_tipexpand.setText("展开");
                    drawable = getResources().getDrawable(R.mipmap.ic_expand);
                    viewline.setVisibility(View.GONE);
                    ll_tiptext.setVisibility(View.GONE);
                    layoutParams.bottomMargin= DisplayUtility.dip2px(getActivity(),22);
                }else{
                    isexpand=true;
                    levelteam_tipexpand.setText("收起");
                    drawable = getResources().getDrawable(R.mipmap.ic_up);
                    viewline.setVisibility(View.VISIBLE);
                    ll_tiptext.setVisibility(View.VISIBLE);
                    layoutParams.bottomMargin= DisplayUtility.dip2px(getActivity(),12);
                }
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its intrinsic minimum first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                levelteam_tipexpand.setCompoundDrawables(null,null,drawable,null);
                // Setting the params again makes the changed bottom margin take effect.
                rl_tiptop.setLayoutParams(layoutParams);
            }
        });
        team_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToInviteFriendActivity();
            }
        });
    }

    @Override
    protected void initData() {
        getfirstlevelteam();
    }
    private void getfirstlevelteam() {
        // When offline, the last received info is rendered again instead of requesting. A load-more
        // has nothing to add then, so it takes its page back and stops.
        if (NetUtility.isNetworkAvailable(hostactivity)) {
            JsonBean jsonBean=new JsonBean();
            // For example, the second load-more after a refresh sends pageindex 3 and pagesize 10.
            jsonBean.addjsonitem("pageindex",String.valueOf(pageindex));
            jsonBean.addjsonitem("pagesize",String.valueOf(pagesize));
            String json=jsonBean.getjsonstring();
            String sign=SignUtility.GetRequestParams(getActivity(),"getfirstlevelteam",json);
            firstLevelTeamPresenter.getfirstlevelteam(getActivity(),sign,SignUtility.getbody(json));
        } else if (ispulluprefresh) {
            pageindex-=1;
            refreshLayout.finishLoadMore();
        } else {
            HandlePageData();
        }
        // Ends the refresh indicator on every path. The load-more indicator is ended in the
        // offline branch or by the response callbacks.
        refreshLayout.finishRefresh();
    }

    /**
     * Does nothing until a response has set info. It appends the current page's items to alllist,
     * refreshes the counters and hands the list to the adapter, which is attached on the first call.
     */
    private void HandlePageData() {
        if (info!=null) {
            // An empty or null page adds nothing, but the counters and the adapter are still
            // updated from info.
            if (info.getItems() != null && info.getItems().size()>0){
                List<ItemFirstLevelTeamInfo> teamInfoList=info.getItems();
                alllist.addAll(teamInfoList);
            }
            firstlevelitem_todayaddusercnt.setText(info.getTodayaddusercnt());
            firstlevelitem_yesterdayaddusercnt.setText(info.getYesterdayaddusercnt());
            firstlevelitem_monthaddusercnt.setText(info.getMonthaddusercnt());
            firstlevelitem_lastmonthaddusercnt.setText(info.getLastmonthaddusercnt());
            firstlevelitem_yesterdaymoney.setText(info.getYesterdaymoney());
            firstlevelitem_monthmoney.setText(info.getMonthmoney());
            firstlevelitem_lastmonthmoney.setText(info.getLastmonthmoney());
            firstlevelitem_totalmoney.setText(info.getTotalmoney());
            adapter.setNewData(alllist);
            // Attached only once; later calls just swap the data and notify.
            if (recyclerview.getAdapter() == null) recyclerview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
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
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // For example, a load-more that moved pageindex from 2 to 3 and then failed puts it back
        // to 2, so the next load-more asks for page 3 again.
        if (ispulluprefresh) pageindex-=1;
    }

    @Override
    public void onSuccessFirstLevelTeam(BaseObjectBean<FirstLevelTeamInfo> response) {
        // A null response or a non-zero code leaves info and the list unchanged; only the
        // indicators are ended below.
        if (response!=null && response.getCode()==0){
            info= response.getData();
            // An empty page means different things by case. During load-more it marks the end, so
            // load-more is disabled and a footer is shown. On the initial load or a refresh, the
            // list is swapped for the empty placeholder.
            if (info.getItems() == null || info.getItems().size()==0){
                if (ispulluprefresh){
                    refreshLayout.setEnableLoadMore(false);
                    addFootView();
                }else{
                    part_nocontent.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                }
            }
            // Still called for an empty page, so the summary counters refresh.
            HandlePageData();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    private void addNodataView() {
        mNodataView = LayoutInflater.from(this.getActivity()).inflate(R.layout.part_nocontent, recyclerview, false);
        mNodataView.setVisibility(View.VISIBLE);
        adapter.addHeaderView(mNodataView);
    }
    private void addFootView() {
        // Inflated against the RecyclerView for its layout params but not attached; the adapter
        // owns it as a footer, and the field lets onRefresh remove it.
        mNodataFootView = LayoutInflater.from(this.getActivity()).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        mNodataFootView.setVisibility(View.VISIBLE);
        adapter.addFooterView(mNodataFootView);
    }
}

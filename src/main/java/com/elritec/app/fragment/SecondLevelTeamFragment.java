/*
 * Shows a paged list of team members with summary counts and amounts, fetched from a server by the
 * request named getsecondlevelteam. initData asks for page 1; pull-down resets to page 1 and
 * load-more advances pageindex, both going through getsecondlevelteam, whose reply arrives in
 * onSuccessFirstLevelTeam or onError. Each successful reply is stored in info and merged into
 * alllist by HandlePageData, which also fills the summary text views. Because pageindex,
 * ispulluprefresh and alllist are shared by all these paths, a listener must set them before
 * calling getsecondlevelteam. A tip panel above the list can be folded and unfolded.
 */
package com.elritec.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.adapter.user.SecondLevelTeamAdapter;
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

public class SecondLevelTeamFragment extends BaseMvpFragment<MultiPresenter> implements FirstLevelTeamContract.View {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.team_invite)
    TextView team_invite;
    @BindView(R.id.part_nocontent)
    LinearLayout part_nocontent;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.levelteam_tipexpand)
    TextView  levelteam_tipexpand;
    @BindView(R.id.viewline)
    View viewline;
    @BindView(R.id.ll_tiptext)
    LinearLayout   ll_tiptext;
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

    /**
     * Page number sent with each request, counting from 1; refresh sets it back to 1 and each
     * load-more adds 1, so after two load-mores the request carries pageindex 3.
     */
    private int pageindex = 1;
    /**
     * Rows asked for per page, sent as pagesize 10 in every request.
     */
    private int pagesize = 10;

    /**
     * The presenter that sends the request; createPresenter sets it, so requests work only after
     * that has run.
     */
    private FirstLevelTeamPresenter firstLevelTeamPresenter = null;

    private SecondLevelTeamAdapter adapter=null;
    /**
     * Last successful reply; HandlePageData reads it, also when the network is down and the page
     * is redrawn from it.
     */
    private FirstLevelTeamInfo info=null;
    /**
     * Rows from every page loaded since the last refresh; refresh swaps in a fresh list, and each
     * reply with rows appends to it.
     */
    private List<ItemFirstLevelTeamInfo> alllist = new ArrayList<>();
    /**
     * True while the current request is a load-more, false for the first load and for refresh; it
     * decides whether an empty reply ends paging or shows the empty page, and whether a failure
     * steps the page back.
     */
    private Boolean ispulluprefresh = false;
    private View mNodataView;
    /**
     * Footer shown after a load-more returns no rows; the refresh listener takes it off again.
     */
    private View mNodataFootView;
    private CommandHelper helper=null;
    /**
     * Whether the tip text is shown; it starts true and each tap on the toggle flips it.
     */
    private  Boolean isexpand=true;


    @Override
    protected MultiPresenter createPresenter() {
        // Requests go through a FirstLevelTeamPresenter held inside a MultiPresenter; replies come
        // back through this class's FirstLevelTeamContract.View methods.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        //层级分销
        firstLevelTeamPresenter = new FirstLevelTeamPresenter();
        multiPresenter.addPresenter(firstLevelTeamPresenter);


        return multiPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_firstlevelteam;
    }

    @Override
    protected void initView(View view) {

    }


    @Override
    public void dealBeforeInitView() {

    }


    @Override
    public void dealAfterInitView() {
        helper=new CommandHelper(getActivity(),null);

        // The adapter is created here but attached to the list only in HandlePageData, when the
        // first data is shown.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        adapter=new SecondLevelTeamAdapter(R.layout.item_secondlevelteamlist);

        // Gives the tip box a white background with a shadow; the dp sizes are turned into pixels
        // for the current screen.
        ShadowDrawable.setShadowDrawable(ll_tip,
                Color.parseColor("#ffffff"),
                DisplayUtility.dip2px(getActivity(), 10),
                Color.parseColor("#1A998989"),
                DisplayUtility.dip2px(getActivity(), 10), 0,
                0);

        // The invite entry in this layout is hidden on this screen.
        team_invite.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        getsecondlevelteam();
    }

    //获取二级团队
    private void getsecondlevelteam() {
        // With no network, no request is sent, and the page is redrawn from the last stored info. A
        // load-more has nothing to add then, so it takes its page back and stops.
        if (NetUtility.isNetworkAvailable(hostactivity)) {
            // Only pageindex and pagesize go into the body; the same JSON string is signed
            // together with the request name and then sent as the body.
            JsonBean jsonBean = new JsonBean();
            jsonBean.addjsonitem("pageindex", String.valueOf(pageindex));
            jsonBean.addjsonitem("pagesize", String.valueOf(pagesize));
            String signparams = jsonBean.getjsonstring();
            String signStr = SignUtility.GetRequestParams(getActivity(), "getsecondlevelteam", signparams);
            firstLevelTeamPresenter.getfirstlevelteam(getActivity(), signStr, SignUtility.getbody(signparams));
        } else if (ispulluprefresh) {
            pageindex = pageindex - 1;
            refreshLayout.finishLoadMore();
        } else {
            HandlePageData();
        }
        // This stops the pull-down indicator as soon as the request is sent or skipped;
        // onSuccessFirstLevelTeam and onError stop it again when a reply arrives.
        refreshLayout.finishRefresh();
    }

    private void HandlePageData() {
        // Rows are added only when the reply has some, so an empty page leaves alllist as it was
        // while the summary below is still filled in.
        if (info != null&& info.getItems() != null && info.getItems().size() > 0) {
            List<ItemFirstLevelTeamInfo> currentlist = info.getItems();
            alllist.addAll(currentlist);
        }

        if (info != null) {
            firstlevelitem_todayaddusercnt.setText(info.getTodayaddusercnt());
            firstlevelitem_yesterdayaddusercnt.setText(info.getYesterdayaddusercnt());
            firstlevelitem_monthaddusercnt.setText(info.getMonthaddusercnt());
            firstlevelitem_lastmonthaddusercnt.setText(info.getLastmonthaddusercnt());

            firstlevelitem_yesterdaymoney.setText(info.getYesterdaymoney());
            firstlevelitem_monthmoney.setText(info.getMonthmoney());
            firstlevelitem_lastmonthmoney.setText(info.getLastmonthmoney());
            firstlevelitem_totalmoney.setText(info.getTotalmoney());
        }

        // The whole accumulated list is handed over every time, so a refresh's new list replaces the
        // old one. The adapter is attached only once, so the list keeps its scroll position.
        adapter.setNewData(alllist);
        if (recyclerview.getAdapter() == null) recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The footer is removed only while it is attached, so a refresh with no earlier
                // empty load-more skips this.
                if (mNodataFootView != null && mNodataFootView.getParent() != null) {
                    adapter.removeFooterView(mNodataFootView);
                }
                // Refresh undoes what an empty reply may have set: the empty view is hidden, the
                // list shown and load-more enabled again, before page 1 is requested into a new
                // list.
                part_nocontent.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<>();
                getsecondlevelteam();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; getsecondlevelteam and onError step it
                // back when nothing can be fetched.
                pageindex = pageindex + 1;
                ispulluprefresh = true;
                getsecondlevelteam();
            }
        });


        levelteam_tipexpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds only while rl_tiptop sits in a LinearLayout; its bottom margin
                // becomes 22dp when folded and 12dp when open.
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)rl_tiptop.getLayoutParams();
                Drawable drawable=null;
                if(isexpand){
                    isexpand=false;
                    levelteam_tipexpand.setText("展开");
                    drawable= getResources().getDrawable(R.mipmap.ic_expand);
                    viewline.setVisibility(View.GONE);
                    ll_tiptext.setVisibility(View.GONE);
                    params.bottomMargin= DisplayUtility.dip2px(getActivity(),22);
                }
                else{
                    isexpand=true;
                    levelteam_tipexpand.setText("收起");
                     drawable= getResources().getDrawable(R.mipmap.ic_up);
                    viewline.setVisibility(View.VISIBLE);
                    ll_tiptext.setVisibility(View.VISIBLE);
                    params.bottomMargin=DisplayUtility.dip2px(getActivity(),12);
                }
                // setCompoundDrawables draws the icon with its own bounds, so they are set to the
                // icon's minimum size first, or it would be drawn with empty bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                levelteam_tipexpand.setCompoundDrawables(null,null, drawable,null);
                // Setting the params again makes the view lay out with the new margin.
                rl_tiptop.setLayoutParams(params);

            }
        });

    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar text and dark navigation icons on a white navigation bar, with keyboard
        // handling left off.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }



    @Override
    public void onError(Throwable e) {
        // On failure both indicators are stopped and a load-more takes its page back. The list and
        // stored info stay as they were.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (ispulluprefresh) pageindex = pageindex - 1;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }




    @Override
    public void onSuccessFirstLevelTeam(BaseObjectBean<FirstLevelTeamInfo> data) {
        // Only a reply with code 0 is used; any other code leaves info and the list unchanged and
        // only stops both indicators.
        if (data != null && data.getCode() == 0) {
            info=data.getData();
            // An empty page means two things: after a load-more it is the end of the list, so
            // load-more is turned off and a footer added; on the first load or a refresh there are
            // no rows at all, so the empty view replaces the list.
            if(info.getItems()==null||info.getItems().size()==0){
                if(ispulluprefresh){
                    refreshLayout.setEnableLoadMore(false);
                    addFootView();
                }else{
                    part_nocontent.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                }

            }
            // HandlePageData still runs for an empty page so that the summary counts and amounts
            // are shown.
            HandlePageData();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Requests bound through this converter are disposed when the fragment reaches ON_DESTROY,
        // so a late reply does not reach a destroyed view.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }


    private void addNodataView() {
        mNodataView = LayoutInflater.from(getActivity()).inflate(R.layout.part_nocontent, recyclerview, false);
        mNodataView.setVisibility(View.VISIBLE);
        adapter.addHeaderView(mNodataView);
    }


    private void addFootView() {
        mNodataFootView = LayoutInflater.from(getActivity()).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        mNodataFootView.setVisibility(View.VISIBLE);
        adapter.addFooterView(mNodataFootView);
    }



}

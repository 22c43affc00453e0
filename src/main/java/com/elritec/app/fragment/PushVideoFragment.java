/*
 * Shows a paged, pull-to-refresh list of created video records and offers deletion behind a
 * confirmation dialog. getmytgvideo asks VideoListPresenter for one page, sending only pageindex
 * and pagesize. oncreateinfolistsuccess either appends the page and binds the list or shows the
 * end-of-list footer or the empty panel; onError steps a load-more page back. A full reload resets
 * pageindex, ispulluprefresh and alllist together. That happens on pull-down, updateArguments, a
 * confirmed delete, the status-change broadcast, and on becoming visible while the application
 * flag is set.
 */
package com.elritec.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.elritec.app.Interface.ICreateVideoAction;
import com.elritec.app.R;
import com.elritec.app.adapter.CreateInfoListAdapter;
import com.elritec.app.base.BaseMvpFragment;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.base.CustomApplication;
import com.elritec.app.bean.DtbCreateInfo;
import com.elritec.app.dialog.IDialogVerifyResult;
import com.elritec.app.dialog.VerifyDialog;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.presenter.VideoListPresenter;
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

public class PushVideoFragment extends BaseMvpFragment<MultiPresenter> implements
        VideoListPresenter.view {
    /**
     * Inflated on demand and kept so a reload can detach them after checking getParent.
     */
    private View mNodataFootView,mNodataView;
    /**
     * Stored by updateArguments and cleared by refresh; getmytgvideo does not send them.
     */
    private String createname,producttitle,keyword,createstatus,begintime,endtime;
    @BindView(R.id.recyclerview) RecyclerView recyclerview;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.part_nocontent) LinearLayout part_nocontent;
    /**
     * Found in the parent fragment's view during initView, so this fragment must be hosted as a
     * child whose parent view exists.
     */
    private View searchview;
    private List<DtbCreateInfo> alllist = new ArrayList<>();
    /**
     * True while the pending request came from load-more; an empty reply then adds the footer, and
     * onError steps pageindex back.
     */
    private Boolean ispulluprefresh=false;
    private int pageindex=1,pagesize=10;
    private CreateInfoListAdapter adapter=null;
    private VideoListPresenter videolistpresenter=null;
    private CommandHelper helper=null;
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){

            }
        }
    };

    /**
     * On the status-change action, detaches the footer and header and reloads from page 1 with
     * paging state reset.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
           if(action.equalsIgnoreCase("android.intent.action.createvideostatuschange.receive"))
           {
               if(mNodataFootView!=null&&mNodataFootView.getParent()!=null)
                   adapter.removeFooterView(mNodataFootView);
               if(mNodataView!=null&&mNodataView.getParent()!=null)
                   adapter.removeHeaderView(mNodataView);
               refreshLayout.setEnableRefresh(true);
               refreshLayout.setEnableLoadMore(true);
               pageindex = 1;
               ispulluprefresh = false;
               alllist = new ArrayList<>();
               getmytgvideo();
           }
            
        }
    };

    @Override
    public void onAttach(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.createvideostatuschange.receive");
        // Registered on the context given to onAttach before super runs; onDestroyView unregisters
        // it through the activity.
        context.registerReceiver(receiver, intentFilter);
        super.onAttach(context);
    }


    public static PushVideoFragment newInstance() {
        PushVideoFragment fragment = new PushVideoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores new filters and restarts paging at page 1 with both gestures re-enabled.
     */
    public void updateArguments(String createname,String producttitle,String keyword,String createstatus,String begintime,String endtime)
    {
        this.createname=createname;
        this.producttitle=producttitle;
        this.keyword=keyword;
        this.createstatus=createstatus;
        this.begintime=begintime;
        this.endtime=endtime;

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        pageindex = 1;
        ispulluprefresh = false;
        alllist = new ArrayList<>();
        getmytgvideo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pushvideo;
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter=new MultiPresenter(this);
        videolistpresenter=new VideoListPresenter();
        presenter.addPresenter(videolistpresenter);
        return presenter;
    }

    @Override
    protected void initView(View view) {
        searchview = getParentFragment().getView().findViewById(R.id.search_view);
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        helper = new CommandHelper(getActivity(),handler);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);//给RecyclerView设置布局管理器
       // The action argument is not checked, so every callback from a row opens the delete
       // confirmation.
       adapter = new CreateInfoListAdapter(R.layout.item_keywordvideolist, new ICreateVideoAction() {
          @Override
          public void oncreatevideoaction(DtbCreateInfo val, int action) {
              VerifyDialog verifyDialog=new VerifyDialog("删除确认", "是否确认删除该视频？", new IDialogVerifyResult() {
                  @Override
                  public void onVerifyResult(boolean result) {
                      if(result)
                      {
                          // After delete is requested, the list is reloaded from page 1.
                          val.delete(getContext());
                          refreshLayout.setEnableRefresh(true);
                          refreshLayout.setEnableLoadMore(true);
                          pageindex = 1;
                          ispulluprefresh = false;
                          alllist = new ArrayList<>();
                          getmytgvideo();
                      }
                  }
              });
              // Shown on the child fragment manager so the dialog belongs to this fragment.
              verifyDialog.show(getChildFragmentManager(),"verifydialog");
          }
      });
    }

    @Override
    protected void initData() {
        getmytgvideo();
    }

    private void getmytgvideo() {
       // Only paging is sent; the reply arrives in oncreateinfolistsuccess or onError.
       videolistpresenter.getcreatelist(getContext(),pageindex,pagesize);
    }

    private void HandlePageData() {

    }
    @Override
    protected void initListener() {
        // Pull-down hides the empty panel, detaches the footer, clears all filters and asks for
        // page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                if(mNodataFootView!=null&&mNodataFootView.getParent()!=null)
                    adapter.removeFooterView(mNodataFootView);

                part_nocontent.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                createname = "";
                 producttitle = "";
                keyword = "";
                createstatus = "";
                begintime = "";
                endtime = "";

                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                pageindex = 1;
                ispulluprefresh = false;
                alllist = new ArrayList<>();
                getmytgvideo();

            }
        });

        // The page is bumped before the request: after page 2, a pull-up asks for page 3, and
        // onError puts it back to 2.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageindex = pageindex + 1;
                ispulluprefresh = true;
                getmytgvideo();
            }
        });

        // Only a row whose status is "11" opens the create-video screen with its createuuid; other
        // rows ignore the click.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            DtbCreateInfo dtbCreateInfo = (DtbCreateInfo) adapter.getData().get(position);
            if(dtbCreateInfo.status.equalsIgnoreCase("11")) //打开创建视频界面
            {
                helper.ToCreateVideoActivity(dtbCreateInfo.createuuid);
            }
        });

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();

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
        mNodataView = LayoutInflater.from(getActivity()).inflate(R.layout.part_novideo, recyclerview, false);
        TextView nocontent_text = mNodataView.findViewById(R.id.nocontent_text);
        nocontent_text.setText("还没有创建推广视频，赶紧去创建吧");
        mNodataView.setVisibility(View.VISIBLE);
        adapter.addHeaderView(mNodataView);
        adapter.notifyDataSetChanged();

    }

    private void addFootView() {
        // End-of-list marker added after an empty load-more; refresh and the broadcast remove it.
        mNodataFootView = LayoutInflater.from(getActivity()).inflate(R.layout.part_foot_nocontent, recyclerview, false);
        mNodataFootView.setVisibility(View.VISIBLE);
        adapter.addFooterView(mNodataFootView);

    }

    @Override
    public void oncreateinfolistsuccess(List<DtbCreateInfo> result) {

        // A non-empty page is appended and the whole list rebound; the adapter is attached to the
        // RecyclerView on first data so it is set once.
        if (result != null && result.size() > 0) {

            part_nocontent.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            alllist.addAll(result);
            adapter.setNewData(alllist);
            if (recyclerview.getAdapter() == null) recyclerview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            hideLoading();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Page 1 turns load-more back on, since an empty load-more may have turned it off.
            if (pageindex == 1)
                refreshLayout.setEnableLoadMore(true);
        }
        else {
            // Example: pages of 10, 10 and 0 rows; the empty third reply comes from load-more, so
            // load-more is disabled and the footer added.
            if (ispulluprefresh) {
                hideLoading();
                part_nocontent.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                addFootView();


            } else {
                if(alllist!=null&&alllist.size()>0)
                {

                }
                else
                {
                    // An empty page 1 after a reset shows the empty panel in place of the list.
                    if(pageindex==1)
                    {
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        part_nocontent.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }
                }
            }


        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
     // On becoming visible, reads an application-wide flag and clears it before reloading, so one
     // change causes one reload.
     if(!hidden)
     {
         try {
             if (getActivity().getApplicationContext() instanceof CustomApplication) {
                 CustomApplication app = (CustomApplication) getActivity().getApplicationContext();
                 if (app.isIsvideostatuschange()) {
                     app.setIsvideostatuschange(false);
                     refreshLayout.setEnableRefresh(true);
                     refreshLayout.setEnableLoadMore(true);
                     pageindex = 1;
                     ispulluprefresh = false;
                     alllist = new ArrayList<>();
                     getmytgvideo();
                 }
             }
         }
         catch (Exception ex){}
                   }
    }

    @Override
    public void onDestroyView() {
        try {
            // Failure to unregister is swallowed so super.onDestroyView still runs.
            getActivity().unregisterReceiver(receiver);
        } catch (Exception ex) {
        }
        super.onDestroyView();
    }

}

/*
 * Shows the signed-in user's profile page and sends the user on to related screens. initData asks
 * UserCenterPresenter for the user-center data. onSuccessUserCenter stores the returned UserInfo
 * and HandlePageData draws it. Pull-to-refresh, the bind-success broadcast, and the application's
 * refresh flag (checked in onResume and when the fragment is shown again) all repeat that request.
 * The click listeners read the cached userinfo or hand off to CommandHelper. The receiver is
 * registered in dealAfterInitView and unregistered in onDestroyView, so those two calls must stay
 * paired.
 */
package com.elritec.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpFragment;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.user.UserInfo;
import com.elritec.app.contract.UserCenterContract;
import com.elritec.app.dialog.BindInviteCodeDialog;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.presenter.UserCenterPresenter;
import com.elritec.app.utility.AppUtility;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.GlideUtils;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class UserCenterFragment extends BaseMvpFragment<MultiPresenter> implements UserCenterContract.View {
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.user_head)//头像
            ImageView user_head;
    @BindView(R.id.user_nickname)//昵称
            TextView user_nickname;
    @BindView(R.id.user_invitecode)//邀请码
            TextView user_invitecode;
    @BindView(R.id.user_copyinvitecode)// 复制邀请码
            TextView user_copyinvitecode;
    @BindView(R.id.user_money)//余额
            TextView user_money;
    @BindView(R.id.user_account)// 账户中心
            RelativeLayout user_account;
    @BindView(R.id.user_srjl)// 收益明细
            TextView user_srjl;
    @BindView(R.id.user_txjl)//提现明细
            TextView user_txjl;
    @BindView(R.id.user_bdyqm)//绑定邀请码
            TextView user_bdyqm;
    @BindView(R.id.user_yqhy)// 邀请好友
            TextView user_yqhy;
    @BindView(R.id.user_wdtd)// 我的团队
            TextView user_wdtd;
    @BindView(R.id.user_szzx)// 设置中心
            TextView user_szzx;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the last successful response. It stays null until the first code-0 reply with data,
     * and a failed or error reply leaves the old value in place.
     */
    private UserInfo userinfo = null;
    /**
     * Built in dealAfterInitView. Every navigation click handler calls it, so those clicks rely on
     * that method having run first.
     */
    private CommandHelper helper = null;


    @Override
    protected MultiPresenter createPresenter() {
        // Sets the userCenterPresenter field as a side effect, and getusercenter later calls
        // through that field.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(userCenterPresenter = new UserCenterPresenter());
        return multiPresenter;
    }

    @Override
    public void dealBeforeInitView() {
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        // Registers for the action that is sent after an invite code has been bound. The receiver
        // is removed again in onDestroyView, so the two calls must stay balanced.
        helper = new CommandHelper(getActivity(),null);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.bindinvitecodesuccess.receive");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_usercenter;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        getusercenter();
    }


    /**
     * Signs a JSON body built from a fresh JsonBean under the method name "getusercenter" and
     * sends the signature and body through the presenter. The reply arrives later in
     * onSuccessUserCenter, or in onError if the request fails.
     */
    private void getusercenter() {
        JsonBean jsonBean = new JsonBean();
        String jsonstring = jsonBean.getjsonstring();

        String signstr = SignUtility.GetRequestParams(getActivity(), "getusercenter", jsonstring);
        userCenterPresenter.getusercenter(getActivity(), signstr, SignUtility.getbody(jsonstring));
    }

    private void HandlePageData() {
        // Returns without drawing until a successful reply has been stored.
        if (userinfo == null) return;

        // Loads the avatar into user_head through GlideUtils with a radius argument of 300.
        GlideUtils.loadradius(userinfo.getHeadimg(), user_head, 300);
        user_nickname.setText(userinfo.getNickname());
        user_invitecode.setText("邀请码："+userinfo.getInvitecode());
        user_money.setText(userinfo.getMoney());

        // Picks the label from the bound-code field: a null or empty value gives the unbound text,
        // and anything else gives the bound text. The bind click handler reads this label back.
        if(StringUtility.isNullOrEmpty(userinfo.getBindinvitecode())){
            user_bdyqm.setText("未绑定");
        }else{
            user_bdyqm.setText("已绑定");
        }

    }

    @Override
    protected void initListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });

        // 复制邀请码
        user_copyinvitecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the invite message rather than the code itself, and only when a user is
                // loaded and the invite code is non-empty.
                if(userinfo!=null&&!StringUtility.isNullOrEmpty(userinfo.getInvitecode())){
                    AppUtility.copyStr(getActivity(),userinfo.getInvitemessage(),"复制成功");
                }
            }
        });
        // 账户中心
        user_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToAccountActivity();
            }
        });
        // 收益明细
        user_srjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToMoneyLogDataActivity();
            }
        });
        // 提现记录
        user_txjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToWithDrawLogActivity();
            }
        });
        // 绑定邀请码
        user_bdyqm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides from the label that HandlePageData wrote, so the dialog opens only while
                // the unbound text is shown.
                String value = user_bdyqm.getText().toString();
                if(value.equalsIgnoreCase("未绑定")){
                    BindInviteCodeDialog.newInstance().show(getChildFragmentManager(),"bindinvitecode");
                }

            }
        });
        // 邀请好友
        user_yqhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToInviteFriendActivity();
            }
        });
        // 我的团队
        user_wdtd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToTeamActivity();
            }
        });
        // 设置中心
        user_szzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToAppSettingActivity();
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

    @Override
    public void onError(Throwable e) {
        // Ends the pull-to-refresh animation when the request fails, so the spinner does not keep
        // running.
        refreshLayout.finishRefresh();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Ties presenter subscriptions to this fragment's ON_DESTROY, so they are disposed before
        // the views are torn down.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onSuccessUserCenter(BaseObjectBean<UserInfo> bean) {
        if(bean!=null){
            // Only code 0 with non-null data updates the page. Any other code shows the server's
            // message as a toast, and a null bean shows a generic failure toast.
            if(bean.getCode() == 0&&bean.getData()!=null){
                userinfo = bean.getData();
                HandlePageData();
            }else {
                CustomToast.ShowToast(getActivity(),bean.getMessage());
            }
        }else{
            CustomToast.ShowToast(getActivity(),"获取用户信息失败，请稍后重试！");
        }
        // Runs on every path so a pull-to-refresh always stops, whatever the result.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches only when the application flag asks for it, and then resets a flag on the
        // application.
        if(application.getUsercenterneedrefresh()){
            getusercenter();
            application.setWdneedrefresh(false);
        }
    }

    /**
     * A fragment shown or hidden through a transaction gets no onResume, so becoming visible runs
     * the same refresh-flag check here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }

    private void onVisible() {
        if(application.getUsercenterneedrefresh()){
            getusercenter();
            application.setWdneedrefresh(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    private void onHidden() {

    }

    private UserCenterPresenter userCenterPresenter = null;


    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 绑定邀请码成功
            if (intent.getAction().equalsIgnoreCase("android.intent.action.bindinvitecodesuccess.receive")) {
                initData();
            }
        }
    };

}

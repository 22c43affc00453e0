/*
 * Shows the account deletion screen and, once the user confirms in a popup, sends a signed
 * delete-account request. The Handler ties the pieces together: it is given to both the popup and
 * the CommandHelper, and a confirmation message makes it send the request and close the popup. The
 * presenter's reply comes back through onSuccess, which only shows a toast. Views are looked up by
 * id in initView, so they stay null until that method has run.
 */
package com.elritec.app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.DelUserAccountInfo;
import com.elritec.app.contract.DelUserAccountContract;
import com.elritec.app.popup.LogoutPopUp;
import com.elritec.app.presenter.DelUserAccountPresenter;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.SignUtility;
import com.gyf.immersionbar.ImmersionBar;

public class LogoutActivity extends BaseMvpActivity<MultiPresenter> implements DelUserAccountContract.View {
    View toolbar;
    LinearLayout ll_left;
    TextView center_title;
    TextView tv_logout;
    /**
     * Registered with the MultiPresenter in createPresenter and kept here so that deluseraccount
     * can call it.
     */
    private DelUserAccountPresenter delUserAccountPresenter = null;
    private CommandHelper helper=null;
    /**
     * Created as a field, so it uses the looper of the thread that builds the activity, and its
     * messages are handled on that thread. Message codes other than the one below are ignored.
     */
    private Handler callback=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // confirmation sent by the logout popup
                case 10000005:
                    // The request is sent before the popup is hidden, and the popup is closed
                    // through LogoutPopUp's static HidePopup rather than through an instance.
                    deluseraccount();
                    LogoutPopUp.HidePopup();
                    break;
            }
        }
    };

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        delUserAccountPresenter = new DelUserAccountPresenter();
        multiPresenter.addPresenter(delUserAccountPresenter);
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        tv_logout = findViewById(R.id.tv_logout);
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this,toolbar);
        center_title.setText("帐号注销");
        ll_left.setVisibility(View.VISIBLE);
        // helper receives the same Handler that the popup gets, so both hold the one callback.
        helper=new CommandHelper(this,callback);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogoutActivity.this.finish();
            }
        });
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each tap and given callback, through which it reports
                // confirmation.
                new LogoutPopUp(LogoutActivity.this,callback).ShowPopupFromCenter(LogoutActivity.this);
            }
        });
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
    public void onSuccess(BaseObjectBean<DelUserAccountInfo> response) {
        // Any non-null response, whatever its code, only shows the server's message, and no
        // navigation follows here. A null response shows a fallback "account deletion failed,
        // please try again later" toast.
        if (response != null) {
            CustomToast.ShowToast(this,response.getMessage());
        } else {
            CustomToast.ShowToast(this,"注销帐号失败，请稍候重试！");
        }
    }

    private void deluseraccount() {
        // The deluseraccount action is signed with an empty JSON string, and the body is built
        // from the same empty string because this request carries no fields.
        String params= SignUtility.GetRequestParams(this,"deluseraccount","");
        delUserAccountPresenter.deluseraccount(this,params, SignUtility.getbody(""));
    }
}

/*
 * Runs a wallet screen that loads two sets of account data, shows the real-name verification
 * status, and lets the user go through real-name verification. Two presenters sit inside one
 * MultiPresenter, and their view callbacks store the results in info and
 * userWithDrawMoneyDataInfo. Data loads on the first window focus, on pull-to-refresh, and when
 * either of two broadcasts arrives. For verification, the dialog's image-select callbacks set the
 * card flags, ask for permissions and open the picker. The picked image is previewed and uploaded
 * on a background thread, and its server URL is handed back to the dialog. A successful submit
 * broadcasts the success action, and this activity's own receiver reloads the data when it hears
 * it.
 */
package com.elritec.app.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.Interface.DrawMoneyDialogListener;
import com.elritec.app.Interface.RealAuthDialogListener;
import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.BaseObjectBean;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.bean.UserWithDrawMoneyDataInfo;
import com.elritec.app.bean.user.MoneyDataBean;
import com.elritec.app.contract.MoneyDataContract;
import com.elritec.app.contract.UserWithDrawMoneyDataContract;
import com.elritec.app.db.LocalData;
import com.elritec.app.dialog.IDialogVerifyResult;
import com.elritec.app.dialog.UserRealAuthDialog;
import com.elritec.app.dialog.VerifyDialog;
import com.elritec.app.dialog.WithDrawMoneyDialog;
import com.elritec.app.presenter.MoneyDataPresenter;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.presenter.UserWithDrawMoneyDataPresenter;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.FileUtility;
import com.elritec.app.utility.GlideEngine;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Implements the view side of both contracts and the two dialog listener interfaces, so presenters
 * and dialogs call straight back into this activity.
 */
public class AccountActivity extends BaseMvpActivity<MultiPresenter> implements MoneyDataContract.View, RealAuthDialogListener, DrawMoneyDialogListener, UserWithDrawMoneyDataContract.View {

    private static final String TAG = "com.elritec.app.activity.AccountActivity";

    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.user_totalmoney)
    TextView user_totalmoney;
    @BindView(R.id.account_canwithdrawmoney)
    TextView account_canwithdrawmoney;
    @BindView(R.id.account_unsettlemoney)
    TextView account_unsettlemoney;
    @BindView(R.id.account_drawmoney)
    TextView account_drawmoney;
    @BindView(R.id.account_incomemoney)
    TextView account_incomemoney;
    @BindView(R.id.account_rz_status)
    TextView account_rz_status;
    @BindView(R.id.account_smrz)
    TextView account_smrz;
    @BindView(R.id.account_towithdraw)
    TextView account_towithdraw;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Starts true and is cleared on the first focus gain, so the initial load in
     * onWindowFocusChanged runs at most once.
     */
    private Boolean isload = true;
    private CommandHelper helper = null;
    private MoneyDataPresenter moneyDataPresenter = null;
    private UserWithDrawMoneyDataPresenter userWithDrawMoneyDataPresenter = null;
    /**
     * Last successful money data. It stays null until a response with code 0 and data arrives.
     */
    private MoneyDataBean info = null;
    /**
     * Assigned on each click of account_smrz; the picker result, the upload thread and a
     * successful submit all act on whichever dialog was created last.
     */
    private UserRealAuthDialog myDialogFragment = null;
    /**
     * Replaced only when a withdraw-data response has code 0 and data; a later failed refresh
     * keeps the previous value.
     */
    private UserWithDrawMoneyDataInfo userWithDrawMoneyDataInfo = null;

    /**
     * Every message reaches the default branch and is only passed to the base Handler.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //接收广播的监听
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断广播消息
            if (intent.getAction().equalsIgnoreCase("android.intent.action.realauthsuccess.Receive")) {
                initData();
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.userwithdrawsuccess.receive")) {
                initData();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("我的钱包");

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.realauthsuccess.Receive");
        filter.addAction("android.intent.action.userwithdrawsuccess.receive");
        // Registered once here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(receiver, filter);
    }

    @Override
    protected MultiPresenter createPresenter() {
        // The two sub-presenters are kept as fields so the request methods can call them directly,
        // while the base class gets only the combined presenter.
        MultiPresenter mPresenter = new MultiPresenter(this);
        this.moneyDataPresenter = new MoneyDataPresenter();
        this.userWithDrawMoneyDataPresenter = new UserWithDrawMoneyDataPresenter();
        mPresenter.addPresenter(moneyDataPresenter);
        mPresenter.addPresenter(userWithDrawMoneyDataPresenter);
        return mPresenter;
    }

    @Override
    protected void initData() {
        // The two requests are independent, and each response or error calls finishRefresh on its
        // own.
        getmoneydata();
        getuserwithdrawmoneydata();
    }

    //获取账户信息
    private void getmoneydata() {

        // An empty JsonBean means the request carries no parameters; SignUtility turns the method
        // name and that JSON into signed request params and a body.
        JsonBean bean = new JsonBean();
        String jsonmsg = bean.getjsonstring();
        String method = "getmoneydata";
        String request = SignUtility.GetRequestParams(this, method, jsonmsg);
        moneyDataPresenter.getmoneydata(this, request, SignUtility.getbody(jsonmsg));
    }

    //获取提现信息
    private void getuserwithdrawmoneydata() {
        JsonBean bean = new JsonBean();
        String jsonmsg = bean.getjsonstring();
        String method = "getuserwithdrawmoneydata";
        String request = SignUtility.GetRequestParams(this, method, jsonmsg);
        userWithDrawMoneyDataPresenter.getuserwithdrawmoneydata(this, request, SignUtility.getbody(jsonmsg));
    }

    @Override
    public void initView() {

    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void initListener() {
        // Repeats the two calls in initData; the refresh indicator stops as soon as the first
        // response or error arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getmoneydata();
                getuserwithdrawmoneydata();
            }
        });

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountActivity.this.finish();
            }
        });

        account_smrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog replaces the field on every click, so image results always go to
                // the dialog that is currently shown.
                myDialogFragment = UserRealAuthDialog.newInstance();
                myDialogFragment.show(getSupportFragmentManager(), "realauth");
            }
        });

        account_towithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdrawing is blocked until the withdraw data the dialog shows has loaded.
                if (userWithDrawMoneyDataInfo == null)
                    return;
                // The dialog is built from the last withdraw data that loaded, which may come from
                // an earlier refresh.
                WithDrawMoneyDialog newfragment = WithDrawMoneyDialog.newInstance(userWithDrawMoneyDataInfo);
                newfragment.show(getSupportFragmentManager(), "drawmoney");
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {
        // Stops the refresh indicator only; stored data is kept and no message is shown.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onSuccessUserWithDrawMoneyData(BaseObjectBean<UserWithDrawMoneyDataInfo> baseObjectBean) {
        // A null bean, a non-zero code or missing data leaves the field unchanged and shows no
        // toast.
        if (baseObjectBean != null) {
            if (baseObjectBean.getCode() == 0) {
                if (baseObjectBean.getData() != null) {
                    userWithDrawMoneyDataInfo = baseObjectBean.getData();
                }
            }
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void onSuccessMoneyData(BaseObjectBean<MoneyDataBean> baseObjectBean) {
        // On success the stored info is replaced and the views are redrawn. A non-zero code shows
        // the server message and a null bean shows a fixed failure toast. In both failure cases
        // the old info stays on screen.
        if (baseObjectBean != null) {
            if (baseObjectBean.getCode() == 0 && baseObjectBean.getData() != null) {
                info = baseObjectBean.getData();
                HandlePageData();
            } else {
                CustomToast.ShowToast(this, baseObjectBean.getMessage());
            }
        } else {
            CustomToast.ShowToast(this, "我的钱包信息获取失败，请稍后重试！");
        }

        refreshLayout.finishRefresh();
    }

    private void HandlePageData() {
        if (info == null)
            return;

        // Each getter value is shown as it comes from the server; no formatting or arithmetic is
        // applied here.
        user_totalmoney.setText(info.getTotalmoney());
        account_canwithdrawmoney.setText(info.getMoney());
        account_unsettlemoney.setText(info.getUnsettledmoney());
        account_drawmoney.setText(info.getWithdrawmoney());
        account_incomemoney.setText(info.getTotalmoney());

        Drawable d = null;
        // "0" shows the unverified icon and text and shows the auth button. "1" (verified) and "2"
        // (in progress) hide the button. Any other value leaves text, icon and button as they
        // were. Example: "2" gives the in-progress icon and hides account_smrz.
        if (info.getRealauthstatus().equalsIgnoreCase("0")) {
            //未认证
            d = getResources().getDrawable(R.mipmap.ic_renzheng_un);
            account_smrz.setVisibility(View.VISIBLE);
            account_rz_status.setText("未认证");
        } else if (info.getRealauthstatus().equalsIgnoreCase("1")) {
            //已认证
            d = getResources().getDrawable(R.mipmap.ic_renzheng_s);
            account_smrz.setVisibility(View.GONE);
            account_rz_status.setText("已认证");
        } else if (info.getRealauthstatus().equalsIgnoreCase("2")) {
            //认证中
            d = getResources().getDrawable(R.mipmap.ic_renzheng_ing);
            account_smrz.setVisibility(View.GONE);
            account_rz_status.setText("实名认证中");
        }

        if (d != null) {
            // setCompoundDrawables draws a drawable only within bounds already set, so its minimum
            // size is applied first.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            account_rz_status.setCompoundDrawables(d, null, null, null);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Loads data on the first focus gain only; later focus gains, for example after a dialog
        // closes, do not reload.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in dealAfterInitView.
        unregisterReceiver(receiver);
    }

    /**
     * 身份证第一张图
     */
    @Override
    public void onIdCardImg1Select() {
        // The two flags record which ID image slot the next picked picture fills, and exactly one
        // is true after either select call. They stay set until the next call, and each upload
        // takes them when it starts.
        isidentitycard1 = true;
        isidentitycard2 = false;
        // Permissions are requested each time, and the picker opens only after they are granted.
        requestPermission();
    }

    /**
     * 身份证第二张图
     */
    @Override
    public void onIdCardImg2Select() {
        isidentitycard1 = false;
        isidentitycard2 = true;
        requestPermission();
    }

    /**
     * 提交信息
     *
     * @param realname  真实姓名
     * @param idnumber  身份证号
     * @param bankname  开户行名称
     * @param bankcount 银行账号
     * @param idimg1    身份证图片1
     * @param idimg2    身份证图片2
     */
    @Override
    public void onSubmit(String realname, String idnumber, String bankname, String bankcount, String idimg1, String idimg2) {

        // Fields are checked in order, and the first empty one shows its toast and stops the
        // submit. Example: a name is given but the ID number is empty, so only the ID-number toast
        // appears and nothing is sent.
        if (StringUtility.isNullOrEmpty(realname)) {
            CustomToast.ShowToast(this, "请输入真实姓名！");
            return;
        }

        if (StringUtility.isNullOrEmpty(idnumber)) {
            CustomToast.ShowToast(this, "请输入身份证号！");
            return;
        }

        if (StringUtility.isNullOrEmpty(bankname)) {
            CustomToast.ShowToast(this, "请输入开户银行！");
            return;
        }

        if (StringUtility.isNullOrEmpty(bankcount)) {
            CustomToast.ShowToast(this, "请输入银行卡号！");
            return;
        }

        if (StringUtility.isNullOrEmpty(idimg1)) {
            CustomToast.ShowToast(this, "请上传身份证正面图片！");
            return;
        }

        if (StringUtility.isNullOrEmpty(idimg2)) {
            CustomToast.ShowToast(this, "请上传身份证反面图片！");
            return;
        }

        userrealauth(realname, idnumber, bankname, bankcount, idimg1, idimg2);
    }

    /**
     * 取消输入(关闭对话框)
     */
    @Override
    public void onCancelDrawMoney() {

    }

    /**
     * 提交提现
     */
    @Override
    public void onSubmitDrawMoney() {

    }

    /**
     * Set by the image select callbacks and read by the picker result and the upload as it starts.
     */
    private boolean isidentitycard1 = false;
    private boolean isidentitycard2 = false;

    /**
     * 请求权限
     */
    private void requestPermission() {
        //向用户说明请求权限的目的
        VerifyDialog dialog = new VerifyDialog("申请权限", "由于上传相册图片需要访问您的存储空间以及访问相册，如果同意授权访问，请点击确定继续授权", new IDialogVerifyResult() {
            @Override
            public void onVerifyResult(boolean verifyresult) {
                if (verifyresult) {
                    // Request code 100 links this request to the methods annotated with the same
                    // code below.
                    PermissionGen.with(AccountActivity.this).addRequestCode(100).permissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    ).request();
                }
            }
        });

        dialog.show(getSupportFragmentManager(), "permissionrequest");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionGen, which calls the @PermissionSuccess or
        // @PermissionFail method registered for the code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    //用户同意权限
    @PermissionSuccess(requestCode = 100)
    public void requestPermissionsSuccess() {
        // Stores 1 for granted here and 2 for denied below, then opens the picker.
        LocalData.getInstance(this).setWritePermissionState(1);
        choosePic();
    }

    @PermissionFail(requestCode = 100)
    public void requestPermissionsFail() {
        LocalData.getInstance(this).setWritePermissionState(2);
    }

    private void choosePic() {
        // Picks one image from the gallery, with a camera option, compressed and not cropped.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)// 是否显示拍照按钮
                .maxSelectNum(1)
                .enableCrop(false)//是否裁剪
                .minimumCompressSize(100)
                .compress(true)
                .withAspectRatio(4, 3)
                .freeStyleCropEnabled(true)
                .isDragFrame(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // maxSelectNum(1) makes the first entry the only pick. The flags choose
                        // which preview slot the dialog updates before the upload starts.
                        String imgpath = result.get(0).getRealPath();   //文件保存路径
                        if (isidentitycard1) {
                            myDialogFragment.updateUI(true, imgpath);
                        }

                        if (isidentitycard2) {
                            myDialogFragment.updateUI(false, imgpath);
                        }

                        uploadimage(imgpath);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void uploadimage(final String filepath) {
        // Copies the flags when the upload starts, so a later select call cannot redirect where
        // this upload's URL goes.
        final boolean card1 = isidentitycard1, card2 = isidentitycard2;
        new Thread() {
            public void run() {
                String uploadresult = "";
                // Paths beginning with "http" are sent as the JSON field filedata. Any other path
                // is parsed as a URI, resolved to a real file and posted as a file.
                if (filepath.startsWith("http") || filepath.startsWith("https")) {
                    //向网络请求

                    JsonBean bean = new JsonBean();
                    bean.addjsonitem("filedata", filepath);
                    String jsonmsg = bean.getjsonstring();
                    String method = "uploadidcard";
                    String request = SignUtility.GetRequestParams(AccountActivity.this, method, jsonmsg);

                    // The URL is the base URL, then "dtbfile/", then the signed params.
                    String requesturl = application.GetBaseUrl(AccountActivity.this) + "dtbfile/" + request;
                    uploadresult = NetUtility.request_post(requesturl, jsonmsg);
                } else {
                    String method = "uploadidcard";
                    String request = SignUtility.GetRequestParams(AccountActivity.this, method, "");
                    String requesturl = application.GetBaseUrl(AccountActivity.this) + "dtbfile/" + request;

                    //向本地请求
                    Uri uri = Uri.parse(filepath);
                    String realpath = FileUtility.getRealFilePath(AccountActivity.this, uri);

                    File filePic = new File(realpath);
                    uploadresult = NetUtility.post_pic(requesturl, filePic);
                }

                // An empty result is ignored. Code "0" parses data as JSON and passes its fileurl
                // to the slot chosen by card1 or card2. Any other code shows the server message.
                if (StringUtility.isNotNull(uploadresult)) {
                    JSONObject object = JSONObject.parseObject(uploadresult);
                    String code = object.getString("code");
                    String message = object.getString("message");
                    if (code.equalsIgnoreCase("0")) {
                        String filedata = object.getString("data");
                        JSONObject fileobj = JSONObject.parseObject(filedata);
                        // This filepath is the uploaded file's server URL and shadows the method's
                        // parameter.
                        String filepath = fileobj.getString("fileurl");

                        if (card1)
                            myDialogFragment.setIdCardImage1(filepath);

                        if (card2)
                            myDialogFragment.setIdCardImage2(filepath);

                    } else {
                        CustomToast.ShowToast(AccountActivity.this, message);
                    }
                }
            }
        }.start();
    }

    /**
     * 提交信息
     *
     * @param realname  真实姓名
     * @param idnumber  身份证号
     * @param bankname  开户行名称
     * @param bankcount 银行账号
     * @param idimg1    身份证图片1
     * @param idimg2    身份证图片2
     */
    private void userrealauth(String realname, String idnumber, String bankname, String bankcount, final String idimg1, final String idimg2) {
        JsonBean bean = new JsonBean();
        bean.addjsonitem("realname", realname);
        bean.addjsonitem("idnumber", idnumber);
        bean.addjsonitem("bankname", bankname);
        // The bank account number is sent under the key "bankaccount".
        bean.addjsonitem("bankaccount", bankcount);
        bean.addjsonitem("idcardimg1", idimg1);
        bean.addjsonitem("idcardimg2", idimg2);

        final String jsonmsg = bean.getjsonstring();
        final String method = "userrealauth";
        String request = SignUtility.GetRequestParams(AccountActivity.this, method, jsonmsg);
        // The URL is the base URL, then "user/", then the signed params; the body is the same
        // JSON.
        final String requesturl = application.GetBaseUrl(AccountActivity.this) + "user/" + request;

        // The post runs off the main thread, and the result is handled in onPostExecute on the
        // main thread.
        new AsyncTask<Object, Object, String>() {
            protected String doInBackground(Object... objects) {
                return NetUtility.request_post(requesturl, jsonmsg);
            }

            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                JSONObject object = null;
                try {
                    if (StringUtility.isNotNull(result)) {
                        object = JSONObject.parseObject(result);
                        String code = object.getString("code").toString();
                        // Code "0" sends the real-auth broadcast, which this activity's receiver
                        // turns into a reload, and closes the dialog. Other codes show the server
                        // message. An empty result does nothing, and parse errors are caught and
                        // printed.
                        if (code.equalsIgnoreCase("0")) {
                            sendBroadcast(new Intent("android.intent.action.realauthsuccess.Receive"));
                            myDialogFragment.dismiss();
                        } else {
                            String message = object.getString("message").toString();
                            CustomToast.ShowToast(AccountActivity.this, message);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.execute();
    }
}

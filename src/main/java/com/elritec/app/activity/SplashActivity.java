/*
 * Drives the launch screen. When a first launch has the agreement popup enabled, the popup must be
 * accepted before setup continues; otherwise setup starts on the first window focus. Setup
 * initializes XHttp and Umeng statistics, then runs a five-second RxJava countdown shown on a skip
 * label. When the countdown completes, fails, or the label is tapped, checkuserhash sends the
 * stored userhash to the server. It opens the login screen only on a non-"0" response code and the
 * main screen in every other case, then finishes.
 */
package com.elritec.app.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.R;
import com.elritec.app.base.BaseMvpActivity;
import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.JsonBean;
import com.elritec.app.db.LocalData;
import com.elritec.app.popup.AgreementPopUp;
import com.elritec.app.presenter.MultiPresenter;
import com.elritec.app.utility.DisplayUtility;
import com.elritec.app.utility.FastClickUtility;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.SignUtility;
import com.elritec.app.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.commonsdk.UMConfigure;
import com.xuexiang.xhttp2.XHttpSDK;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * The activity is its own Observer, so the countdown's onNext, onComplete and onError all land on
 * the methods below.
 */
public class SplashActivity extends BaseMvpActivity<MultiPresenter> implements Observer<Long> {
    protected Boolean isload = true;
    private RelativeLayout parentview;
    private TextView splash_countdown;
    private ImageView splash_image;
    /**
     * Set in onSubscribe and cleared in stopCountDown; null means no countdown is running or it
     * was already stopped.
     */
    private Disposable mSubscribe;
    /**
     * Countdown length in seconds; it sets both the first value shown and how many values are
     * taken.
     */
    private long mTotalTime = 5;
    private CommandHelper helper = null;

    @Override
    public void initView() {
        parentview = findViewById(R.id.parentview);
        splash_countdown = findViewById(R.id.splash_countdown);
        splash_image = findViewById(R.id.splash_image);

        // The cast requires splash_countdown's parent to be a FrameLayout. The top margin is the
        // status bar height plus 20 dp, which keeps the label below the status bar.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) splash_countdown.getLayoutParams();
        lp.topMargin = DisplayUtility.getStatusBarHeight(this) + DisplayUtility.dip2px(this, 20f);
        splash_countdown.setLayoutParams(lp);
    }

    @Override
    public void initListener() {
        splash_countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Stopping first disposes the subscription, so onComplete cannot fire later and
                // call checkuserhash a second time.
                stopCountDown();
                checkuserhash();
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
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {
        // When the existing task is brought to the front, the splash finishes at once; returning
        // early leaves helper unset.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Passes this activity's handler to the helper, while the agreement popup is given the
        // same handler in onWindowFocusChanged.
        helper = new CommandHelper(this, callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.with(this).transparentBar().init();
    }

    /**
     * 10000000 hides the popup, records that the app has been opened and runs setup; 10000001
     * hides the popup and closes the splash.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000000:
                    AgreementPopUp.HidePopup();
                    // The first-open flag is cleared only on this path, so closing via 10000001
                    // shows the popup again on the next launch.
                    LocalData.getInstance(SplashActivity.this).setIsFirstOpen(false);
                    initData();
                    break;
                case 10000001:
                    AgreementPopUp.HidePopup();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // XHttp must be initialized before its base URL is set, and Umeng preInit is called before
        // init with the same key and channel.
        XHttpSDK.init(getApplication());
        XHttpSDK.setBaseUrl(this.application.GetBaseUrl(this));
        //__友盟统计
        UMConfigure.setLogEnabled(true);
        UMConfigure.preInit(getApplicationContext(), this.application.GetUmengKey(this), this.application.GetChannelUmeng(this));
        UMConfigure.init(getApplicationContext(), this.application.GetUmengKey(this), this.application.GetChannelUmeng(this), UMConfigure.DEVICE_TYPE_PHONE, null);
        startCountDown();
    }

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    private void checkuserhash() {
        // Without a network connection the session check is skipped and the app goes straight to
        // the main screen.
        if (!NetUtility.isNetworkAvailable(this)) {
            helper.ShowMainActivity();
            finish();
            return;
        }
        String userhash = application.GetUserInfo(this).getUserhash();
        JsonBean bean = new JsonBean();
        bean.addjsonitem("userhash", userhash);
        String body = bean.getjsonstring();
        String param = SignUtility.GetRequestParams(this, "checkuserhash", body);
        String baseurl = application.GetBaseUrl(this);
        String requesturl = baseurl + "user/" + param;
        // Runs the POST in the background; onPostExecute routes on the main thread and then
        // finishes, so the splash stays visible until the response arrives.
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return NetUtility.request_post(requesturl, body);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    if (StringUtility.isNotNull(s)) {
                        JSONObject object = JSONObject.parseObject(s);
                        String code = object.getString("code");
                        String message = object.getString("message");
                        // Only an exact "0" code (any case) counts as a valid session. Any other
                        // code, including a missing one, opens login with true.
                        if ("0".equalsIgnoreCase(code)) {
                            helper.ShowMainActivity();
                        } else {
                            helper.ShowUserLoginActivity(true);
                        }
                    } else {
                        helper.ShowMainActivity();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    helper.ShowMainActivity();
                }
                // Reached after every branch, including the exception path, so the splash always
                // closes after routing.
                finish();
            }
        }.execute();
    }

    /**
     * Trace with mTotalTime = 5: interval emits 0, 1, …, 5 one second apart, map turns these into
     * 5, 4, 3, 2, 1, 0, and take(6) stops after 0. onComplete then fires about 6 s after start.
     */
    private void startCountDown() {
        /**
         * 1、Observable.interval 说明：
         *      该方法返回的是一个 Long 类型的序列,该序列是从0开始,并在指定间隔时间后发射一个递增的数字，这里我们设置每秒递增1。
         *
         * 2、.map 及 .take 说明：
         *      a、使用.interval方法发射的第一个值是0
         *      b、所以，需要进行一次.map操作将发送的值转化成需要倒计时的秒数，
         *         这里，0表示倒计时起始秒数为5秒，发送0时，结束时的值应该为1。因此，转化时，用mTotalTime-le即可。
         *    c、.take表示，截止到第几个时间点，应该是0时间点+mTotalTime个1秒，所以"+1"
         */
        Observable.interval(1, TimeUnit.SECONDS)
                .map(aLong -> mTotalTime - aLong)
                .take(mTotalTime + 1)
                .subscribeOn(Schedulers.io())//设置被观察者在io线程中进行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);//设置观察者订阅
    }

    /**
     * 停止倒计时
     */
    private void stopCountDown() {
        // Safe to call more than once: after the first call mSubscribe is null and nothing further
        // happens.
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        mSubscribe = disposable;
    }

    @Override
    public void onNext(Long aLong) {
        // Shows the skip prompt followed by the remaining seconds, from 5 down to 0.
        splash_countdown.setText("跳过: " + aLong);
    }

    @Override
    public void onError(Throwable e) {
        // A countdown error still leads to the session check, so the user is not left on the
        // splash.
        checkuserhash();
    }

    @Override
    public void onComplete() {
        checkuserhash();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the subscription here stops later ticks from reaching a destroyed activity's
        // views.
        stopCountDown();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            // The agreement popup appears only when this is the first open and the application
            // enables it; in every other case setup starts immediately.
            boolean isfirstopen = LocalData.getInstance(this).getIsFirstOpen();
            if (isfirstopen) {
                if (application.isopenagreement(this)) {
                    new AgreementPopUp(this, callback).ShowPopupFromBottom(this);
                } else {
                    initData();
                }
            } else {
                initData();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }
}

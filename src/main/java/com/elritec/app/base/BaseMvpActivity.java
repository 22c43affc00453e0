/*
 * Base class for MVP activities, where the activity itself acts as the presenter's BaseView.
 * onCreate registers with AppManager, keeps the screen on, runs BeforeLayoutId, sets the layout,
 * creates and attaches the presenter and binds ButterKnife views. It then runs dealBeforeInitView,
 * initImmersionBar, initView, dealAfterInitView and initListener in that order. onDestroy detaches
 * the presenter and unregisters, while bindAutoDispose ties Rx subscriptions to ON_DESTROY. Font
 * scale is forced to default, and resume and pause are reported to the application.
 */
package com.elritec.app.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elritec.app.AppManager;
import com.elritec.app.R;
import com.elritec.app.utility.NetUtility;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Mvp架构Activity基类
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    public CustomApplication application = null;
    /**
     * Null when createPresenter returns null; each use in this class checks for that first.
     */
    protected P mPresenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (CustomApplication)getApplication();
        AppManager.getInstance().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //布局id之前的事情
        BeforeLayoutId();
        //设置布局
        setContentView(getLayoutId());

        // The presenter is attached before the init hooks, so initView and later hooks can already
        // issue requests through mPresenter.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }

        // Bound after setContentView so the annotated views can be found in the layout.
        unbinder = ButterKnife.bind(this);

        //处理时初始化界面的事情，(此方法的调用不依赖initData，initData做的工作也不影响此方法)
        dealBeforeInitView();
        //初始化顶部菜单
        initImmersionBar();
        //初始化界面
        initView();
        //在界面初始化之后添加的事情
        dealAfterInitView();
        //添加给界面添加事件
        initListener();
    }


    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Detaching happens before super.onDestroy, so the presenter drops its reference to
            // this view as teardown starts.
            mPresenter.detachView();
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // The returned converter disposes a subscription once the activity reaches ON_DESTROY.
        // BaseAPIPresenter uses it, so its results are not delivered to a destroyed activity.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /*******************************  abstract function  **************************************/
    /**
     * 设置布局之前的事情
     */
    public abstract void BeforeLayoutId();

    /**
     * 布局ID
     */
    public abstract int getLayoutId();

    /**
     * 处理布局之前的事情，(此方法的调用不依赖initData，initData做的工作也不影响此方法)
     */
    public abstract void dealBeforeInitView();

    /**
     * 创建Presenter
     */
    protected abstract P createPresenter();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 在界面初始化之后添加的事情
     */
    public abstract void dealAfterInitView();

    /**
     * 添加监听事件
     */
    public abstract void initListener();

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the focused view's window token; with no focused view the call does
        // nothing.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    public void showInputMethod() {
        // The keyboard is shown for the currently focused view, so nothing happens when no view
        // has focus.
        if (getCurrentFocus() != null) {
            InputMethodManager m = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            m.showSoftInput(getCurrentFocus(), 0);
        }
    }

    /**
     * 强制控制字体，防止系统设置中把字体调大
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources resets a non-default font scale before the superclass applies the
        // change.
        if (newConfig.fontScale != 1) { // 非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {
            // A default Configuration has fontScale 1, so a system scale of 1.15 is replaced by
            // the default. Every other setting is reset to defaults as well.
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        application.OnActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        application.OnActivityPause(this);
    }

    /**
     * 初始化沉浸式状态栏
     * 导航栏颜色为白色
     */
    protected void initImmersionBar() {
        // Default status bar setup with a white navigation bar; subclasses can override it because
        // it is not abstract.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white_color)
                .init();
    }

    //获取是否有网络
    public boolean hasNetWork(){
        if (NetUtility.isNetworkAvailable(this)) {
            return true;
        }
        return false;
    }
}

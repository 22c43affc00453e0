/*
 * Base class for activities without a presenter. onCreate keeps the screen on, caches the
 * CustomApplication, sets the getLayoutId layout, starts ImmersionBar and binds ButterKnife views.
 * It then calls dealBeforeInitView, initImmersionBar, initView, dealAfterInitView and initListener
 * in that order. Resume and pause are reported to the application, and getResources forces the
 * font scale back to the default configuration.
 */
package com.elritec.app.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elritec.app.utility.NetUtility;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate and read in onResume and onPause, so those callbacks depend on onCreate
     * having run first.
     */
    public CustomApplication application = null;
    private Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        application = (CustomApplication)getApplication();
        setContentView(getLayoutId());
        ImmersionBar.with(this).init();
        // Binding comes after setContentView so the annotated views exist, and every hook called
        // below can use the bound fields.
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
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 布局id
     */
    public abstract int getLayoutId();

    /**
     * 处理布局之前的事情，(此方法的调用不依赖initData，initData做的工作也不影响此方法)
     */
    public abstract void dealBeforeInitView();

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 在界面初始化之后添加的事情
     */
    public abstract void dealAfterInitView();

    /**
     * 初始化状态栏
     */
    public abstract void initImmersionBar();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置监听器
     */
    public abstract void initListener();

    /**
     * 强制控制字体，防止系统设置中把字体调大
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here triggers its font-scale reset before the superclass handles
        // the new configuration.
        if (newConfig.fontScale != 1) { // 非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1)
        {
            // setToDefaults sets fontScale to 1, so a system scale of 1.3 gives way to the default
            // text size. The whole configuration is reset to defaults, not only the font scale.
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

    //获取是否有网络
    public boolean hasNetWork(){
        if (NetUtility.isNetworkAvailable(this)) {
            return true;
        }
        return false;
    }
}

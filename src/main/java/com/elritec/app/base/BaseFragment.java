/*
 * Base fragment that reuses a single inflated root view across view recreations. Once the view
 * exists, it binds ButterKnife and runs dealBeforeInitView, initImmersionBar, initView,
 * dealAfterInitView, initData and initListener in that order. The host activity is cached in
 * onAttach, the CustomApplication in onCreate, and the binding is released in onDestroy.
 */
package com.elritec.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elritec.app.utility.NetUtility;

public abstract class BaseFragment extends Fragment {

    protected String mTag = this.getClass().getSimpleName();
    protected View mRootView;
    private Unbinder unBinder;
    protected CustomApplication application = null;
    protected Activity hostactivity = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (CustomApplication) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //解决复用问题，避免多次加载
        if (mRootView == null) {
            // Inflation happens only on the first call; every later call returns this same cached
            // view.
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            // A view can have only one parent, so a cached root still attached to an earlier
            // container is detached first. Otherwise, adding it to the new container would throw.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every onViewCreated and replaces unBinder, so a reused root view is bound again
        // to the same fields.
        unBinder = ButterKnife.bind(this, view);
        //处理时初始化界面的事情，(此方法的调用不依赖initData，initData做的工作也不影响此方法)
        dealBeforeInitView();

        //初始化顶部菜单
        initImmersionBar();

        //初始化view
        initView(view);

        //在界面初始化之后添加的事情
        dealAfterInitView();

        //初始化数据
        initData();

        //初始化监听
        initListener();
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 处理布局之前的事情，(此方法的调用不依赖initData，initData做的工作也不影响此方法)
     */
    public abstract void dealBeforeInitView();

    /**
     * 给该页设置顶部栏
     */
    protected abstract void initImmersionBar();

    /**
     * 初始化view
     */
    protected abstract void initView(View view);

    /**
     * 在界面初始化之后添加的事情
     */
    public abstract void dealAfterInitView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置监听器
     */
    protected abstract void initListener();

    @Override
    public void onDestroy() {
        super.onDestroy();
        unBinder.unbind();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach precedes onCreate, so hostactivity is already set when onCreate and the view
        // hooks run.
        hostactivity = getActivity();
    }

    //获取是否有网络
    public boolean hasNetWork(){
        // Uses getActivity() rather than the cached hostactivity, so the check needs the fragment
        // to be attached when called.
        if (NetUtility.isNetworkAvailable(getActivity())) {
            return true;
        }
        return false;
    }
}

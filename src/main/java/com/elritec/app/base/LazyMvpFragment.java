/*
 * Fragment base that delays its setup until the fragment is both created and visible to the user,
 * then runs the subclass hooks once. The presenter is created and attached in onCreate, detached
 * in onDestroyView, and attached again when the kept view is returned a second time. initViews
 * records that the view exists and setUserVisibleHint records visibility, and both call lazyLoad,
 * so whichever of the two happens second starts the setup. onDestroy clears the view and both
 * flags, so the next view runs the setup again.
 */
package com.elritec.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class LazyMvpFragment<P extends BasePresenter> extends Fragment implements BaseView {

    private View view;
    public Activity mActivity;
    private boolean hasLoaded = false;
    private boolean isCreated = false;
    private boolean isVisibleToUser = false;
    public static final String TAG = BaseFragment.class.getSimpleName();

    public Unbinder unbinder;
    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity; it is kept in mActivity for subclasses.
        this.mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView returns it without rerunning
        // initViews; it binds the kept view again and reattaches the presenter that onDestroyView
        // detached.
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, view);
            initViews(view,savedInstanceState);
        } else {
            unbinder = ButterKnife.bind(this, view);
            if (mPresenter != null) {
                mPresenter.attachView(this);
            }
        }
        return view;
    }

    /**
     * 如果不需要懒加载，则可以实现该方法
     */
    protected void initViews(View view,Bundle savedInstanceState) {
        // A subclass that overrides initViews must call this version to set isCreated; otherwise
        // lazyLoad never runs.
        isCreated=true;
        this.view=view;
        lazyLoad(view,savedInstanceState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // Passes a null bundle, so lazyInitView gets saved state only when the load starts from
        // initViews. Before the view exists, isCreated is false, so this call does nothing.
        lazyLoad(view,null);
    }

    private void lazyLoad(View view,Bundle savedInstanceState) {
        // The hooks run in a fixed order: before-view, lazyInitView, status bar, after-view, data,
        // then listeners. hasLoaded blocks a second run until onDestroy resets it.
        if (isVisibleToUser && !hasLoaded && isCreated) {
            dealBeforeInitView();
            lazyInitView(view,savedInstanceState);
            initImmersionBar();
            dealAfterInitView();
            initData();
            initListener();
            hasLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // unbinder is assigned each time onCreateView returns the view.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
        isCreated = false;
        hasLoaded = false;
    }

    /**
     * 获取到presenter的对象
     */
    protected abstract P createPresenter();

    /**
     * 布局文件的id
     */
    protected abstract int getLayoutId();

    /**
     * 设置状态栏
     */
    protected abstract void initImmersionBar();

    public abstract void dealBeforeInitView();

    public abstract void lazyInitView(View view,Bundle savedInstanceState);

    public abstract void dealAfterInitView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听器
     */
    protected abstract void initListener();
}

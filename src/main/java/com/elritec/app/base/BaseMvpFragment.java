package com.elritec.app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Mvp架构Fragment基类: the presenter is created and attached in onCreate, before the view and
 * initData, and detached in onDestroy.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements BaseView {

    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * 创建Presenter
     */
    protected abstract P createPresenter();
}

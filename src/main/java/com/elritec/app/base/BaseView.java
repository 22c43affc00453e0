/*
 * Contract a presenter uses to drive its screen: loading indicator, error reporting, and a
 * lifecycle-bound AutoDispose converter for subscriptions.
 */
package com.elritec.app.base;

import com.uber.autodispose.AutoDisposeConverter;

/***
 * 用于界面实现的接口
 */
public interface BaseView {
    /**
     * 页面开启请求时展示加载
     */
    void showLoading();

    /**
     * 页面请求结束隐藏加载
     */
    void hideLoading();

    void onError(Throwable throwable);

    <T> AutoDisposeConverter<T> bindAutoDispose();
}

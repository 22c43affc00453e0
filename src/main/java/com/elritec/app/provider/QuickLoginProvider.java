/*
 * Quick-login implementation of ILoginProvider; InitLoginProvider keeps the given Activity in a
 * field of this instance, and the WeChat and QQ login entry points each take an intalltext string.
 */
package com.elritec.app.provider;

import android.app.Activity;

import com.elritec.app.Interface.ILoginProvider;

//一键登录接口
public class QuickLoginProvider implements ILoginProvider {
    private final static String TAG = QuickLoginProvider.class.getCanonicalName();
    private Activity context;

    /// <summary>
    /// 初始化第三方接口
    /// </summary>
    @Override
    public void InitLoginProvider(Activity context, String weixinAppId, String weixinAppSecret) {
        this.context = context;
    }

    /// <summary>
    /// 微信登录
    /// </summary>
    @Override
    public void WXLogin(String intalltext) {
    }
    //QQ一键登录
    @Override
    public void QQLogin(String intalltext) {
    }
}

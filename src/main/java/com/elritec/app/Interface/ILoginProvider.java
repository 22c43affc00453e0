/*
 * Login provider contract: set up with an Activity and two app ids, and start WX or QQ login with
 * a state string.
 */
package com.elritec.app.Interface;

import android.app.Activity;

public interface ILoginProvider {
    //  WX 登录
    void WXLogin(String wxstate);
    //  QQ 登录
    void QQLogin(String qqstate);
    //  初始化登录
    void InitLoginProvider(Activity mcurrent,String wxappid, String qqappid);
}

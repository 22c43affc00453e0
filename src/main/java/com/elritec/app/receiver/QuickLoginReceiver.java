/*
 * Reports third-party login results to the app by broadcast: LoginApp packs the opensite, unionid,
 * nickname, headimg and sex values into extras of one custom-action intent, while
 * UserBindQuickLogin hands only opensite and unionid to a private bind step.
 */
package com.elritec.app.receiver;

import android.content.Context;
import android.content.Intent;

public class QuickLoginReceiver {

    public void LoginApp(Context context,String opensite,String unionid,String nickname,String headimg,String sex)
    {
        Intent broadIntent = new Intent("android.intent.action.thirduserloginsuccess");

        broadIntent.putExtra("opensite",opensite)
                .putExtra("unionid",unionid)
                .putExtra("nickname",nickname)
                .putExtra("headimg",headimg)
                .putExtra("sex",sex);
        context.sendBroadcast(broadIntent);
    }

    public void UserBindQuickLogin(Context context,String opensite,String unionid,String nickname,String headimg,String sex)
    {
        bindthirdlogin(context,opensite,unionid);
    }
    //绑定登录
    private void bindthirdlogin(Context context,String opensite,String unionid)
    {

    }

}

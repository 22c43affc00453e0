/*
 * Opens the app's screens from UI code. Each navigation method builds an Intent, puts the screen's
 * arguments in as string-keyed extras, and passes it with the target activity class to
 * TurnToActivityUtility. ToOpenMountApp instead checks that another app is installed and sends it
 * an ACTION_VIEW intent. HandleOp parses a recommendation bean's parameter string and shows a
 * toast for any operation other than openweb. Every navigation method casts ctx to Activity, so a
 * helper built from a non-Activity context fails on its first navigation call.
 */
package com.elritec.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.elritec.app.MainActivity;
import com.elritec.app.activity.AboutUsActivity;
import com.elritec.app.activity.AccountActivity;
import com.elritec.app.activity.AppSettingActivity;
import com.elritec.app.activity.BookListActivity;
import com.elritec.app.activity.DiscoverWebActivity;
import com.elritec.app.activity.DownloadVideoActivity;
import com.elritec.app.activity.FeedBackActivity;
import com.elritec.app.activity.ForgotPasswordActivity;
import com.elritec.app.activity.InviteFriendActivity;
import com.elritec.app.activity.KeFuActivity;
import com.elritec.app.activity.KeywordVideoListActivity;
import com.elritec.app.activity.LoginActivity;
import com.elritec.app.activity.LogoutActivity;
import com.elritec.app.activity.LogoutResultActivity;
import com.elritec.app.activity.MoneyLogDataActivity;
import com.elritec.app.activity.NewsDetailsActivity;
import com.elritec.app.activity.PreViewActivity;
import com.elritec.app.activity.ProductDetailsActivity;
import com.elritec.app.activity.RegisterActivity;
import com.elritec.app.activity.TeamActivity;
import com.elritec.app.activity.TgListDataActivity;
import com.elritec.app.activity.VideoActivity;
import com.elritec.app.activity.VideoInfoActivity;
import com.elritec.app.activity.WithDrawLogActivity;
import com.elritec.app.bean.MountAppInfo;
import com.elritec.app.bean.RecomBean;
import com.elritec.app.bean.WebUrlPara;
import com.elritec.app.utility.AppUtility;
import com.elritec.app.utility.CustomToast;
import com.elritec.app.utility.StringUtility;
import com.elritec.app.utility.TurnToActivityUtility;

import java.util.HashMap;

public class CommandHelper {

    private Context ctx;
    private CustomApplication application=null;
    private Handler handler;

    public CommandHelper(Context ctx, Handler handler) {
        this.ctx = ctx;
        this.handler = handler;
        // Throws ClassCastException unless the app's Application class extends CustomApplication.
        this.application=(CustomApplication)ctx.getApplicationContext();
    }


    //操作处理
    public void HandleOp(RecomBean recombean) {
        // A null bean returns before any parsing or toast.
        if (recombean == null) {
            return;
        }
        // params starts empty and is replaced only when recompara is non-empty; in that case the
        // whole string, for example "a=1&b=2", goes to AppUtility.GetPara with "&" as the
        // separator.
        HashMap<String, String> params = new HashMap<String, String>();
        if (recombean != null) {
            if (recombean.getRecompara() != null && !recombean.getRecompara().equalsIgnoreCase("")) {
                String para = recombean.getRecompara();
                String splits = "&";

                if (!para.equalsIgnoreCase("")) {
                    params = AppUtility.GetPara(para, splits);
                }
            }
            // Any recomop other than openweb, compared ignoring case, shows a toast saying this
            // version does not support the operation and asking the user to upgrade; getRecomop
            // must be non-null at this point.
            if (!recombean.getRecomop().equalsIgnoreCase("openweb")) {
                CustomToast.ShowToast(ctx, "您的版本暂不支持当前操作，请升级至最新版本后再试。");
            }
        }
    }

    public void ShowMainActivity() {
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, MainActivity.class);
    }

    public void OpenWeb(String url) {
        Intent intent = new Intent();
        WebUrlPara para = new WebUrlPara();
        para.setUrl(url);
        // The url is wrapped in a WebUrlPara object rather than sent as a plain string, so
        // WebUrlPara has to be storable in an Intent (Serializable or Parcelable) for this
        // putExtra call to compile.
        intent.putExtra("para", para);
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, DiscoverWebActivity.class);
    }

    public void ShowUserLoginActivity(Boolean isfromsplash) {
        Intent intent = new Intent();
        intent.putExtra("isfromsplash", isfromsplash);
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, LoginActivity.class);
    }

    public void ProductDetailsActivity(String gsuuid) {
        Intent intent = new Intent();
        // The product id goes under "gsuuid", the same key that ToPushPlanListActivity and
        // ToKeywordVideoListActivity use for their product uuid.
        intent.putExtra("gsuuid", gsuuid);
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, ProductDetailsActivity.class);
    }

    public void ToPushPlanListActivity(String productuuid,String producttitle,String mode) {
        Intent intent = new Intent();
        intent.putExtra("gsuuid", productuuid);
        intent.putExtra("producttitle", producttitle);
        intent.putExtra("keywordmode", mode);
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, TgListDataActivity.class);
    }

    public void ToNewsDetailsActivity(String id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, NewsDetailsActivity.class);
    }

    public void ToAccountActivity() {
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, AccountActivity.class);
    }

    public void ToMoneyLogDataActivity() {
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, MoneyLogDataActivity.class);
    }

    public void ToWithDrawLogActivity() {
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, WithDrawLogActivity.class);
    }

    public void ToInviteFriendActivity() {
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, InviteFriendActivity.class);
    }

    public void ToTeamActivity() {
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, TeamActivity.class);
    }

    public void ToKeywordVideoListActivity(String productuuid,String keyworduuid,String planname) {
        Intent intent = new Intent();
        intent.putExtra("gsuuid", productuuid);
        intent.putExtra("keyworduuid", keyworduuid);
        intent.putExtra("planname", planname);
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, KeywordVideoListActivity.class);
    }

    public void ToDownloadVideoActivity(String videouuid, String mode) {
        Intent intent = new Intent();
        intent.putExtra("videouuid", videouuid);
        intent.putExtra("publishmode", mode);
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, DownloadVideoActivity.class);
    }

    public void ToCreateVideoActivity(String uuid) {
        Intent intent = new Intent();
        // This opens VideoInfoActivity, and the uuid travels under the key "createuuid".
        intent.putExtra("createuuid", uuid);
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, VideoInfoActivity.class);
    }

    public void ToForgotPasswordActivity() {
        // Passes request code 1000 to turnToActivityForResultIntent, the same code
        // ToRegisterActivity passes, so result handling keyed only on that code cannot tell the
        // two screens apart.
        TurnToActivityUtility.turnToActivityForResultIntent((Activity) ctx, ForgotPasswordActivity.class, new Intent(), 1000);
    }

    public void ToRegisterActivity() {
        TurnToActivityUtility.turnToActivityForResultIntent((Activity) ctx, RegisterActivity.class, new Intent(), 1000);
    }

    public void ToVideoActivity(String url){
        Intent intent = new Intent();
        intent.putExtra("url", url);
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, VideoActivity.class);
    }

    public void ToAppSettingActivity(){
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, AppSettingActivity.class);
    }

    public void ToFeedBackActivity(){
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, FeedBackActivity.class);
    }

    public void ToLogoutResultActivity(){
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, LogoutResultActivity.class);
    }

    public void ToLogoutActivity(){
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, LogoutActivity.class);
    }

    public void ToAboutUsActivity(){
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, AboutUsActivity.class);
    }

    public void ToPreViewActivity(String url){
        Intent intent = new Intent();
        // The url parameter is stored under the key "content", not "url" as in ToVideoActivity.
        intent.putExtra("content",url);
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, PreViewActivity.class);
    }

    public void ToOpenMountApp(Boolean ispreview, MountAppInfo mountAppInfo) {
        // Missing info, a missing package name or a missing app name stops here with a toast.
        // ispreview only picks the wording (preview or mount), and because it is unboxed in the if
        // it must not be null.
        if (mountAppInfo == null || StringUtility.isNullOrEmpty(mountAppInfo.getMountapppackage()) || StringUtility.isNullOrEmpty(mountAppInfo.getMountappname())) {
            if (ispreview) {
                CustomToast.ShowToast(ctx, "小程序信息为空,无法预览小程序。");
            } else {
                CustomToast.ShowToast(ctx, "小程序信息为空,无法挂载小程序。");
            }
            return;
        }
        try {
            // The package has to be installed on the device; otherwise the toast names the app
            // through getMountappname and nothing is launched.
            if (!AppUtility.isAppInstalled(ctx, mountAppInfo.getMountapppackage())) {
                if (ispreview) {
                    CustomToast.ShowToast(ctx, "您还没有安装" + mountAppInfo.getMountappname() + ",无法预览小程序。");
                } else {
                    CustomToast.ShowToast(ctx, "您还没有安装" + mountAppInfo.getMountappname() + ",无法挂载小程序。");
                }
                return;
            }
            // A non-null description is passed to AppUtility.copyStr with an empty third argument
            // before the launch; without a description this step is skipped.
            if (StringUtility.isNotNull(mountAppInfo.getMountdescription())) {
                AppUtility.copyStr(ctx, mountAppInfo.getMountdescription(), "");
            }
                // The mount url is opened as a generic VIEW intent and the system picks its
                // handler. A null url makes Uri.parse throw, and an unhandled url throws
                // ActivityNotFoundException; the catch below prints both instead of letting them
                // propagate.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mountAppInfo.getMounturl()));
                ctx.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //跳转到订单列表界面
    public void ToBookListActivity(int listtype) {
        Intent intent = new Intent();
        // listtype is stored as an int extra under "listtype".
        intent.putExtra("listtype", listtype);
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, BookListActivity.class);
    }

    //跳转到客服界面
    public void ToKeFuActivity() {
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivity((Activity) ctx, intent, KeFuActivity.class);
    }
}

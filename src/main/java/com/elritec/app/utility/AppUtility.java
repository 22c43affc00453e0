/*
 * Static helpers shared by the screens, with no state besides one compiled phone pattern. They
 * cover parsing key=value strings, the soft keyboard and the clipboard, starting the video
 * download, reading package and channel details, checking phone numbers, and reporting a download
 * through a fire-and-forget POST. Most of them return quietly on a null context or empty input
 * instead of throwing.
 */
package com.elritec.app.utility;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elritec.app.base.CustomApplication;
import com.elritec.app.net.PostRequest;
import com.elritec.app.net.RequestPara;
import com.elritec.app.service.DownVideoService;

import java.util.HashMap;
import java.util.regex.Pattern;

public class AppUtility {

    /**
     * matches() must cover the whole string, so a 1 followed by exactly ten digits passes, while
     * 12 digits or a leading plus sign fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * Splits "a=1&b=2" on the given separator into a key/value map. A part without "=" maps to "".
     */
    public static HashMap<String, String> GetPara(String para, String splits) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (para == null || para.isEmpty()) return map;
        // Pattern.quote makes the separator literal, so "." or "|" split on that character instead
        // of acting as regex syntax.
        for (String item : para.split(Pattern.quote(splits))) {
            // Skips empty parts, such as the one between "&&".
            if (item.isEmpty()) continue;
            // Only the first "=" splits. For example, "a=1&b&&c=x=y" with "&" gives a=1, b="" and
            // c="x=y", and a repeated key keeps its last value.
            int index = item.indexOf('=');
            if (index < 0) {
                map.put(item, "");
            } else {
                map.put(item.substring(0, index), item.substring(index + 1));
            }
        }
        return map;
    }

    //弹出输入法
    public static void ShowKeyboard(Context ctx, View view) {
        if (ctx == null || view == null) return;
        // The view takes focus first, since the input method shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    //隐藏输入法
    public static void hideKeyboard(Context ctx, IBinder token) {
        if (ctx == null || token == null) return;
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With flags 0 the keyboard is hidden whether it was shown implicitly or explicitly.
        if (imm != null) imm.hideSoftInputFromWindow(token, 0);
    }

    /**
     * Copies the text to the clipboard; a non-empty message is shown as a toast afterwards.
     */
    public static void copyStr(Context ctx, String text, String message) {
        if (ctx == null || text == null) return;
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) return;
        // "text" is only the clip's label; the copied value is the text argument.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        if (StringUtility.isNotNull(message)) {
            CustomToast.ShowToast(ctx, message);
        }
    }

    /**
     * Starts DownVideoService (as the app's other services are started, from a screen in front),
     * which downloads the video to the app folder and copies it to the album.
     */
    public static void downvideo(Context ctx, String videoresult, String keywordcreateuuid) {
        Intent intent = new Intent(ctx, DownVideoService.class);
        intent.putExtra("videoresult", videoresult);
        intent.putExtra("keywordcreateuuid", keywordcreateuuid);
        ctx.startService(intent);
    }

    //渠道编码
    public static String getMediaCode(Context ctx) {
        // Casts the application context, so the app must run with CustomApplication as its
        // Application class.
        return ((CustomApplication) ctx.getApplicationContext()).GetMediaCode(ctx);
    }

    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context ctx, String packagename) {
        if (ctx == null || StringUtility.isNullOrEmpty(packagename)) return false;
        try {
            ctx.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobilePhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * Tells the API that the made video was downloaded (downloadstatus "1"); nobody waits for the
     * answer.
     */
    public static void reportvideodownload(Context ctx, String keywordcreateuuid, String downloadstatus) {
        if (ctx == null || StringUtility.isNullOrEmpty(keywordcreateuuid)) return;
        // The body keys stay in insertion order, keywordcreateuuid then downloadstatus, because
        // RequestPara builds an ordered JSONObject. downloadstatus itself is not checked.
        PostRequest.request(ctx, "tg", "reportvideodownload",
                new RequestPara("keywordcreateuuid", keywordcreateuuid).addpara("downloadstatus", downloadstatus));
    }
}

package com.elritec.app.utility;

import android.content.Context;
import android.net.Uri;

import com.elritec.app.base.CustomApplication;
import com.elritec.app.bean.user.UserInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Signs API requests. GetRequestParams gives the URL tail that callers append after the path
 * prefix ("user/", "tg/", "dtbfile/"): the method name, then the app key, API version, media code,
 * the stored user's userid and userhash, a timestamp and a signature over them and the body.
 */
public class SignUtility {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static String GetRequestParams(Context ctx, String method, String body) {
        CustomApplication app = (CustomApplication) ctx.getApplicationContext();
        UserInfo user = app.GetUserInfo(ctx);
        String userid = user.getUserid() == null ? "0" : user.getUserid();
        String userhash = user.getUserhash() == null ? "" : user.getUserhash();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String appkey = app.GetWWYAppKey(ctx);
        String sign = Md5Utility.md5_32_lower(appkey + method + userid + userhash + timestamp
                + (body == null ? "" : body) + app.GetWWYAppSecret(ctx));
        return method + "?appkey=" + Uri.encode(appkey)
                + "&apiversionid=" + Uri.encode(app.GetApiVersionId(ctx))
                + "&mediacode=" + Uri.encode(app.GetMediaCode(ctx))
                + "&userid=" + Uri.encode(userid)
                + "&userhash=" + Uri.encode(userhash)
                + "&timestamp=" + timestamp
                + "&sign=" + sign;
    }

    /**
     * The JSON text as a request body.
     */
    public static RequestBody getbody(String body) {
        return RequestBody.create(JSON, body == null ? "" : body);
    }
}

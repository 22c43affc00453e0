package com.elritec.app.net;

import android.content.Context;

import com.elritec.app.base.CustomApplication;
import com.elritec.app.utility.NetUtility;
import com.elritec.app.utility.SignUtility;

/**
 * A signed request whose answer nobody waits for, sent on its own thread.
 */
public class PostRequest {

    public static void request(Context ctx, String path, String method, RequestPara para) {
        final String body = para.getjsonstring();
        final String url = ((CustomApplication) ctx.getApplicationContext()).GetBaseUrl(ctx)
                + path + "/" + SignUtility.GetRequestParams(ctx, method, body);
        new Thread(() -> NetUtility.request_post(url, body)).start();
    }
}

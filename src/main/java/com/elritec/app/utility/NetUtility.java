/*
 * Runs blocking HTTP calls on one shared okhttp client and checks connectivity. Both posts build a
 * request and pass it to execute, which reads the whole reply as text and closes it.
 */
package com.elritec.app.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain HTTP calls for the places that do not go through Retrofit. Both return the reply text,
 * or "" when the request fails.
 */
public class NetUtility {

    //本包的图片和文件下载也用这个客户端
    static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // An active network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static String request_post(String url, String json) {
        return execute(new Request.Builder().url(url).post(SignUtility.getbody(json)).build());
    }

    /**
     * Uploads one file as the multipart part "file".
     */
    public static String post_pic(String url, File file) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        return execute(new Request.Builder().url(url).post(body).build());
    }

    private static String execute(Request request) {
        // Blocks until the reply arrives or the 20 s connect or 60 s read timeout passes, so call
        // it off the main thread.
        try (Response response = client.newCall(request).execute()) {
            // The body text is returned whatever the status code, so an error page comes back as
            // text; only a thrown exception gives "".
            return response.body() == null ? "" : response.body().string();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}

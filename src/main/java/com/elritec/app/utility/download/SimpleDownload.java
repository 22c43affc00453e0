package com.elritec.app.utility.download;

import com.elritec.app.utility.FileUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Synchronous download for worker threads.
 */
public class SimpleDownload {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .build();

    /**
     * Downloads url to folder + name (folder ends with "/", created when missing). True only when
     * the server answered 2xx and the whole body was written; a failed download leaves no file.
     */
    public boolean downFile(String url, String folder, String name) {
        File fold = new File(folder);
        if (!fold.exists()) fold.mkdirs();
        File file = new File(fold, name);
        File temp = new File(fold, name + ".tmp");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return false;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                FileUtility.copyStream(in, out);
            }
            if (file.exists()) file.delete();
            return temp.renameTo(file);
        } catch (Exception ex) {
            ex.printStackTrace();
            temp.delete();
            return false;
        }
    }
}

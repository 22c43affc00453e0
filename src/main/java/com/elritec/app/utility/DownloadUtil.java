/*
 * Streams an HTTP body into a temporary file on the shared okhttp client and reports progress
 * through a listener. The singleton keeps no per-download state. Each call builds a request and
 * enqueues it, and the callback copies the body, renames the temporary file and signals the
 * outcome.
 */
package com.elritec.app.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asynchronous file downloads. The listener is called on okhttp's thread: onDownloading each time
 * the percentage grows, then once onDownloadSuccess or onDownloadFailed. The file is written under
 * a ".tmp" name and gets its own name only when complete.
 */
public class DownloadUtil {

    private static DownloadUtil instance;

    public static synchronized DownloadUtil get() {
        if (instance == null) instance = new DownloadUtil();
        return instance;
    }

    private DownloadUtil() {
    }

    public void download(String url, String dir, String name, OnDownloadListener listener) {
        final Request request;
        try {
            // A malformed URL makes the builder throw, and that failure reaches the listener
            // synchronously on the caller's thread, not okhttp's.
            request = new Request.Builder().url(url).build();
        } catch (Exception ex) {
            listener.onDownloadFailed(ex);
            return;
        }
        NetUtility.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dir, name);
                File temp = new File(dir, name + ".tmp");
                // Try-with-resources closes the response on every path, including the HTTP error
                // thrown just below.
                try (Response res = response) {
                    ResponseBody body = res.body();
                    if (!res.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + res.code() + " for " + url);
                    }
                    File fold = new File(dir);
                    // If the folder cannot be made, opening the temporary file throws and the
                    // failure path runs.
                    if (!fold.exists()) fold.mkdirs();
                    // contentLength is -1 when the server sends no length; then no intermediate
                    // progress is reported.
                    long total = body.contentLength();
                    long sum = 0;
                    int lastprogress = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Multiplying before dividing keeps integer precision: 512 of 2048
                                // bytes gives 25.
                                int progress = (int) (sum * 100 / total);
                                if (progress != lastprogress) {
                                    lastprogress = progress;
                                    listener.onDownloading(progress);
                                }
                            }
                        }
                    }
                    // Ensures a final 100 even when the length was unknown.
                    if (lastprogress != 100) listener.onDownloading(100);
                    // The old file is removed first because renameTo can fail onto an existing
                    // target.
                    if (file.exists()) file.delete();
                    if (!temp.renameTo(file)) throw new IOException("cannot write " + file);
                } catch (Exception ex) {
                    // The partial temporary file is removed, and success is signalled only after a
                    // completed rename, outside the try.
                    temp.delete();
                    listener.onDownloadFailed(ex);
                    return;
                }
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /**
         * @param progress 0 to 100
         */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}

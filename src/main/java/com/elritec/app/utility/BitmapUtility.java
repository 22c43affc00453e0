package com.elritec.app.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

public class BitmapUtility {

    /**
     * Downloads and decodes an image; a local path is decoded from disk. Blocks, so call it off
     * the main thread. Null when it cannot be had.
     */
    public static Bitmap GetBitmapByUrl(String url) {
        if (StringUtility.isNullOrEmpty(url)) return null;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
        }
        try (Response response = NetUtility.client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return null;
            try (InputStream in = response.body().byteStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The bitmap scaled to width x height; null stays null.
     */
    public static Bitmap GetScaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

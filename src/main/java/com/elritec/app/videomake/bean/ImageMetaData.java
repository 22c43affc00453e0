/*
 * Reads an image file's path, name and pixel dimensions without decoding its pixels, and returns
 * null when the file does not exist or reading throws.
 */
package com.elritec.app.videomake.bean;

import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;

public class ImageMetaData {
    public String filepath = "";
    public String filename = "";
    public int width = 0;
    public int height = 0;

    public static ImageMetaData getimagemetadata(File f) {
        if (!f.exists()) return null;
        try {
            ImageMetaData md = new ImageMetaData();
            md.filepath = f.getPath();
            md.filename = f.getName();
            BitmapFactory.Options ops = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating a bitmap; for
            // an undecodable file they come back as -1 rather than as an exception.
            ops.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), ops);
            md.width = ops.outWidth;
            md.height = ops.outHeight;
            return md;
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
        return null;
    }
}

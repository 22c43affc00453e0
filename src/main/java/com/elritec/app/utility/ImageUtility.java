package com.elritec.app.utility;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtility {

    /**
     * Writes the bitmap to the app folder's "image/" sub-folder under the given name (PNG for a
     * .png name, JPEG otherwise) and returns its path, or null when it could not be written.
     */
    public static String saveImage(Context ctx, Bitmap bitmap, String filename) {
        if (ctx == null || bitmap == null || StringUtility.isNullOrEmpty(filename)) return null;
        File fold = new File(FileUtility.GetAppFold(ctx) + "image/");
        if (!fold.exists()) fold.mkdirs();
        File file = new File(fold, new File(filename).getName());
        boolean png = filename.toLowerCase().endsWith(".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
            out.flush();
            return file.getPath();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}

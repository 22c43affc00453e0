/*
 * Both public entry points call save, and they differ only in the public folder and the MediaStore
 * collection they pass. save first tries a plain file copy into the public folder and then
 * notifies the media scanner. If the folder cannot be made or the copy throws, it falls back, on
 * Android 10 and later only, to a pending MediaStore row: it inserts the row, streams the bytes
 * into it and then clears the pending flag. False means neither path produced an item.
 */
package com.elritec.app.utility;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Copies finished images and videos into the system album: a file in the public Pictures or Movies
 * folder ("elritec" sub-folder) that the media scanner is told about, or, where the system allows
 * no such file (Android 10), a MediaStore entry.
 */
public class SaveUtils {

    private static final String ALBUM = "elritec";

    public static boolean saveImgFileToAlbum(Context ctx, String filepath) {
        return save(ctx, filepath, Environment.DIRECTORY_PICTURES, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static boolean saveVideoToAlbum(Context ctx, String filepath) {
        return save(ctx, filepath, Environment.DIRECTORY_MOVIES, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    private static boolean save(Context ctx, String filepath, String type, Uri collection) {
        if (ctx == null || StringUtility.isNullOrEmpty(filepath)) return false;
        File source = new File(filepath);
        if (!source.isFile()) return false;
        // The MIME type is guessed from the file extension, so "photo.png" gives image/png. The
        // same value is passed to the scanner and to the MediaStore row.
        String mime = URLConnection.guessContentTypeFromName(source.getName());
        //先复制到公共目录
        try {
            File fold = new File(Environment.getExternalStoragePublicDirectory(type), ALBUM);
            // A file of the same name already in the album folder is overwritten by the copy
            // below.
            if (fold.exists() || fold.mkdirs()) {
                File target = new File(fold, source.getName());
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    FileUtility.copyStream(in, out);
                }
                // Scanning is asynchronous and has no callback, so true means the copy finished,
                // not that the album lists the item yet.
                MediaScannerConnection.scanFile(ctx.getApplicationContext(), new String[]{target.getPath()},
                        new String[]{mime}, null);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Below Q there are no RELATIVE_PATH or IS_PENDING columns, so no MediaStore fallback is
        // tried.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false;
        //公共目录不可写时写入 MediaStore
        ContentResolver resolver = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, type + "/" + ALBUM);
        // IS_PENDING 1 keeps the entry hidden from other apps while the bytes are written. It is
        // set back to 0 once the copy completes.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        Uri uri = null;
        try {
            uri = resolver.insert(collection, values);
            if (uri == null) return false;
            try (InputStream in = new FileInputStream(source); OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) throw new java.io.IOException("no output stream for " + uri);
                FileUtility.copyStream(in, out);
            }
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            // A row that was inserted but not filled is deleted, so no empty or half-written item
            // stays in the album.
            if (uri != null) {
                try {
                    resolver.delete(uri, null, null);
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }
}

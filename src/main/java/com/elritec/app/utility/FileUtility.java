package com.elritec.app.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtility {

    /**
     * The app's own download folder, with a trailing slash: "download/" under the app's external
     * files folder, or under its internal files folder when there is no external storage. Callers
     * append sub-folders ("apk/") and file names to it. Created when missing.
     */
    public static String GetAppFold(Context ctx) {
        File base = ctx.getExternalFilesDir(null);
        if (base == null) base = ctx.getFilesDir();
        File fold = new File(base, "download");
        if (!fold.exists()) fold.mkdirs();
        return fold.getPath() + "/";
    }

    /**
     * Deletes a file, or a folder with everything in it. Returns true when nothing is left.
     */
    public static boolean deleteFileOrDirectory(File file) {
        if (file == null || !file.exists()) return true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileOrDirectory(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean mkdir(File fold) {
        return fold != null && (fold.exists() || fold.mkdirs());
    }

    /**
     * The path of a file:// or plain-path uri, or of a content:// uri: its media path where the
     * provider gives one, else a copy in the cache folder. Null when it cannot be read.
     */
    public static String getRealFilePath(Context ctx, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) return null;
        try (Cursor cursor = ctx.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = index < 0 ? null : cursor.getString(index);
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (Exception ignored) {
        }
        File copy = new File(ctx.getCacheDir(), "upload_" + System.currentTimeMillis());
        try (InputStream in = ctx.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            copyStream(in, out);
            return copy.getPath();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The last path segment of a URL, without its query or fragment: "http://h/a/b.mp4?x=1" gives
     * "b.mp4". A URL with no usable name gives the MD5 of the URL.
     */
    public static String getURLFileName2(String url) {
        if (url == null) return "";
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.isEmpty() || name.equals(".") || name.equals("..") || path.endsWith("://" + name)) {
            return Md5Utility.md5_32_lower(url);
        }
        return name;
    }

    /**
     * The UTF-8 text of a file, or "" when it cannot be read.
     */
    public static String getfilecontent(File file) {
        if (file == null || !file.isFile()) return "";
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(in, out);
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            return text.startsWith("\uFEFF") ? text.substring(1) : text;
        } catch (Exception ex) {
            return "";
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        out.flush();
    }
}

/*
 * Answers whether the app holds runtime permissions it asks for: read and write external storage,
 * and drawing over other apps. Both checks return false on a null context instead of throwing.
 */
package com.elritec.app.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class PermissionUtility {

    /**
     * True when the storage permissions the permission dialog asks for (read and write external
     * storage) are granted.
     */
    public static boolean checkfileandcamera(Context ctx) {
        if (ctx == null) return false;
        return granted(ctx, Manifest.permission.READ_EXTERNAL_STORAGE)
                && granted(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    //悬浮窗权限
    public static boolean checksystemalertwindow(Context ctx) {
        if (ctx == null) return false;
        // Before Android 6.0 (M), drawing over other apps needs no runtime grant, so the check
        // passes without asking Settings. From M on, Settings.canDrawOverlays decides.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(ctx);
    }

    /**
     * Compares against PERMISSION_GRANTED, so any other result counts as not granted.
     */
    private static boolean granted(Context ctx, String permission) {
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

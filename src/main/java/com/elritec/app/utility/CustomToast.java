package com.elritec.app.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts that may be asked for from any thread: off the main thread the toast is posted to
 * the main looper.
 */
public class CustomToast {

    public static void ShowToast(Context ctx, final String text) {
        if (ctx == null || text == null) return;
        final Context app = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
        }
    }
}

/*
 * Converts dp to pixels and reads screen and status bar sizes from the context's display metrics.
 */
package com.elritec.app.utility;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtility {

    public static int dip2px(Context ctx, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 25dp at density 2.75 is 68.75,
        // which becomes 69 rather than 68.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * The system's status bar height, or 25dp when the system does not say.
     */
    public static int getStatusBarHeight(Context ctx) {
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
        return height > 0 ? height : dip2px(ctx, 25);
    }
}

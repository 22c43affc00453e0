package com.elritec.app.utility;

import android.os.SystemClock;

public class FastClickUtility {

    private static final long INTERVAL = 500;
    private static long lastClickTime = -INTERVAL;

    /**
     * True when called again within 500 ms of the previous call, which counts as a repeat tap.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastClickTime;
        //时钟回拨（如重新启动计时）时不算连击
        boolean fast = interval >= 0 && interval < INTERVAL;
        lastClickTime = now;
        return fast;
    }
}

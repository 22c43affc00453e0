package com.elritec.app.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Process-wide singleton that remembers the last resumed activity through a weak reference. It
 * returns null before any resume or once that activity is collected.
 */
public class CustomActivityManager {

    private static CustomActivityManager customActivityManager = new CustomActivityManager();
    private WeakReference topActivity;

    private CustomActivityManager() {
    }

    public static CustomActivityManager getInstance() {
        return customActivityManager;
    }

    public Activity getTopActivity() {
        Activity activity = topActivity != null ? ((Activity) topActivity.get()) : null;
        return activity;
    }

    public void setTopActivity(Activity activity) {
        topActivity = new WeakReference(activity);
    }
}

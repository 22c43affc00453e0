/*
 * Keeps the most recently resumed activity behind a weak reference, so the singleton never keeps
 * it alive; getTopActivity returns null before the first set or after the activity is collected.
 */
package com.elritec.app.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class CustomActivityManager {

    private static CustomActivityManager customActivityManager = new CustomActivityManager();
    private WeakReference<Activity> topActivity;

    private CustomActivityManager() {
    }

    public static CustomActivityManager getInstance() {
        return customActivityManager;
    }

    public Activity getTopActivity() {
        return topActivity != null ? topActivity.get() : null;
    }

    public void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }
}

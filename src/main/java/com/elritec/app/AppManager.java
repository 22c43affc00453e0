/*
 * Singleton keeping activities in a stack; both mutators are synchronized on the one shared
 * instance.
 */
package com.elritec.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities, from their creation to their destruction.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // Drops only the first equal entry, so one added twice stays once; an absent one changes
        // nothing.
        activities.remove(activity);
    }
}

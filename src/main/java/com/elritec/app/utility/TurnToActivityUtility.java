/*
 * Starts an activity of the given class and reuses the caller's intent, so its extras travel
 * along. setClass replaces any component already on that intent. A null activity does nothing, and
 * a null intent becomes an empty one.
 */
package com.elritec.app.utility;

import android.app.Activity;
import android.content.Intent;

public class TurnToActivityUtility {

    //跳转页面，intent 里的参数原样带过去
    public static void turnToActivity(Activity activity, Intent intent, Class<?> cls) {
        if (activity == null) return;
        if (intent == null) intent = new Intent();
        intent.setClass(activity, cls);
        activity.startActivity(intent);
    }

    public static void turnToActivityForResultIntent(Activity activity, Class<?> cls, Intent intent, int requestcode) {
        if (activity == null) return;
        if (intent == null) intent = new Intent();
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestcode);
    }
}

// Stand-in for Huawei's AppGallery Connect core (com.huawei.agconnect), which no registry serves:
// gives the app's options, read from the "agconnect-services.json" the app ships in its assets.
// The context is the one given to initialize(Context), else the running Application.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {
    private static final AGConnectInstance INSTANCE = new AGConnectInstance();
    private static volatile Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AGConnectInstance getInstance() { return INSTANCE; }

    public AGConnectOptions getOptions() {
        Context context = appContext;
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                context = null;
            }
        }
        return new AGConnectOptions(context);
    }
}

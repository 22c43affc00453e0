// Stand-in for Huawei's AppGallery Connect core (com.huawei.agconnect), which no registry serves:
// gives the app's options, read from the "agconnect-services.json" the running Application ships
// in its assets.
package com.huawei.agconnect;

import android.app.ActivityThread;

public class AGConnectInstance {
    private static final AGConnectInstance INSTANCE = new AGConnectInstance();

    public static AGConnectInstance getInstance() { return INSTANCE; }

    public AGConnectOptions getOptions() { return new AGConnectOptions(ActivityThread.currentApplication()); }
}

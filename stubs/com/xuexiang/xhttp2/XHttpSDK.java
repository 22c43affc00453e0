// Stand-in for XHttp2 (com.xuexiang.xhttp2), which no registry serves: the app only initialises
// it and sets its base URL, and reads neither back, so both calls are accepted and do nothing.
package com.xuexiang.xhttp2;

import android.app.Application;

public final class XHttpSDK {
    private XHttpSDK() { }

    public static void init(Application app) { }

    public static void setBaseUrl(String url) { }
}

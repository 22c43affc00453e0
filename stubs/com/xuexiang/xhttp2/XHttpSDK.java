// Stand-in for XHttp2 (com.xuexiang.xhttp2), which no registry serves: the app only initialises
// it and sets its base URL, which this keeps.
package com.xuexiang.xhttp2;

import android.app.Application;

public final class XHttpSDK {
    private static volatile Application application;
    private static volatile String baseUrl;

    private XHttpSDK() { }

    public static void init(Application app) { application = app; }

    public static void setBaseUrl(String url) { baseUrl = url; }

    public static String getBaseUrl() { return baseUrl; }
}

// Stand-in for Huawei's video editor SDK (HMS Video Editor), which no registry serves:
// the SDK's global settings; it accepts the API key the app sets (nothing checks it).
package com.huawei.hms.videoeditor.sdk;

public class MediaApplication {
    private static final MediaApplication INSTANCE = new MediaApplication();

    public static MediaApplication getInstance() { return INSTANCE; }

    public void setApiKey(String apiKey) { }
}

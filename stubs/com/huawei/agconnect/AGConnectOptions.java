// Stand-in for Huawei's AppGallery Connect core (com.huawei.agconnect), which no registry serves:
// the options in the app's assets/agconnect-services.json; a path such as "client/api_key"
// names nested JSON keys.
package com.huawei.agconnect;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AGConnectOptions {
    private static final String CONFIG_ASSET = "agconnect-services.json";

    private final Context context;

    AGConnectOptions(Context context) { this.context = context; }

    /** The string at the '/'-separated path, or null when the file, a key, or the context is missing. */
    public String getString(String path) {
        if (context == null || path == null) return null;
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            JSONObject node = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            String[] keys = path.split("/");
            for (int i = 0; i < keys.length - 1; i++) {
                node = node.optJSONObject(keys[i]);
                if (node == null) return null;
            }
            Object value = node.opt(keys[keys.length - 1]);
            return value == null || value == JSONObject.NULL ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

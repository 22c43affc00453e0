/*
 * A request to the API replacement (a stand-in for the app's backend) and its reply's message.
 */
package stubs.api;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class Req {
    final Map<String, String> query;
    final String base, ip;
    JSONObject body = new JSONObject();
    byte[] file;
    String filename = "";
    String message = "操作成功";

    Req(Map<String, String> query, String base, String ip) {
        this.query = query;
        this.base = base;
        this.ip = ip;
    }

    String str(String key) {
        String v = body.getString(key);
        return v == null ? "" : v.trim();
    }

    int num(String key, int def) {
        return str(key).matches("\\d{1,9}") ? Integer.parseInt(str(key)) : def;
    }

    String url(String file) {
        return base + "files/" + file;
    }
}

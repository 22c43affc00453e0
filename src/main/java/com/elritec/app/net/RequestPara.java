package com.elritec.app.net;

import com.alibaba.fastjson.JSONObject;

/**
 * The JSON body of a request, built one key at a time.
 */
public class RequestPara {

    private final JSONObject json = new JSONObject(true);

    public RequestPara(String key, Object value) {
        addpara(key, value);
    }

    public RequestPara addpara(String key, Object value) {
        json.put(key, value);
        return this;
    }

    public String getjsonstring() {
        return json.toJSONString();
    }
}

package com.elritec.app.base;

import java.io.Serializable;
import java.util.List;

/**
 * An API reply whose data is a list: {"code":0,"message":"...","data":[...]}.
 */
public class BaseArrayBean<T> implements Serializable {

    private int code;
    private String message;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}

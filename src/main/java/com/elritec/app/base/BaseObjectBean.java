/*
 * Generic reply envelope pairing an int status code and a message with a payload of type T.
 */
package com.elritec.app.base;

import java.io.Serializable;

/**
 * An API reply: {"code":0,"message":"...","data":{...}}; code 0 is success.
 */
public class BaseObjectBean<T> implements Serializable {

    private int code;
    private String message;
    /**
     * Serializing the envelope also serializes this value, whose runtime type must then be
     * Serializable.
     */
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

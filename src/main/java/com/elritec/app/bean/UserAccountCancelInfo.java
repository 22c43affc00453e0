package com.elritec.app.bean;

import java.io.Serializable;

/**
 * The account's deletion status: "-1" none requested, "0" pending.
 */
public class UserAccountCancelInfo implements Serializable {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Serializable holder for one string, the new plan's uuid, set and read through a plain accessor
 * pair.
 */
package com.elritec.app.bean;

import java.io.Serializable;

/**
 * The plan made by createnewpushcode.
 */
public class CreateNewPushCodeInfo implements Serializable {

    private String uuid;  // 新计划的UUID

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

/*
 * Serializable holder for a single task id string, read and written through a plain getter and
 * setter; it stays null until set.
 */
package com.elritec.app.bean;

import java.io.Serializable;

public class CreateTaskBean implements Serializable {

    private String taskuuid;

    public String getTaskuuid() {
        return taskuuid;
    }

    public void setTaskuuid(String taskuuid) {
        this.taskuuid = taskuuid;
    }
}

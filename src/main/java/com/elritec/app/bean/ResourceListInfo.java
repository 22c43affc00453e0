/*
 * Serializable record of a resource's uuid, type and URL as public string fields.
 */
package com.elritec.app.bean;

import java.io.Serializable;

public class ResourceListInfo implements Serializable {

    public String resourceuuid;
    public String resourcetype;
    public String resourceurl;

}

/*
 * Pairs a base URL string with a string-to-string map, settable through either constructor or the
 * setters.
 */
package com.elritec.app.bean;

import java.io.Serializable;
import java.util.HashMap;

public class RootUrlInfo  implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the class keeps
     * compatible fields.
     */
    private static final long serialVersionUID = 4007076136545259776L;
    /**
     * Defaults to an empty string rather than null, so getRootBasicUrl returns "" until something
     * else is set.
     */
    private String rootBasicUrl = "";
    public String getRootBasicUrl() {
        return rootBasicUrl;
    }
    public void setRootBasicUrl(String rootBasicUrl) {
        this.rootBasicUrl = rootBasicUrl;
    }

    public HashMap<String, String> getOpMap() {
        return opMap;
    }

    public void setOpMap(HashMap<String, String> opMap) {
        this.opMap = opMap;
    }

    /**
     * Starts as null with the no-argument constructor, so getOpMap can return null and callers
     * must handle that.
     */
    private HashMap<String, String> opMap = null;

    public RootUrlInfo(){}

    public RootUrlInfo(String rootBasicUrl, HashMap<String, String> opMap)
    {
        this.rootBasicUrl = rootBasicUrl;
        this.opMap = opMap;
    }
}

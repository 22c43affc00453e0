/*
 * Serializable wrapper holding a single predata string in a public field, null until assigned.
 */
package com.elritec.app.bean;

import java.io.Serializable;

public class PreDataResultInfo implements Serializable {

    public String predata;

}

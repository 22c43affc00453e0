/*
 * Serializable holder of a command's type, uuid and parameter object, all public fields read and
 * written directly.
 */
package com.elritec.app.bean;

import java.io.Serializable;

public class PreCommandInfo implements Serializable {
    public String commandtype;
    public String commanduuid;
    public CommandParaInfo commandpara;

}

/*
 * Links a font name to the resourceuuid of its font resource.
 */
package com.elritec.app.videomake.predata;

public class FontDict {
    public String fontname = "";
    public String fontresourceuuid = "";
    public FontDict(){
    }
}

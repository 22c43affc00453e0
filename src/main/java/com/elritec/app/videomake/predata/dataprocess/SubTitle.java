/*
 * Subtitle settings; they default to type "none" with an empty resource uuid.
 */
package com.elritec.app.videomake.predata.dataprocess;

public class SubTitle {
    public String subtitletype="none";
    public String subtitleresourceuuid="";
}

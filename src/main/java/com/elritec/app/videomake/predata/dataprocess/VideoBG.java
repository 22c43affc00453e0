/*
 * Background settings; they default to a color background of "#000000" with no resource uuid.
 */
package com.elritec.app.videomake.predata.dataprocess;

import java.io.Serializable;

public class VideoBG implements Serializable {
    public String bgtype = "color";
    public String bgresourceuuid = "";
    public String bgcolor = "#000000";
}

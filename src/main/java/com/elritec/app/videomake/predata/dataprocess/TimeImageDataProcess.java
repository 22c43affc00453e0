/*
 * Parameter holder for the "timeimage" variant: background, subtitle and audio uuid as in the
 * other variants, plus timeimagelist, an initially empty list of TimeImage entries, each with a
 * frame range and an image uuid.
 */
package com.elritec.app.videomake.predata.dataprocess;

import java.util.ArrayList;
import java.util.List;

public class TimeImageDataProcess extends BaseDataProcess {
    public VideoBG videobg = new VideoBG();
    public SubTitle subtitle = new SubTitle();
    public String audioresourceuuid = "";
    public List<TimeImage> timeimagelist = new ArrayList<TimeImage>();

    @Override
    public VideoBG getvideobg() {
        return videobg;
    }

    @Override
    public SubTitle getsubtitle() {
        return subtitle;
    }

    @Override
    public String getaudioresourceuuid() {
        return audioresourceuuid;
    }

    @Override
    public String getdataprocesstype() {
        return "timeimage";
    }
}

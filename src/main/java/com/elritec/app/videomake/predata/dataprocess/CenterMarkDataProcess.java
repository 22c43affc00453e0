/*
 * Parameter holder for the "centermark" variant, with a background, a subtitle and an audio
 * resource uuid, each returned by its getter. The fields start as fresh default objects and an
 * empty uuid.
 */
package com.elritec.app.videomake.predata.dataprocess;

public class CenterMarkDataProcess extends BaseDataProcess {
    public VideoBG videobg=new VideoBG();
    public SubTitle subtitle=new SubTitle();
    public String audioresourceuuid="";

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
        return "centermark";
    }
}

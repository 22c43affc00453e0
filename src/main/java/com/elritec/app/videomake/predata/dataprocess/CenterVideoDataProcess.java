/*
 * Parameter holder for the "centervideo" variant: the centermark fields plus
 * centervideoresourceuuid. The base getters do not expose that extra uuid, so it is carried as a
 * public field and in getdataprocess's parameters.
 */
package com.elritec.app.videomake.predata.dataprocess;

public class CenterVideoDataProcess extends BaseDataProcess {
    public VideoBG videobg=new VideoBG();
    public String centervideoresourceuuid ="";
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
        return "centervideo";
    }
}

/*
 * Base of the data-process variants: getdataprocess packs the subclass's type tag and this object,
 * converted by fastjson, into one DataProcess.
 */
package com.elritec.app.videomake.predata.dataprocess;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.videomake.predata.DataProcess;

public abstract class BaseDataProcess {
    public DataProcess getdataprocess()
    {
        DataProcess ret=new DataProcess();
        ret.dataprocesstype=getdataprocesstype();
        // toJSON runs on the runtime subclass, so the parameters follow that subclass's fields.
        ret.dataprocesspara=(JSONObject)JSONObject.toJSON(this);
        return ret;
    }

    public abstract String getdataprocesstype();
    public abstract VideoBG getvideobg();
    public abstract SubTitle getsubtitle();
    public abstract String getaudioresourceuuid();
}

/*
 * Selects the data-process maker for dataprocesstype: the constructor registers three makers, and
 * getdataprocessprovider returns the first whose type name equals that type ignoring case, or null
 * if none does.
 */
package com.elritec.app.videomake.predata;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.videomake.dataprocess.CenterMarkMake;
import com.elritec.app.videomake.dataprocess.CenterVideoMake;
import com.elritec.app.videomake.dataprocess.IDataProcessMake;
import com.elritec.app.videomake.dataprocess.TimeImageMake;

import java.util.ArrayList;
import java.util.List;

public class DataProcess {
    /**
     * Type key compared with each maker's getprocesstypename; centervideo unless it is
     * overwritten.
     */
    public String dataprocesstype = "centervideo";
    public JSONObject dataprocesspara = new JSONObject();
    private List<IDataProcessMake> processproviderlist = new ArrayList<IDataProcessMake>();
    public DataProcess(){
        processproviderlist = new ArrayList<IDataProcessMake>();
        processproviderlist.add(new CenterMarkMake());
        processproviderlist.add(new CenterVideoMake());
        processproviderlist.add(new TimeImageMake());
    }
    public IDataProcessMake getdataprocessprovider(){
        if(processproviderlist ==null|| processproviderlist.size()==0) return null;
        for (IDataProcessMake item:
                processproviderlist) {
            if(item.getprocesstypename().equalsIgnoreCase(dataprocesstype)) return item;
        }
        return null;
    }

}

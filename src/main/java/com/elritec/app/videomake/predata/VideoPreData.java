/*
 * Holds a video's prepared data, read with fastjson from predata.json in a folder, and answers
 * lookups over its resources. Output size defaults to 1080 by 1920 at 30 frames. Resources are
 * found by type, by uuid or through a font name in fontdictlist, and checkresourceprepared asks
 * every ResourceItem whether its local files are ready.
 */
package com.elritec.app.videomake.predata;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.utility.FileUtility;
import com.elritec.app.utility.StringUtility;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoPreData implements Serializable {
    public int videowidth = 1080;
    public int videoheight = 1920;
    public int framerate = 30;
    public int videoframelength = 0;
    public String predatafold = "";
    public List<ResourceItem> resourcelist = new ArrayList<ResourceItem>();
    public List<FontDict> fontdictlist = new ArrayList<FontDict>();
    public DataProcess dataprocess = new DataProcess();
    public VideoPreData(){
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }

    /**
     * Returns the first resource of that type in list order, or null.
     */
    public ResourceItem getresourceitembytype(int resourcetype){
        if(resourcelist==null||resourcelist.size()==0) return null;
        ResourceItem returnresource = null;
        for (ResourceItem resourceitem:resourcelist
        ) {
            if(resourceitem.resourcetype == resourcetype){
                returnresource = resourceitem;
                break;
            }
        }
        return returnresource;
    }
    /**
     * The uuid match ignores case, and the first match wins.
     */
    public ResourceItem getresourceitem(String resourceid) {
        if(resourcelist==null||resourcelist.size()==0) return null;
        ResourceItem returnresourceitem = null;
        for (ResourceItem resourceitem : resourcelist) {
            if (resourceitem.resourceuuid.equalsIgnoreCase(resourceid)){
                returnresourceitem = resourceitem;
                break;
            }
        }
        return returnresourceitem;
    }
    /**
     * The loop does not break, so the last FontDict whose name matches wins; e.g. two entries
     * named Arial give the second entry's uuid. Null when no name matches.
     */
    public ResourceItem getfontresource(String fontname){
        if(fontdictlist ==null||fontdictlist.size()==0) return null;
        String fontresourceid = "";
        for (FontDict fontitem:fontdictlist
        ) {
            if(fontitem.fontname.equalsIgnoreCase(fontname)){
                fontresourceid = fontitem.fontresourceuuid;
            }
        }
        if(StringUtility.isNullOrEmpty(fontresourceid)) return null;
        return getresourceitem(fontresourceid);
    }
    /**
     * Null when no resource has that uuid or its local file does not exist; the path comes from
     * getresourcefilepath, which may create folders.
     */
    public File getresourcelocalfile(Context context,String predatafolds,String resourceuuid){
        if(resourcelist==null||resourcelist.size()==0) return null;
        ResourceItem resourceitem = null;
        for (ResourceItem resource:resourcelist
             ) {
            if(resource.resourceuuid.equalsIgnoreCase(resourceuuid)) {
                resourceitem = resource;
                break;
            }
        }
        if(resourceitem==null) return null;
        String resourcelocalpath = resourceitem.getresourcefilepath(context,predatafolds);
        File localresourcefile = new File(resourcelocalpath);
        if(!localresourcefile.exists()){
            return null;
        }
        return localresourcefile;
    }
    /**
     * predatafold is set from the argument after parsing, replacing any value in the JSON. A
     * missing file or any exception, a null parse result included, gives null.
     */
    public static VideoPreData getpredatafromfold(String predatafolds){
        String filepath = predatafolds + "predata.json";
        try {
            File file = new File(filepath);
            if(!file.exists()) return null;
            String predatastring = FileUtility.getfilecontent(file);
            VideoPreData tempdata = JSONObject.parseObject(predatastring,VideoPreData.class);
            tempdata.predatafold = predatafolds;
            return tempdata;
        }catch (Exception ex){
            return null;
        }
    }
    /**
     * Checks every item rather than stopping at the first failure; an item that throws is skipped
     * and does not make the result false. A null or empty list gives true.
     */
    public boolean checkresourceprepared(Context context,String predatafold){
        boolean isresourceprepared = true;
        if(resourcelist!=null&&resourcelist.size()>0){
            for (ResourceItem item:resourcelist
            ) {
                try {
                    boolean resourceprepared = item.isresourceprepared(context,predatafold);
                    if(!resourceprepared) isresourceprepared = false;
                }catch (Exception ex){}
            }
        }
        return isresourceprepared;
    }

}

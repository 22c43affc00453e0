/*
 * Describes one downloadable resource by type code, uuid and url, and manages its local copy under
 * a predata folder. getresourcefilepath maps the type to a file path, prepareresource downloads
 * that file and, for fonts and subtitles, unzips it into a per-uuid folder, and isresourceprepared
 * checks the resulting files. Each derived path is checked with isinfold, so a uuid that would
 * lead outside the predata folder yields no path or a false result. preparesubtitle then makes
 * sure a subtitle's drawn pages exist, redrawing them once if any are missing.
 */
package com.elritec.app.videomake.predata;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.elritec.app.utility.FileUtility;
import com.elritec.app.utility.Md5Utility;
import com.elritec.app.utility.ZipUtility;
import com.elritec.app.utility.download.SimpleDownload;
import com.elritec.app.videomake.predata.draw.DrawResource;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public class ResourceItem implements Serializable {
    /**
     * Type codes: 0 image, 1 video, 2 audio, 3 srt, 4 font zip, 5 subtitle zip; any other value
     * gets no local path.
     */
    public int resourcetype = 0;
    public String resourceuuid = "";
    public String resourceurl = "";
    public ResourceItem(){

    }
    /**
     * The uuid is derived from the url with Md5Utility, and it is part of every local file and
     * folder name for this resource.
     */
    public ResourceItem(int resourcetype,String resourceurl){
        this.resourcetype = resourcetype;
        this.resourceurl = resourceurl;
        this.resourceuuid = Md5Utility.md5_32_lower(resourceurl);
    }
    /**
     * Returns the first file ending in .ttf, ignoring case, in the font's extracted folder, or
     * null when that folder is outside predatafold, missing or holds no such file.
     */
    public String getfontpath(Context context,String predatafold){
        String fontfoldpath = predatafold+"font/font_"+this.resourceuuid+"/";
        if(!isinfold(predatafold,fontfoldpath)) return null;
        File filefold = new File(fontfoldpath);
        if(!filefold.exists()) return null;
        for (File file:filefold.listFiles()
             ) {
            if(file.getName().toLowerCase().endsWith(".ttf")) return file.getPath();
        }
        return null;
    }
    /**
     * Creates predatafold and the type's subfolder as a side effect. E.g. predatafold /p/, type 0
     * and uuid ab give /p/image/image_ab.jpg. Returns an empty string for an unknown type or when
     * the path falls outside predatafold.
     */
    public String getresourcefilepath(Context context,String predatafold){
        File file = new File(predatafold);
        if(!file.exists()) file.mkdirs();
        String resourcelocalpath = "";
        switch (this.resourcetype){
            case 0:
                String imagefilefold = predatafold + "image/";
                File imagefile = new File(imagefilefold);
                if(!imagefile.exists()) imagefile.mkdirs();
                resourcelocalpath = imagefilefold +"image_" + this.resourceuuid + ".jpg";
                break;
            case 1:
                String videofilefold = predatafold + "video/";
                File videofile = new File(videofilefold);
                if(!videofile.exists()) videofile.mkdirs();
                resourcelocalpath = videofilefold + "video_" + this.resourceuuid + ".mp4";
                break;
            case 2:
                String audiofilefold = predatafold + "audio/";
                File audiofile = new File(audiofilefold);
                if(!audiofile.exists()) audiofile.mkdirs();
                resourcelocalpath =  audiofilefold + "audio_" + this.resourceuuid + ".mp3";
                break;
            case 3:
                String srtfilefold = predatafold + "srt/";
                File srtfile = new File(srtfilefold);
                if(!srtfile.exists()) srtfile.mkdirs();
                resourcelocalpath = srtfilefold + "srt_" + this.resourceuuid + ".srt";
                break;
            case 4:
                String fontfilefold = predatafold + "font/";
                File fontfile = new File(fontfilefold);
                if(!fontfile.exists()) fontfile.mkdirs();
                resourcelocalpath = fontfilefold + "font_" + this.resourceuuid + ".zip";
                break;
            case 5:
                String subtitlefilefold = predatafold + "subtitle/";
                File subtitlefile = new File(subtitlefilefold);
                if(!subtitlefile.exists()) subtitlefile.mkdirs();
                resourcelocalpath = subtitlefilefold + "subtitle_" + this.resourceuuid + ".zip";
                break;
        }
        if(!resourcelocalpath.isEmpty() && !isinfold(predatafold,resourcelocalpath)) return "";
        return resourcelocalpath;
    }
    /**
     * Compares canonical paths, so .. segments are resolved first. The separator is appended to
     * the base so that a sibling such as /p2/x is not accepted under /p. Any IOException counts as
     * outside.
     */
    private static boolean isinfold(String fold,String path){
        try {
            String basepath = new File(fold).getCanonicalPath();
            String targetpath = new File(path).getCanonicalPath();
            String prefix = basepath.endsWith(File.separator) ? basepath : basepath + File.separator;
            return targetpath.equals(basepath) || targetpath.startsWith(prefix);
        }catch (IOException ex){
            return false;
        }
    }
    /**
     * Gives the extracted subtitle folder only for type 5 and only once isresourceprepared holds;
     * otherwise an empty string.
     */
    public String getsubtitlefold(Context context,String predatafold){

        if(this.resourcetype!=5) return "";
        if(isresourceprepared(context,predatafold)){
            String subtitlefold = predatafold + "subtitle/subtitle_" + this.resourceuuid + "/";
            if(!isinfold(predatafold,subtitlefold)) return "";
            return subtitlefold;
        }
        return "";
    }
    /**
     * The downloaded file must exist for every type. A font also needs at least one .ttf in its
     * extracted folder, and a subtitle needs subtitle.json in its extracted folder.
     */
    public boolean isresourceprepared(Context context,String predatafold){
        String resourcelocalpath = getresourcefilepath(context,predatafold);
        if(!new File(resourcelocalpath).exists()) return false;
        if(this.resourcetype==4){
            String fontfilefold = predatafold + "font/font_" + this.resourceuuid + "/";
            if(!isinfold(predatafold,fontfilefold)) return false;
            File fontfile = new File(fontfilefold);
            if(!fontfile.exists()) return false;
            File[] filelist = fontfile.listFiles();
            if(filelist==null||filelist.length==0) return false;
            for (File file:filelist
            ) {
                if(file.getName().toLowerCase().endsWith(".ttf")){
                    return true;
                }
            }
            return false;
        }
        if(this.resourcetype==5){
            String jsonlocalpath = predatafold + "subtitle/subtitle_" + this.resourceuuid + "/subtitle.json";
            if(!isinfold(predatafold,predatafold + "subtitle/subtitle_" + this.resourceuuid + "/")) return false;
            if(!new File(jsonlocalpath).exists()) return false;
        }
        return true;
    }

    /**
     * Returns early when the resource is already prepared or has no local path. Exceptions are
     * caught and logged, so a failed preparation shows only as isresourceprepared staying false.
     */
    public void prepareresource(Context context,String predatafold, VideoPreData predata){
        try {
            if(isresourceprepared(context,predatafold)) return ;
            String resourcelocalpath = getresourcefilepath(context,predatafold);
            if(resourcelocalpath.isEmpty()) return;
            String fontfoldpath = predatafold + "font/font_" + this.resourceuuid + "/";
            String subtitlefoldpath = predatafold + "subtitle/subtitle_" + this.resourceuuid + "/";
            if(this.resourcetype==4 && !isinfold(predatafold,fontfoldpath)) return;
            if(this.resourcetype==5 && !isinfold(predatafold,subtitlefoldpath)) return;
            File resourcefile = new File(resourcelocalpath);
            // A zero-length file is treated as a failed earlier download and removed so that it is
            // fetched again.
            if(resourcefile.exists()&&resourcefile.length()<=0){
                FileUtility.deleteFileOrDirectory(resourcefile);
            }
            if(!resourcefile.exists()){
                SimpleDownload simpleDownload = new SimpleDownload();
                // Unzipping follows only a successful download; when downloadFile reports failure
                // the method just ends and a later call tries again.
                if(simpleDownload.downFile(this.resourceurl,resourcefile.getParent()+"/",resourcefile.getName())){
                    if(this.resourcetype==4){
                        File parentfontfold = new File(fontfoldpath);
                        if(!parentfontfold.exists()) parentfontfold.mkdirs();
                        ZipUtility.upZipFile(resourcefile,parentfontfold.getPath());
                    } else if(this.resourcetype==5){
                        ZipUtility.upZipFile(resourcefile,subtitlefoldpath);
                    }
                }
            }else{
                // The file is present but the item was not prepared, so only extraction is
                // repeated: a font is always unzipped again, a subtitle only when subtitle.json is
                // missing.
                if(this.resourcetype==4){
                    File parentfontfold = new File(fontfoldpath);
                    if(!parentfontfold.exists()) parentfontfold.mkdirs();
                    ZipUtility.upZipFile(resourcefile,parentfontfold.getPath());
                } else if(this.resourcetype==5){
                    String jsonfile = predatafold + "subtitle/subtitle_" + this.resourceuuid + "/subtitle.json";
                    if(!new File(jsonfile).exists()){
                        ZipUtility.upZipFile(resourcefile,predatafold + "subtitle/subtitle_" + this.resourceuuid + "/");
                    }
                }
            }
        }catch (Exception ex){
            Log.e("videomake",ex.getMessage());
        }
    }
    /**
     * True when there is no drawresource.json, since there is nothing to draw. False when the
     * folder is outside the predata folder or the JSON parses to null. Otherwise every name in
     * pagelist must have a .png in the subtitle folder; if any is missing, handledraw runs once
     * and the pages are checked again.
     */
    public boolean preparesubtitle(Context context,String predatafilefold,VideoPreData predata){
        if(!isinfold(predatafilefold,predatafilefold + "subtitle/subtitle_" + this.resourceuuid + "/")) return false;
        String drawjsonfilepath = predatafilefold + "subtitle/subtitle_" + this.resourceuuid + "/drawresource.json";
        File drawjsonfile = new File(drawjsonfilepath);
        if(!drawjsonfile.exists()){
            return true;
        }
        String drawjsonstring = FileUtility.getfilecontent(drawjsonfile);
        DrawResource drawresource = JSONObject.parseObject(drawjsonstring,DrawResource.class);
        if(drawresource==null){
           return false;
        }
        boolean isallpageexist = true;
        if(drawresource.pagelist!=null&&drawresource.pagelist.size() > 0){
            for (String fileitem:drawresource.pagelist
            ) {
                File pagefile = new File(predatafilefold + "subtitle/subtitle_" + this.resourceuuid + "/" + fileitem + ".png");
                if(!pagefile.exists()) isallpageexist = false;

            }
        }
        if(!isallpageexist) {
            drawresource.handledraw(context, predatafilefold + "subtitle/subtitle_" + this.resourceuuid + "/", predata);
            //重新绘制后再次检查
            isallpageexist = true;
            if(drawresource.pagelist!=null&&drawresource.pagelist.size() > 0){
                for (String fileitem:drawresource.pagelist
                ) {
                    File pagefile = new File(predatafilefold + "subtitle/subtitle_" + this.resourceuuid + "/" + fileitem + ".png");
                    if(!pagefile.exists()) isallpageexist = false;

                }
            }
        }
        return isallpageexist;

    }


}

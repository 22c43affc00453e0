/*
 * Turns a part's subtitle into image clips on a free picture-in-picture lane. The ass, srt and
 * none types add nothing here. Any other type is treated as a resource whose folder holds
 * subtitle.json and one png per entry. Each sublist entry is placed at framebegin for
 * subframelength, both converted from frame counts with 30 as the frame rate, at the image's own
 * pixel size. Each path that returns normally sends subtitlefinished when a handler is given.
 */
package com.elritec.app.videomake.dataprocess.step;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elritec.app.utility.FileUtility;
import com.elritec.app.videomake.VideoMakeConstantUtility;
import com.elritec.app.videomake.VideoMakePart;
import com.elritec.app.videomake.VideoUtility;
import com.elritec.app.videomake.bean.ImageMetaData;
import com.elritec.app.videomake.predata.ResourceItem;
import com.elritec.app.videomake.predata.dataprocess.BaseDataProcess;
import com.elritec.app.videomake.utility.LaneSizeCheckUtils;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

import java.io.File;

public class SubTitleStep extends BaseStep {
    private VideoMakePart videopart=null;
    private Handler handler=null;
    private long firstassetextendtime=0;
    private Context ctx=null;
    @Override
    public void makestep(Context ctx, VideoMakePart videopart,Handler handler, BaseDataProcess process) {
        this.videopart=videopart;
        this.handler=handler;
        this.ctx=ctx;
        //判断是否有字幕
        if(process.getsubtitle()!=null){
            // Switching on a null subtitletype throws a NullPointerException.
            switch (process.getsubtitle().subtitletype){
                case "ass":
                case "srt":
                case "none":
                    if(handler != null){
                        handler.sendMessage(videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_subtitlefinished));
                    }
                    break;
                default:
                    //不是以上情况，可能都是资源
                    final ResourceItem item=videopart.getpredata().getresourceitem(process.getsubtitle().subtitleresourceuuid);
                    if(item != null){
                        // The folder is joined directly with file names, so it has to end with a
                        // separator.
                        String fold=item.getsubtitlefold(ctx,videopart.getmaterialpath());

                        String jsondesc=fold+"subtitle.json";
                        File file=new File(jsondesc);
                        String jsoncontent= FileUtility.getfilecontent(file);
                        JSONObject js= JSONObject.parseObject(jsoncontent);
                        // A missing or empty sublist adds nothing and still reports done.
                        JSONArray array=js.getJSONArray("sublist");
                        //获取素材轨道
                        HVEVideoLane videolane = LaneSizeCheckUtils.getPipFreeLan(videopart.geteditor(), 0,videopart.getpartinfo().getpartvideotime(),ctx);
                        if(array != null && array.size()>0){
                            for(int i=0;i<array.size();i++){
                                JSONObject item1=array.getJSONObject(i);
                                String title=item1.getString("title");
                                // order names the image file as folder plus order plus .png.
                                // getInteger gives null for a missing key, and unboxing that null
                                // throws.
                                int index=item1.getInteger("order");
                                // 30 is passed as the frame rate for both the start frame and the
                                // length.
                                long framebegin= VideoUtility.getvideomillsecondfromframe(30,item1.getInteger("framebegin"));
                                long subframelength= VideoUtility.getvideomillsecondfromframe(30,item1.getInteger("subframelength"));
                                //添加到轨道
                                String imagepath=fold+index+".png";
                                File f = new File(imagepath);
                                // A missing image is only logged; its metadata is still read and
                                // it is still appended.
                                if(!f.exists()){
                                    Log.e("videomake","文件不存在");
                                }
                                ImageMetaData imagedata= ImageMetaData.getimagemetadata(new File(imagepath));
                                // Each image keeps its own width and height rather than the
                                // surface size.
                                videolane.appendImageAsset(imagepath,framebegin,subframelength,imagedata.width,imagedata.height);
                            }
                            if(handler != null){
                                handler.sendMessage(videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_subtitlefinished));
                            }
                        }else {
                            if(handler != null){
                                handler.sendMessage(videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_subtitlefinished));
                            }
                        }
                    }else {
                        if(handler != null){
                            handler.sendMessage(videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_subtitlefinished));
                        }
                    }
                    break;
            }
        }else {
            //没有字幕
            if(handler != null){
                handler.sendMessage(videopart.getmsgempty(VideoMakeConstantUtility.Msg_VideoMake_DataProcess_subtitlefinished));
            }
        }
    }
}

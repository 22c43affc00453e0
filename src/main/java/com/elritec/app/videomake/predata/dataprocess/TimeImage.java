/*
 * One timed still image and its pan or zoom plan. loadmoveaction converts the frame range to
 * milliseconds, reads the image's size through gettimeimage and fits it to the surface width. It
 * then picks a motion (randomly when asked) and stores the sizes and the start and end centers in
 * moveaction. gettimeimage resolves frameimageresourceuuid to a local file through the part's
 * predata and material path, so that uuid must be set before loadmoveaction runs.
 */
package com.elritec.app.videomake.predata.dataprocess;

import android.content.Context;

import com.elritec.app.videomake.VideoMakePart;
import com.elritec.app.videomake.VideoUtility;
import com.elritec.app.videomake.bean.ImageMetaData;
import com.elritec.app.videomake.dataprocess.ImageMoveAction;
import com.huawei.hms.videoeditor.sdk.bean.HVEPosition2D;
import com.huawei.hms.videoeditor.sdk.bean.HVESize;

import java.io.File;
import java.util.Random;

public class TimeImage  {
    /**
     * Frame range of the image; it is converted to milliseconds with the predata frame rate.
     */
    public int framebegin = 0;
    public int frameend=0;
    public String frameimage = "";
    public String frameimageresourceuuid = "";

    /**
     * Set by loadmoveaction; it stays null until that runs.
     */
    public ImageMoveAction moveaction=null;

    public void loadmoveaction(    Context context,VideoMakePart videomakepart, ImageMoveAction.ImageMoveActionType methodtype)
    {
        ImageMoveAction.ImageMoveActionType type=methodtype;
        long begin= VideoUtility.getvideomillsecondfromframe( videomakepart.getpredata().framerate,framebegin);
        long end= VideoUtility.getvideomillsecondfromframe( videomakepart.getpredata().framerate,frameend);
        File f=gettimeimage(context, videomakepart);
        ImageMetaData md= ImageMetaData.getimagemetadata(f);
        // Travel distance in pixels: 50 per second, scaled by surface width over video width.
        // Example: surface 1080, video 1080 and 4000 ms give 1080*50/1080*4000/1000 = 200.
        double maxedge= Math.floor( videomakepart.surfacewidth*50/ videomakepart.getpredata().videowidth*(end-begin)/1000);
        int imagemoveedge=new Double(maxedge).intValue();

        float dstwidth = videomakepart.surfacewidth;
        // Fits the image to the surface width and keeps its aspect ratio; every motion passes this
        // as the target size.
        float dstheight = videomakepart.surfacewidth * md.height / md.width;
        HVESize dstsize=new HVESize(dstwidth,dstheight);

        // ran1 picks the motion when random is asked for, and ran2 picks the direction; both fall
        // in 0..99.
        int ran1 = new Random().nextInt(100);
        int ran2 = new Random().nextInt(100);

         HVEPosition2D startp=null;
        HVEPosition2D endp=null;
        //如果是无移动规则
        if(methodtype== ImageMoveAction.ImageMoveActionType.none)
        {
            // No motion: the image stays centered, start equals end, and all three sizes are the
            // fitted size.
            float x=dstsize.width/2;
            float y=dstsize.height/2;
            startp=new HVEPosition2D(x,y);
            endp=startp;
            moveaction=new ImageMoveAction(methodtype,dstsize,dstsize,dstsize,startp,endp);
            return;
        }
        //如果是随机移动
        if(methodtype == ImageMoveAction.ImageMoveActionType.random)
        {
             // ran1 0-15 gives xmove, 16-30 ymove, 31-69 xymove, 70-85 zoomin and 86-99 zoomout;
             // the last test always holds because ran1 is below 100.
             if(ran1<=15)
             {
                 type= ImageMoveAction.ImageMoveActionType.xmove;
             }
             else  if(ran1<=30)
             {
                 type= ImageMoveAction.ImageMoveActionType.ymove;
             }
             else  if(ran1<70)
             {
                 type= ImageMoveAction.ImageMoveActionType.xymove;
             }
             else  if(ran1<=85)
             {
                 type= ImageMoveAction.ImageMoveActionType.zoomin;
             }
             else  if(ran1<=100)
             {
                 type= ImageMoveAction.ImageMoveActionType.zoomout;
             }
        }

        HVESize midimagesize=null;
        HVESize srcimagesize=null;

        //x轴左右移动
        if( type == ImageMoveAction.ImageMoveActionType.xmove)
        {
             // Enlarges the image by imagemoveedge in width, aspect kept, so it overhangs the
             // fitted width by that amount.
             float maxx=new Double(dstsize.width).intValue()+imagemoveedge;
             float maxy=(new Double(dstsize.width).intValue()+imagemoveedge)*md.height/md.width;
             midimagesize=new HVESize(maxx,maxy);
             // roomy is the extra height from that enlargement; srcy is a random height within
             // half of it either side of center, halved with integer division.
             int roomy=imagemoveedge*md.height/md.width;
             float srcy=dstsize.height/2-roomy/2;
             float srcy1=dstsize.height/2+roomy/2;
             srcy=srcy+(srcy1-srcy)*new Random().nextInt(100)/100f;
             // Values 0-45 (46 of 100) move the center from x minus half the edge to x plus half,
             // and the rest move it the other way; source and mid sizes are both the enlarged one.
             if(ran2<=45)
             {
                 srcimagesize=midimagesize;
                 startp=new HVEPosition2D(dstsize.width/2-imagemoveedge/2,srcy);
                 endp=new HVEPosition2D(dstsize.width/2+imagemoveedge/2,srcy);
             }
             else
             {
                 srcimagesize=midimagesize;
                 startp=new HVEPosition2D(dstsize.width/2+imagemoveedge/2,srcy);
                 endp=new HVEPosition2D(dstsize.width/2-imagemoveedge/2,srcy);
             }
        }
        //y轴上下移动
        else  if( type == ImageMoveAction.ImageMoveActionType.ymove)
        {
            // Same as xmove with the axes swapped: enlarged by imagemoveedge in height, with a
            // random x inside the side overhang.
            float maxy=new Double(dstsize.height).intValue()+imagemoveedge;
            float maxx=md.width*(new Double(dstsize.height).intValue()+imagemoveedge)/md.height;
            midimagesize=new HVESize(maxx,maxy);
            int roomx=imagemoveedge*md.width/md.height;
            float srcx=dstsize.width/2-roomx/2;
            float srcx1=dstsize.width/2+roomx/2;
            srcx=srcx+(srcx1-srcx)*new Random().nextInt(100)/100f;
            if(ran2<=45)
            {
                srcimagesize=midimagesize;
                startp=new HVEPosition2D(srcx,dstsize.height/2-imagemoveedge/2);
                endp=new HVEPosition2D(srcx,dstsize.height/2+imagemoveedge/2);
            }
            else
            {
                srcimagesize=midimagesize;
                startp=new HVEPosition2D(srcx,dstsize.height/2+imagemoveedge/2);
                endp=new HVEPosition2D(srcx,dstsize.height/2-imagemoveedge/2);
            }
        }
        //斜向移动，左上右下，右下左上，左下右上，右上左下
        else  if( type == ImageMoveAction.ImageMoveActionType.xymove)
        {
            // medge is the shift on each axis, so the diagonal is about imagemoveedge long; for
            // example, an edge of 100 gives floor(sqrt(5000)) = 70.
            double edgemid= Math.floor(Math.sqrt(imagemoveedge*imagemoveedge/2));
            int medge= new Double(edgemid).intValue();
            float maxx=new Double(dstsize.width).intValue()+medge;
            float maxy=(new Double(dstsize.width).intValue()+medge)*md.height/md.width;
            srcimagesize=new HVESize(maxx,maxy);
            midimagesize=srcimagesize;

            // ran2 0-25, 26-50, 51-75 and 76-99 pick the four diagonals, each moving medge on both
            // axes.
            if(ran2<=25)
            {
                //左上移动右下
                 startp=new HVEPosition2D(dstsize.width/2-medge/2,dstsize.height/2+medge/2);
                 endp=new HVEPosition2D(dstsize.width/2+medge/2,dstsize.height/2-medge/2);
            }
            else  if(ran2<=50)
            {
                //右下移动左上
                startp=new HVEPosition2D(dstsize.width/2+medge/2,dstsize.height/2-medge/2);
                endp=new HVEPosition2D(dstsize.width/2-medge/2,dstsize.height/2+medge/2);
            }
            else  if(ran2<=75)
            {
                //右上移动左下
                startp=new HVEPosition2D(dstsize.width/2+medge/2,dstsize.height/2+medge/2);
                endp=new HVEPosition2D(dstsize.width/2-medge/2,dstsize.height/2-medge/2);
            }
            else  if(ran2<=100)
            {
                //左下移动右上
                startp=new HVEPosition2D(dstsize.width/2-medge/2,dstsize.height/2-medge/2);
                endp=new HVEPosition2D(dstsize.width/2+medge/2,dstsize.height/2+medge/2);
            }
        }
        //放大缩小
        else  if( type == ImageMoveAction.ImageMoveActionType.zoomin)
        {
            // Zoom in: the source is the fitted size grown by medge in width, the mid size is the
            // fitted size, and the center stays fixed.
            double edgemid= Math.floor(Math.sqrt(imagemoveedge*imagemoveedge/2));
            int medge= new Double(edgemid).intValue();
            float maxx=new Double(dstsize.width).intValue()+medge;
            float maxy=(new Double(dstsize.width).intValue()+medge)*md.height/md.width;
            srcimagesize=new HVESize(maxx,maxy);

            midimagesize=dstsize;
            startp=new HVEPosition2D(dstsize.width/2,dstsize.height/2);
            endp=startp;


        }
        else  if( type == ImageMoveAction.ImageMoveActionType.zoomout)
        {
            // Zoom out is the reverse: the source is the fitted size and the mid size is the
            // enlarged one.
            double edgemid= Math.floor(Math.sqrt(imagemoveedge*imagemoveedge/2));
            int medge= new Double(edgemid).intValue();
            float maxx=new Double(dstsize.width).intValue()+medge;
            float maxy=(new Double(dstsize.width).intValue()+medge)*md.height/md.width;
            midimagesize=new HVESize(maxx,maxy);

            srcimagesize=dstsize;
            startp=new HVEPosition2D(dstsize.width/2,dstsize.height/2);
            endp=startp;

        }
        // Arguments are the resolved motion type (not random), the fitted size, the source size,
        // the mid size, and the start and end centers.
        moveaction=new ImageMoveAction(type,dstsize,srcimagesize,midimagesize,startp,endp);
    }

    public File gettimeimage(    Context context,VideoMakePart videomakepart)
    {
        return videomakepart.getpredata().getresourcelocalfile(context, videomakepart.getmaterialpath(), frameimageresourceuuid);
    }
}

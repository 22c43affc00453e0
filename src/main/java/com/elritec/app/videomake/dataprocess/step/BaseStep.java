/*
 * Shared base for steps that renders and caches solid-color images, for full-frame backgrounds and
 * for top and bottom masks. Each method names its file in the material directory from an MD5 of
 * its inputs and draws the bitmap only when that file is missing. It then saves the bitmap and
 * returns the file if it now exists, or null otherwise. Repeated calls with the same inputs
 * therefore reuse one file.
 */
package com.elritec.app.videomake.dataprocess.step;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.elritec.app.utility.Md5Utility;
import com.elritec.app.videomake.VideoUtility;

import java.io.File;

public  abstract class BaseStep implements IMakeStep{

    /**
     * The file name hashes only the color string, so a file already made is returned for any later
     * width and height. Color.parseColor throws IllegalArgumentException for a string it cannot
     * parse.
     */
    public File getbgcolorfile(Context ctx,String bgcolor,int width,int height)
    {
        String materialpath = VideoUtility.getmaterialpath(ctx);
        String bgcolorfilepath = materialpath + "color_" + Md5Utility.md5_32_lower(bgcolor) + ".jpg";
        File file = new File(bgcolorfilepath);
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            // 创建一个矩形
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = width;
            rect.bottom = height;
            Paint paint = new Paint();
            paint.setColor(Color.parseColor(bgcolor));
            canvas.drawRect(rect, paint);
            VideoUtility.savebitmap(ctx, bitmap, bgcolorfilepath);
        }
       if(file.exists()==true)
       {
           return file;
       }
        return null;
    }

    /**
     *  上下遮罩图片文件，中间留出clipsegmentheight高度的透明区域
     */
    public File getmaskfile(Context ctx,String bgcolor,int width,int height,int clipsegmentwidth,int clipsegmentheight)
    {
        // For example, height 1920 with clipsegmentheight 1080 paints bands from 0 to 420 and from
        // 1500 to 1920, leaving 420 to 1500 clear. Both bands run from x 0 to clipsegmentwidth,
        // not necessarily the full width.
        String materialpath = VideoUtility.getmaterialpath(ctx);
        String bgcolorfilepath = materialpath + "color_" + Md5Utility.md5_32_lower(bgcolor+"_"+width+"_"+height+"_"+clipsegmentwidth+"_"+clipsegmentheight) + ".png";
        File file = new File(bgcolorfilepath);
        if (!file.exists()) {
            // ARGB_8888 keeps an alpha channel and the file is saved as PNG, so the unpainted
            // middle band stays transparent.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // 创建一个矩形
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = clipsegmentwidth;
            rect.bottom = (height-clipsegmentheight)/2;

            Paint paint = new Paint();
            paint.setColor(Color.parseColor(bgcolor));
            canvas.drawRect(rect, paint);

            Rect rect2 = new Rect();
            rect2.left = 0;
            rect2.top = (height-clipsegmentheight)/2+clipsegmentheight;
            rect2.right = clipsegmentwidth;
            rect2.bottom =height;
            canvas.drawRect(rect2, paint);

            VideoUtility.savebitmappng(ctx, bitmap, bgcolorfilepath);
        }
        if(file.exists()==true)
        {
            return file;
        }
        return null;
    }
}

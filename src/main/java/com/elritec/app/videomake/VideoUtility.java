/*
 * Builds and creates folders under the app's private files directory for video work, writes
 * bitmaps to files as JPEG or PNG, and converts a percentage to a 0–255 value and a frame number
 * to milliseconds. The static helpers are independent and share no state. The path helpers return
 * strings ending in a slash, so callers can append a file name directly.
 */
package com.elritec.app.videomake;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class VideoUtility
{
    public static String getvideofoldpath(Context ctx,String foldname)
    {
        // The result has the form <filesDir>/video/<foldname>/, and the folder and any missing
        // parents are created only when it does not exist yet.
        String path=ctx.getFilesDir().getPath()+"/video/"+foldname+"/";
        File f=new File(path);
        if(!f.exists())
            f.mkdirs();
        return path;
    }
    public static String getmaterialpath(Context ctx)
    {
        String path=ctx.getFilesDir().getPath()+"/video/material/";
        File f=new File(path);
        if(!f.exists())
            f.mkdirs();
        return path;
    }
    /**
     * False comes back when opening the file, compressing or closing fails; an exception thrown by
     * close in the finally block even replaces the pending true, because the outer catch then
     * falls through to the last return.
     */
    public static boolean savebitmap(Context ctx,Bitmap bmp,String filepath)
    {
        try{
            FileOutputStream fos=new FileOutputStream(filepath);
            try
            {
                bmp.compress(Bitmap.CompressFormat.JPEG,90,fos);
                fos.flush();
                return true;
            }
            catch(Exception ex)
            {
                return false;
            }
            finally {
                fos.close();
            }
        }
        catch (Exception ex)
        {

        }

        return false;
    }
    public static boolean savebitmappng(Context ctx,Bitmap bmp,String filepath)
    {
        try{
            FileOutputStream fos=new FileOutputStream(filepath);
            try
            {
                bmp.compress(Bitmap.CompressFormat.PNG,100,fos);
                fos.flush();
                return true;
            }
            catch(Exception ex)
            {
                Log.e("error",ex.getMessage());
                return false;
            }
            finally {
                fos.close();
            }
        }
        catch (Exception ex)
        {
            Log.e("error",ex.getMessage());
        }

        return false;
    }
    /**
     * Scales a 0–100 percentage to 0–255 and truncates, so 50 gives 127.5, returned as 127; input
     * is not clamped, so 120 gives 306.
     */
    public static int gettransportvalue(int value)
    {
        Double d=value*1.0*255/100;
        return d.intValue();
    }
    public static long getvideomillsecondfromframe(int fps,int frame)
    {
        // Divides by 30 frames per second, so frame 45 gives 45*1000/30 = 1500 ms.
        return (long)(frame*1.0*1000/30);
    }
}

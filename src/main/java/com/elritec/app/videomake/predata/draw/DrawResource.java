package com.elritec.app.videomake.predata.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.elritec.app.utility.StringUtility;
import com.elritec.app.videomake.VideoUtility;
import com.elritec.app.videomake.predata.ResourceItem;
import com.elritec.app.videomake.predata.VideoPreData;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * drawresource.json of a subtitle zip: the subtitle pages to draw as transparent PNGs, one
 * "<page>.png" per entry of pagelist in the subtitle folder. Example:
 * <pre>
 * {"width":1080,"height":1920,"pagelist":["1","2"],
 *  "drawlist":[{"page":"1","text":"第一句","fontname":"思源黑体","fontsize":64,"fontcolor":"#FFFFFF",
 *               "strokecolor":"#000000","strokewidth":6,"isbold":0,"x":540,"y":1700,"align":"center"}]}
 * </pre>
 * width/height default to the video size of the pre-data. Each drawlist item is a text drawn on
 * its page: x and y are the anchor point and the first line's baseline in pixels, align is left,
 * center or right, "\n" breaks lines; the font is the pre-data's font of that name (the first .ttf
 * of its font zip), or the default font when it has none.
 */
public class DrawResource implements Serializable {
    public int width = 0;
    public int height = 0;
    public List<String> pagelist = new ArrayList<String>();
    public List<DrawItem> drawlist = new ArrayList<DrawItem>();

    public static class DrawItem implements Serializable {
        public String page = "";
        public String text = "";
        public String fontname = "";
        public int fontsize = 48;
        public String fontcolor = "#FFFFFF";
        public String strokecolor = "";
        public int strokewidth = 0;
        public int isbold = 0;
        public int x = 0;
        public int y = 0;
        public String align = "center";
    }

    /**
     * Draws every page into folder (the subtitle folder, ending with "/"), replacing older PNGs.
     * A page that cannot be written, or whose name is no plain file name, is left missing, which
     * the caller checks.
     */
    public void handledraw(Context ctx, String folder, VideoPreData predata) {
        if (pagelist == null || pagelist.isEmpty()) return;
        int w = width > 0 ? width : (predata != null && predata.videowidth > 0 ? predata.videowidth : 1080);
        int h = height > 0 ? height : (predata != null && predata.videoheight > 0 ? predata.videoheight : 1920);
        //字体所在的素材目录: <素材目录>subtitle/subtitle_<uuid>/
        File subtitlefold = new File(folder);
        String materialfold = subtitlefold.getParentFile() == null || subtitlefold.getParentFile().getParentFile() == null
                ? folder : subtitlefold.getParentFile().getParentFile().getPath() + "/";
        Map<String, Typeface> fonts = new HashMap<String, Typeface>();
        for (String page : pagelist) {
            //页面名只能是文件名
            if (StringUtility.isNullOrEmpty(page) || page.contains("/") || page.contains("\\") || page.contains("..")) continue;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (drawlist != null) {
                for (DrawItem item : drawlist) {
                    if (item != null && page.equals(item.page) && StringUtility.isNotNull(item.text)) {
                        drawtext(canvas, item, gettypeface(ctx, predata, materialfold, item.fontname, fonts));
                    }
                }
            }
            if (!VideoUtility.savebitmappng(ctx, bitmap, folder + page + ".png")) {
                Log.e("videomake", "字幕页面保存失败:" + page);
            }
            bitmap.recycle();
        }
    }

    private static Typeface gettypeface(Context ctx, VideoPreData predata, String materialfold, String fontname,
                                        Map<String, Typeface> fonts) {
        if (predata == null || StringUtility.isNullOrEmpty(fontname)) return Typeface.DEFAULT;
        if (fonts.containsKey(fontname)) return fonts.get(fontname);
        Typeface typeface = Typeface.DEFAULT;
        try {
            ResourceItem fontitem = predata.getfontresource(fontname);
            String fontpath = fontitem == null ? null : fontitem.getfontpath(ctx, materialfold);
            if (fontpath != null) typeface = Typeface.createFromFile(fontpath);
        } catch (Exception ex) {
            Log.e("videomake", "字体加载失败:" + fontname);
        }
        fonts.put(fontname, typeface);
        return typeface;
    }

    private static void drawtext(Canvas canvas, DrawItem item, Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(item.isbold == 1 ? Typeface.create(typeface, Typeface.BOLD) : typeface);
        paint.setTextSize(item.fontsize > 0 ? item.fontsize : 48);
        paint.setTextAlign("left".equalsIgnoreCase(item.align) ? Paint.Align.LEFT
                : "right".equalsIgnoreCase(item.align) ? Paint.Align.RIGHT : Paint.Align.CENTER);
        int fill = parsecolor(item.fontcolor, Color.WHITE);
        int stroke = parsecolor(item.strokecolor, Color.TRANSPARENT);
        float lineheight = paint.getFontSpacing();
        String[] lines = item.text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            float y = item.y + i * lineheight;
            if (item.strokewidth > 0 && stroke != Color.TRANSPARENT) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(item.strokewidth);
                paint.setColor(stroke);
                canvas.drawText(lines[i], item.x, y, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill);
            canvas.drawText(lines[i], item.x, y, paint);
        }
    }

    private static int parsecolor(String color, int fallback) {
        if (StringUtility.isNullOrEmpty(color)) return fallback;
        try {
            return Color.parseColor(color.trim());
        } catch (Exception ex) {
            return fallback;
        }
    }
}

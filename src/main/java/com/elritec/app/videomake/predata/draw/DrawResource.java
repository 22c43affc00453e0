package com.elritec.app.videomake.predata.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.elritec.app.bean.DrawInfo;
import com.elritec.app.bean.FontStyleInfo;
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
 * {"pagewidth":1080,"pageheight":200,"pagelist":["1","2"],
 *  "fontstylelist":[{"styleuuid":"s1","fontname":"default","fontsize":"64","fontcolor":"#FFFFFF",
 *                    "fontstroke":"#000000","isbold":"1"}],
 *  "drawlist":{"1":[{"drawtype":"text","text":"第一句","x":40,"y":40,"w":1000,"h":120,"styleuuid":"s1"}]}}
 * </pre>
 * pagewidth/pageheight default to the video size of the pre-data. Each drawlist entry lists the
 * draw items (bean/DrawInfo) of a page; a "text" item is drawn centred in its box x, y, w, h in
 * the style (bean/FontStyleInfo) named by styleuuid, "\n" breaking lines; the font is the
 * pre-data's font of that name (the first .ttf of its font zip), or the default font when it has
 * none.
 */
public class DrawResource implements Serializable {
    public int pagewidth = 0;
    public int pageheight = 0;
    public List<String> pagelist = new ArrayList<String>();
    public List<FontStyleInfo> fontstylelist = new ArrayList<FontStyleInfo>();
    public Map<String, List<DrawInfo>> drawlist = new HashMap<String, List<DrawInfo>>();

    /**
     * Draws every page into folder (the subtitle folder, ending with "/"), replacing older PNGs.
     * A page that cannot be written, or whose name is no plain file name, is left missing, which
     * the caller checks.
     */
    public void handledraw(Context ctx, String folder, VideoPreData predata) {
        if (pagelist == null || pagelist.isEmpty()) return;
        int w = pagewidth > 0 ? pagewidth : (predata != null && predata.videowidth > 0 ? predata.videowidth : 1080);
        int h = pageheight > 0 ? pageheight : (predata != null && predata.videoheight > 0 ? predata.videoheight : 1920);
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
            List<DrawInfo> items = drawlist == null ? null : drawlist.get(page);
            if (items != null) {
                for (DrawInfo item : items) {
                    if (item != null && "text".equalsIgnoreCase(item.drawtype) && StringUtility.isNotNull(item.text)) {
                        FontStyleInfo style = getstyle(item.styleuuid);
                        drawtext(canvas, item, style, gettypeface(ctx, predata, materialfold, style.fontname, fonts));
                    }
                }
            }
            if (!VideoUtility.savebitmappng(ctx, bitmap, folder + page + ".png")) {
                Log.e("videomake", "字幕页面保存失败:" + page);
            }
            bitmap.recycle();
        }
    }

    private FontStyleInfo getstyle(String styleuuid) {
        if (fontstylelist != null) {
            for (FontStyleInfo style : fontstylelist) {
                if (style != null && style.styleuuid != null && style.styleuuid.equals(styleuuid)) return style;
            }
        }
        return new FontStyleInfo();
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

    private static void drawtext(Canvas canvas, DrawInfo item, FontStyleInfo style, Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface("1".equals(style.isbold) ? Typeface.create(typeface, Typeface.BOLD) : typeface);
        int fontsize = parseint(style.fontsize, 48);
        paint.setTextSize(fontsize > 0 ? fontsize : 48);
        paint.setTextAlign(Paint.Align.CENTER);
        int fill = parsecolor(style.fontcolor, Color.WHITE);
        int stroke = parsecolor(style.fontstroke, Color.TRANSPARENT);
        String[] lines = item.text.split("\n");
        float lineheight = paint.getFontSpacing();
        Paint.FontMetrics fm = paint.getFontMetrics();
        //文字在框内水平、垂直居中
        float x = item.x + item.w / 2f;
        float top = item.y + (item.h - lineheight * lines.length) / 2f - fm.ascent;
        for (int i = 0; i < lines.length; i++) {
            float y = top + i * lineheight;
            if (stroke != Color.TRANSPARENT) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(Math.max(2f, paint.getTextSize() / 10f));
                paint.setColor(stroke);
                canvas.drawText(lines[i], x, y, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill);
            canvas.drawText(lines[i], x, y, paint);
        }
    }

    private static int parseint(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception ex) {
            return fallback;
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

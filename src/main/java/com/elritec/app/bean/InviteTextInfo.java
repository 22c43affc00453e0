package com.elritec.app.bean;

import java.io.Serializable;

/**
 * Where and how the invite text is drawn on the share image (y and fontsize in pixels).
 */
public class InviteTextInfo implements Serializable {

    private int y;  // 文字纵坐标
    private int fontsize;  // 字号
    private String fontcolor;  // 颜色，如 #FFFFFF

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getFontsize() {
        return fontsize;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }

    public String getFontcolor() {
        return fontcolor;
    }

    public void setFontcolor(String fontcolor) {
        this.fontcolor = fontcolor;
    }
}

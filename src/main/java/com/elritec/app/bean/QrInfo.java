package com.elritec.app.bean;

import java.io.Serializable;

/**
 * Size and position of the QR code on the share image, in pixels held as text.
 */
public class QrInfo implements Serializable {

    private String width;
    private String height;
    private String x;
    private String y;

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}

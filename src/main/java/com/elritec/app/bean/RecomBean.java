/*
 * Holds one recommendation entry: an image, a text, an operation and its parameter, each as a
 * string in a serializable bean. Setters store values unchanged and getters return them as stored.
 */
package com.elritec.app.bean;

import java.io.Serializable;

public class RecomBean implements Serializable {

    private String recomimage;
    private String recomtext;
    /**
     * recomop and recompara are opaque strings here; this class does not interpret, pair or
     * validate them.
     */
    private String recomop;
    private String recompara;

    public String getRecomimage() {
        return recomimage;
    }

    public void setRecomimage(String recomimage) {
        this.recomimage = recomimage;
    }

    public String getRecomtext() {
        return recomtext;
    }

    public void setRecomtext(String recomtext) {
        this.recomtext = recomtext;
    }

    public String getRecomop() {
        return recomop;
    }

    public void setRecomop(String recomop) {
        this.recomop = recomop;
    }

    public String getRecompara() {
        return recompara;
    }

    public void setRecompara(String recompara) {
        this.recompara = recompara;
    }
}

/*
 * Groups a background string, invite text and QR settings for a share image, as a serializable
 * bean with plain accessors.
 */
package com.elritec.app.bean;

import java.io.Serializable;

public class ShareImageInfo implements Serializable  {

    private String background;
    /**
     * The two nested objects are null until their setters run.
     */
    private InviteTextInfo invitetext;
    private QrInfo qr;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public QrInfo getQr() {
        return qr;
    }

    public void setQr(QrInfo qr) {
        this.qr = qr;
    }

    public InviteTextInfo getInvitetext() {
        return invitetext;
    }

    public void setInvitetext(InviteTextInfo invitetext) {
        this.invitetext = invitetext;
    }
}

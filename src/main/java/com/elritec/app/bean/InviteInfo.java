/*
 * Holds an invite: its code, message text, QR code value and a ShareImageInfo, each exposed
 * through a plain getter and setter with no checks.
 */
package com.elritec.app.bean;

import java.io.Serializable;

//邀请信息类
public class InviteInfo implements Serializable 
{
	private String invitecode;//邀请码
	private String invitemessage;//邀请文本
	private String qrcode;//邀请码二维码
	/**
	 * Kept as the same object passed to the setter; the getter returns that reference.
	 */
	private ShareImageInfo shareimage;//分享的图片
	
	public String getInvitecode() {
		return invitecode;
	}
	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}
	public String getInvitemessage() {
		return invitemessage;
	}
	public void setInvitemessage(String invitemessage) {
		this.invitemessage = invitemessage;
	}
	public String getQrcode() {
		return qrcode;
	}
	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
	public ShareImageInfo getShareimage() {
		return shareimage;
	}
	public void setShareimage(ShareImageInfo shareimage) {
		this.shareimage = shareimage;
	}
}

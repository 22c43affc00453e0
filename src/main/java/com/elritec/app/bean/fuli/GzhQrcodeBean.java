/*
 * Serializable bean holding a QR code URL, its text and a list of guide image strings.
 */
package com.elritec.app.bean.fuli;

import java.io.Serializable;
import java.util.List;

public class GzhQrcodeBean implements Serializable {
	private String qrcodeurl;
	private String qrcodetext;
	/**
	 * The list is stored and returned by the same reference, so later changes to the setter's
	 * argument or the getter's result show up in the bean. It is null until set.
	 */
	private List<String> guideimages;
	public String getQrcodeurl() {
		return qrcodeurl;
	}
	public void setQrcodeurl(String qrcodeurl) {
		this.qrcodeurl = qrcodeurl;
	}
	public String getQrcodetext() {
		return qrcodetext;
	}
	public void setQrcodetext(String qrcodetext) {
		this.qrcodetext = qrcodetext;
	}
	public List<String> getGuideimages() {
		return guideimages;
	}
	public void setGuideimages(List<String> guideimages) {
		this.guideimages = guideimages;
	}
	
}

/*
 * Holds three strings, a name, an account and a QR code URL, which are set and read with no
 * validation. The URL is kept only as text, and nothing here fetches it.
 */
package com.elritec.app.bean.user;

import java.io.Serializable;

public class UserProveData implements Serializable {
	private String gzhname;// 公众号名称
	private String gzhaccount;// 公众号账号
	private String gzhqrcodeurl;// 公众号二维码
	
	public String getGzhname() {
		return gzhname;
	}
	public void setGzhname(String gzhname) {
		this.gzhname = gzhname;
	}
	public String getGzhaccount() {
		return gzhaccount;
	}
	public void setGzhaccount(String gzhaccount) {
		this.gzhaccount = gzhaccount;
	}
	public String getGzhqrcodeurl() {
		return gzhqrcodeurl;
	}
	public void setGzhqrcodeurl(String gzhqrcodeurl) {
		this.gzhqrcodeurl = gzhqrcodeurl;
	}
	
	
}

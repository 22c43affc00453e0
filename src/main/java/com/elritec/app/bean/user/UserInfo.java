/*
 * Current user profile held as strings: an id, a hash, a nickname, an avatar, the user's own and
 * bound invite codes, a cash amount and an invite message. Only userid starts as "0" rather than
 * null, so a fresh instance reads back "0" until setUserid runs. Every other getter returns null
 * until its setter is called.
 */
package com.elritec.app.bean.user;

import java.io.Serializable;

public class UserInfo implements Serializable {
	/**
	 * A check against "0" therefore matches both a fresh instance and one explicitly given "0";
	 * setUserid(null) replaces the default with null.
	 */
	private String userid = "0";// 用户ID
	private String userhash;
	private String nickname;// 昵称
	private String headimg;// 头像
	private String invitecode;//邀请码
	private String money;//现金
	/**
	 * Stored separately from invitecode; nothing here compares the two codes or stops them from
	 * being equal.
	 */
	private String bindinvitecode;//绑定邀请码
	private String invitemessage;//邀请信息
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public String getInvitecode() {
		return invitecode;
	}
	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getBindinvitecode() {
		return bindinvitecode;
	}
	public void setBindinvitecode(String bindinvitecode) {
		this.bindinvitecode = bindinvitecode;
	}
	public String getUserhash() {
		return userhash;
	}
	public void setUserhash(String userhash) {
		this.userhash = userhash;
	}
	public String getInvitemessage() {
		return invitemessage;
	}
	public void setInvitemessage(String invitemessage) {
		this.invitemessage = invitemessage;
	}
	
	
}

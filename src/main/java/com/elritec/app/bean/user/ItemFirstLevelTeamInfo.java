/*
 * Serializable row for one member of the team listing, carried inside FirstLevelTeamInfo.items. It
 * holds display data, registration and last active times, earnings figures and new-member counts
 * for several periods. All of these are strings with no parsing or cross-field checks. The period
 * fields share names with the summary fields in FirstLevelTeamInfo, but nothing here ties the two
 * together.
 */
package com.elritec.app.bean.user;

import java.io.Serializable;

public class ItemFirstLevelTeamInfo implements Serializable {
	
	//用户昵称
	private String nickname;
	//用户头像链接
	private String headimg;
	//注册时间
	private String logtime;
	//最近活跃时间
	private String activetime;
	//昨日收益
	private String yesterdaymoney;
	//累计收益
	private String totalmoney;
	//下一级人脉数量
	private String sonteamusercnt;
	//今日新增
	private String todayaddusercnt;
	//昨日新增
	private String yesterdayaddusercnt;
	//本月新增
	private String monthaddusercnt;
	//上月新增
	private String lastmonthaddusercnt;
	//本月收益 已发放
	private String monthmoney;
	//上月收益  已发放
	private String lastmonthmoney;
	
	
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * The avatar link is kept as the string given; nothing here loads or checks it.
	 */
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public String getLogtime() {
		return logtime;
	}
	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}
	public String getActivetime() {
		return activetime;
	}
	public void setActivetime(String activetime) {
		this.activetime = activetime;
	}
	public String getYesterdaymoney() {
		return yesterdaymoney;
	}
	public void setYesterdaymoney(String yesterdaymoney) {
		this.yesterdaymoney = yesterdaymoney;
	}
	public String getTotalmoney() {
		return totalmoney;
	}
	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}
	/**
	 * The count of the next team level is a string, so it must be parsed before any arithmetic; it
	 * is null until set.
	 */
	public String getSonteamusercnt() {
		return sonteamusercnt;
	}
	public void setSonteamusercnt(String sonteamusercnt) {
		this.sonteamusercnt = sonteamusercnt;
	}
	public String getTodayaddusercnt() {
		return todayaddusercnt;
	}
	public void setTodayaddusercnt(String todayaddusercnt) {
		this.todayaddusercnt = todayaddusercnt;
	}
	public String getYesterdayaddusercnt() {
		return yesterdayaddusercnt;
	}
	public void setYesterdayaddusercnt(String yesterdayaddusercnt) {
		this.yesterdayaddusercnt = yesterdayaddusercnt;
	}
	public String getMonthaddusercnt() {
		return monthaddusercnt;
	}
	public void setMonthaddusercnt(String monthaddusercnt) {
		this.monthaddusercnt = monthaddusercnt;
	}
	public String getLastmonthaddusercnt() {
		return lastmonthaddusercnt;
	}
	public void setLastmonthaddusercnt(String lastmonthaddusercnt) {
		this.lastmonthaddusercnt = lastmonthaddusercnt;
	}
	/**
	 * Per the field note, this is the amount already paid out. It is stored independently of
	 * totalmoney and is not summed into it.
	 */
	public String getMonthmoney() {
		return monthmoney;
	}
	public void setMonthmoney(String monthmoney) {
		this.monthmoney = monthmoney;
	}
	public String getLastmonthmoney() {
		return lastmonthmoney;
	}
	public void setLastmonthmoney(String lastmonthmoney) {
		this.lastmonthmoney = lastmonthmoney;
	}
	
	
}

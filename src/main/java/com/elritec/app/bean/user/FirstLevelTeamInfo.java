/*
 * One page of a team listing: the paging position, summary counts and amounts for several periods,
 * and a list of ItemFirstLevelTeamInfo rows. All values are strings, so callers must parse before
 * comparing or adding them. Per the field note, a pagetotal of 0 signals that no further pages
 * should be requested; the bean itself never checks it.
 */
package com.elritec.app.bean.user;

import java.io.Serializable;
import java.util.List;

public class FirstLevelTeamInfo implements Serializable {
	
	//当前页码
	private String pageindex;
	//总页数 为0时不再继续请求
	private String pagetotal;
	//今日新增
	private String todayaddusercnt;
	//昨日新增
	private String yesterdayaddusercnt;
	//昨日收益
	private String yesterdaymoney;
	//本月新增
	private String monthaddusercnt;
	//本月收益  已发放
	private String monthmoney;
	//上月新增
	private String lastmonthaddusercnt;
	//上月收益  已发放
	private String lastmonthmoney;
	//累计收益  已发放
	private String totalmoney;
	//一级人脉数据 
	private List<ItemFirstLevelTeamInfo> items;
	
	
	public String getPageindex() {
		return pageindex;
	}
	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}
	/**
	 * Callers paging through results stop when this parses to 0. A null or non-numeric value is
	 * returned unchanged and must be handled by the caller.
	 */
	public String getPagetotal() {
		return pagetotal;
	}
	public void setPagetotal(String pagetotal) {
		this.pagetotal = pagetotal;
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
	public String getYesterdaymoney() {
		return yesterdaymoney;
	}
	public void setYesterdaymoney(String yesterdaymoney) {
		this.yesterdaymoney = yesterdaymoney;
	}
	public String getMonthaddusercnt() {
		return monthaddusercnt;
	}
	public void setMonthaddusercnt(String monthaddusercnt) {
		this.monthaddusercnt = monthaddusercnt;
	}
	public String getMonthmoney() {
		return monthmoney;
	}
	public void setMonthmoney(String monthmoney) {
		this.monthmoney = monthmoney;
	}
	public String getLastmonthaddusercnt() {
		return lastmonthaddusercnt;
	}
	public void setLastmonthaddusercnt(String lastmonthaddusercnt) {
		this.lastmonthaddusercnt = lastmonthaddusercnt;
	}
	public String getLastmonthmoney() {
		return lastmonthmoney;
	}
	public void setLastmonthmoney(String lastmonthmoney) {
		this.lastmonthmoney = lastmonthmoney;
	}
	public String getTotalmoney() {
		return totalmoney;
	}
	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}
	/**
	 * Returns the stored list reference itself, or null if setItems was never called.
	 */
	public List<ItemFirstLevelTeamInfo> getItems() {
		return items;
	}
	/**
	 * The list is kept by reference without copying, so later changes to it by the caller are
	 * visible through getItems.
	 */
	public void setItems(List<ItemFirstLevelTeamInfo> items) {
		this.items = items;
	}	

	

	
	
	

}

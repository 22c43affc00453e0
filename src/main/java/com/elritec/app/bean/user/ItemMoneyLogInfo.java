/*
 * One entry of the account change log listed by MoneyLogDataInfo: a date, a settlement status, a
 * share amount and a running total, all stored as unparsed strings.
 */
package com.elritec.app.bean.user;

import java.io.Serializable;

public class ItemMoneyLogInfo implements Serializable {
	
	//日期
	private String datatime;
	//结算状态
	private String issettlement;
	//分成金额
	private String totalfcmoney;
	//累计收益
	private String totalmoney;
	
	
	public String getTotalmoney() {
		return totalmoney;
	}
	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}
	public String getTotalfcmoney() {
		return totalfcmoney;
	}
	public void setTotalfcmoney(String totalfcmoney) {
		this.totalfcmoney = totalfcmoney;
	}
	/**
	 * The settlement status is a plain string; no mapping of its values to settled or unsettled is
	 * done here.
	 */
	public String getIssettlement() {
		return issettlement;
	}
	public void setIssettlement(String issettlement) {
		this.issettlement = issettlement;
	}
	public String getDatatime() {
		return datatime;
	}
	public void setDatatime(String datatime) {
		this.datatime = datatime;
	}
	
	
}

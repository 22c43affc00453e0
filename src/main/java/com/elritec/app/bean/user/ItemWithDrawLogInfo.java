/*
 * One withdrawal record listed by WithDrawLogInfo, holding the amount, the tax amount, the status
 * and the request time as strings.
 */
package com.elritec.app.bean.user;

import java.io.Serializable;

public class ItemWithDrawLogInfo implements Serializable {
	
	//提现金额
	private String withdrawmoney;
	//税费金额
	private String taxmoney;
	//提现状态
	private String withdrawstatus;
	//申请提现时间
	private String logtime;
	
	public String getWithdrawmoney() {
		return withdrawmoney;
	}
	public void setWithdrawmoney(String withdrawmoney) {
		this.withdrawmoney = withdrawmoney;
	}
	/**
	 * The tax amount is stored independently of withdrawmoney; nothing here derives one from the
	 * other.
	 */
	public String getTaxmoney() {
		return taxmoney;
	}
	public void setTaxmoney(String taxmoney) {
		this.taxmoney = taxmoney;
	}
	public String getWithdrawstatus() {
		return withdrawstatus;
	}
	public void setWithdrawstatus(String withdrawstatus) {
		this.withdrawstatus = withdrawstatus;
	}
	public String getLogtime() {
		return logtime;
	}
	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}
	
	
}

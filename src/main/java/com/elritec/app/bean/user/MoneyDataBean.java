/*
 * Account balance snapshot with the available, unsettled, withdrawn and total amounts plus a
 * real-name authentication status. Each value is a string that is set and read as is. The bean
 * does not check that the amounts add up to totalmoney, so any such relation must be kept by
 * whoever fills it.
 */
package com.elritec.app.bean.user;

import java.io.Serializable;

public class MoneyDataBean implements Serializable {
      //当前可用金额
	private String money;
	//未结算金额
	private String unsettledmoney;
	//已提现金额
	private String withdrawmoney;
	//累计收益
	private String totalmoney;
	//实名认证状态
	private String realauthstatus;
	
	
	/**
	 * The status string is not interpreted here; callers decide what its values mean.
	 */
	public String getRealauthstatus() {
		return realauthstatus;
	}
	public void setRealauthstatus(String realauthstatus) {
		this.realauthstatus = realauthstatus;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getUnsettledmoney() {
		return unsettledmoney;
	}
	public void setUnsettledmoney(String unsettledmoney) {
		this.unsettledmoney = unsettledmoney;
	}
	public String getWithdrawmoney() {
		return withdrawmoney;
	}
	public void setWithdrawmoney(String withdrawmoney) {
		this.withdrawmoney = withdrawmoney;
	}
	public String getTotalmoney() {
		return totalmoney;
	}
	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}
	
	
}

/*
 * Page of the account change log, holding the current page index, the page total and the
 * ItemMoneyLogInfo rows for that page, all stored exactly as set. Both paging values are strings
 * that callers parse before comparing them.
 */
package com.elritec.app.bean.user;

import java.io.Serializable;
import java.util.List;

public class MoneyLogDataInfo implements Serializable {
	
	//当前页码
	private String pageindex;
	//总页数
	private String pagetotal;
	//账户数额变更流水
	private List<ItemMoneyLogInfo> items;
	
	public String getPageindex() {
		return pageindex;
	}
	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}
	public String getPagetotal() {
		return pagetotal;
	}
	public void setPagetotal(String pagetotal) {
		this.pagetotal = pagetotal;
	}
	public List<ItemMoneyLogInfo> getItems() {
		return items;
	}
	public void setItems(List<ItemMoneyLogInfo> items) {
		this.items = items;
	}
	

}

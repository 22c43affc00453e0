/*
 * Page of withdrawal history, with pageindex and pagetotal as strings plus the ItemWithDrawLogInfo
 * rows for that page. The items list is stored by reference and is null until setItems is called.
 */
package com.elritec.app.bean.user;

import java.io.Serializable;
import java.util.List;

public class WithDrawLogInfo implements Serializable {
	
	//当前页码
	private String pageindex;
	//总页数
	private String pagetotal;
	//提现记录
	private List<ItemWithDrawLogInfo> items;
	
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
	
	public List<ItemWithDrawLogInfo> getItems() {
		return items;
	}
	public void setItems(List<ItemWithDrawLogInfo> items) {
		this.items = items;
	}
	

}

/*
 * Groups a gold name with a list of GoldDatasBean entries. The list reference is stored and
 * returned as is, and stays null until setGolddatas is called.
 */
package com.elritec.app.bean.fuli;

import java.io.Serializable;
import java.util.List;

public class UserGoldLogBean implements Serializable {
	private String goldname;
	private List<GoldDatasBean> golddatas;
	public String getGoldname() {
		return goldname;
	}
	public void setGoldname(String goldname) {
		this.goldname = goldname;
	}
	public List<GoldDatasBean> getGolddatas() {
		return golddatas;
	}
	public void setGolddatas(List<GoldDatasBean> golddatas) {
		this.golddatas = golddatas;
	}
	
	
}

/*
 * Holds four string values as a plain serializable bean. Each getter returns exactly what its
 * setter stored, or null until it is set. No field is parsed or checked against another, so
 * totalgold is never computed from gold.
 */
package com.elritec.app.bean.fuli;

import java.io.Serializable;

public class GiftDataBean implements Serializable {
	private String goldname;
	private String gold;
	private String goldreason;
	private String totalgold;
	
	public String getGoldname() {
		return goldname;
	}
	public void setGoldname(String goldname) {
		this.goldname = goldname;
	}
	public String getGold() {
		return gold;
	}
	public void setGold(String gold) {
		this.gold = gold;
	}
	public String getGoldreason() {
		return goldreason;
	}
	public void setGoldreason(String goldreason) {
		this.goldreason = goldreason;
	}
	public String getTotalgold() {
		return totalgold;
	}
	public void setTotalgold(String totalgold) {
		this.totalgold = totalgold;
	}
	
	
}

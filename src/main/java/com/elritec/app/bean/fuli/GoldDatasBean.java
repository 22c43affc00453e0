/*
 * Serializable record of a task name, a gold amount and a log time, all kept as unparsed strings.
 * UserGoldLogBean holds a list of these records.
 */
package com.elritec.app.bean.fuli;

import java.io.Serializable;

public class GoldDatasBean implements Serializable {
	private String taskname;
	private String gold;
	private String logtime;
	public String getTaskname() {
		return taskname;
	}
	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}
	public String getGold() {
		return gold;
	}
	public void setGold(String gold) {
		this.gold = gold;
	}
	public String getLogtime() {
		return logtime;
	}
	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}
	
	
}

/*
 * Carries one entry of a keyword video list as eleven String fields, each with a plain getter and
 * setter. Nothing is parsed or checked, so status, time and result stay in whatever text form the
 * caller sets.
 */
package com.elritec.app.bean;

import java.io.Serializable;

//关键词视频列表项类
public class ItemKeywordVideoListInfo implements Serializable {

	/**
	 * Every field starts null and changes only through its setter; a getter called before its
	 * setter returns null.
	 */
	private String videouuid; //视频的UUID
	private String mediatype; //渠道类型
	private String createstatus; //创建状态
	/**
	 * Held as text; no date parsing or format check happens here.
	 */
	private String logtime;//创建的时间
	private String createname;//创建的大头宝名称
	private String videoresult; //视频创建的结果
	private String mediatypeimg; //渠道类型图标
	private String producttitle; //产品标题
	private String keyword; //关键词
	private String mediatypename; //渠道类型的名称
	private String createmessage; //创建的大头宝标题
	
	/**
	 * Getters return the stored reference unchanged, so callers see exactly what was set,
	 * including null or empty strings.
	 */
	public String getVideouuid() {
		return videouuid;
	}

	public void setVideouuid(String videouuid) {
		this.videouuid = videouuid;
	}

	public String getMediatype() {
		return mediatype;
	}

	public void setMediatype(String mediatype) {
		this.mediatype = mediatype;
	}

	public String getCreatestatus() {
		return createstatus;
	}

	public void setCreatestatus(String createstatus) {
		this.createstatus = createstatus;
	}

	public String getLogtime() {
		return logtime;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}

	public String getCreatename() {
		return createname;
	}

	public void setCreatename(String createname) {
		this.createname = createname;
	}

	public String getVideoresult() {
		return videoresult;
	}

	public void setVideoresult(String videoresult) {
		this.videoresult = videoresult;
	}

	public String getMediatypeimg() {
		return mediatypeimg;
	}

	public void setMediatypeimg(String mediatypeimg) {
		this.mediatypeimg = mediatypeimg;
	}

	public String getProducttitle() {
		return producttitle;
	}

	public void setProducttitle(String producttitle) {
		this.producttitle = producttitle;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getMediatypename() {
		return mediatypename;
	}

	public void setMediatypename(String mediatypename) {
		this.mediatypename = mediatypename;
	}

	public String getCreatemessage() {
		return createmessage;
	}

	public void setCreatemessage(String createmessage) {
		this.createmessage = createmessage;
	}

}

/*
 * Serializable row of statistics for one promoted item. Every metric, amount and identifier is
 * held as a string, so callers parse numbers themselves. Values set through the setters are read
 * back unchanged. Nothing here computes or enforces values, including the field note that a
 * moneytype of 2 means fcmoney is 0.
 */
package com.elritec.app.bean.sy;

import java.io.Serializable;

public class TgDataInfo implements Serializable {

	// 关键词名称 或文章名称，若小程序则返回商品名称
	private String keyword;
	// 日期时间
	private String logtime;
	// 关键词UUID或文章UUID
	private String keyworduuid;
	// 触发搜索
	private String keywordsearch;
	// 访问量
	private String keywordpv;
	// 访问人数
	private String keyworduv;
	// 广告消耗
	private String keywordadmoney;
	// 回传次数
	private String keywordpaycnt;
	// 总下单金额
	private String keywordpaymoney;
	// 推广现金
	private String fcmoney;
	// 交易单号
	private String gsuuid;
	// 计划名称
	private String keywordplanname;
	// 1文章推广、2关键词推广 3小程序推广
	private String mediatype;
	// 1返现金2返乐券 若为2 推广现金=0
	private String moneytype;
	
	/**
	 * Kept apart from keyword, which per its note already carries the product name for
	 * mini-program rows; nothing here links the two fields.
	 */
	private String producttitle;

	public String getKeywordplanname() {
		return keywordplanname;
	}

	public void setKeywordplanname(String keywordplanname) {
		this.keywordplanname = keywordplanname;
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

	public String getLogtime() {
		return logtime;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}

	public String getKeyworduuid() {
		return keyworduuid;
	}

	public void setKeyworduuid(String keyworduuid) {
		this.keyworduuid = keyworduuid;
	}

	public String getKeywordsearch() {
		return keywordsearch;
	}

	public void setKeywordsearch(String keywordsearch) {
		this.keywordsearch = keywordsearch;
	}

	public String getKeywordpv() {
		return keywordpv;
	}

	public void setKeywordpv(String keywordpv) {
		this.keywordpv = keywordpv;
	}

	public String getKeyworduv() {
		return keyworduv;
	}

	public void setKeyworduv(String keyworduv) {
		this.keyworduv = keyworduv;
	}

	public String getKeywordadmoney() {
		return keywordadmoney;
	}

	public void setKeywordadmoney(String keywordadmoney) {
		this.keywordadmoney = keywordadmoney;
	}

	public String getKeywordpaycnt() {
		return keywordpaycnt;
	}

	public void setKeywordpaycnt(String keywordpaycnt) {
		this.keywordpaycnt = keywordpaycnt;
	}

	/**
	 * Reads keywordpayuser, which is declared further down among the accessors. Declaration order
	 * has no effect on method access in Java.
	 */
	public String getKeywordpayuser() {
		return keywordpayuser;
	}

	public void setKeywordpayuser(String keywordpayuser) {
		this.keywordpayuser = keywordpayuser;
	}

	public String getKeywordpaymoney() {
		return keywordpaymoney;
	}

	public void setKeywordpaymoney(String keywordpaymoney) {
		this.keywordpaymoney = keywordpaymoney;
	}

	/**
	 * An ordinary instance field despite its position, null until setKeywordpayuser is called.
	 */
	private String keywordpayuser;

	public String getFcmoney() {
		return fcmoney;
	}

	public void setFcmoney(String fcmoney) {
		this.fcmoney = fcmoney;
	}

	public String getGsuuid() {
		return gsuuid;
	}

	public void setGsuuid(String gsuuid) {
		this.gsuuid = gsuuid;
	}

	public String getMediatype() {
		return mediatype;
	}

	/**
	 * The values 1, 2 and 3 listed on the field are not enforced; any string, including null, is
	 * stored.
	 */
	public void setMediatype(String mediatype) {
		this.mediatype = mediatype;
	}

	public String getMoneytype() {
		return moneytype;
	}

	/**
	 * Accepts any string; whether fcmoney is 0 for a value of 2 depends on whoever fills the bean.
	 */
	public void setMoneytype(String moneytype) {
		this.moneytype = moneytype;
	}
	
	
}

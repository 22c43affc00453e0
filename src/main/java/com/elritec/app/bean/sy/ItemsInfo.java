/*
 * Serializable product row for the list, carrying the product's uuid, title, intro, image, tag
 * list, rate and plan count; every field is a plain value set and read without checks.
 */
package com.elritec.app.bean.sy;

import java.io.Serializable;
import java.util.List;

/**
 * One product in the list.
 */
public class ItemsInfo implements Serializable {

    private String uuid;  // 商品UUID
    private String producttitle;  // 标题
    private String productintro;  // 简介
    private String productimage;  // 图片
    /**
     * Null until setTags is called, so check for null before iterating.
     */
    private List<String> tags;  // 标签
    /**
     * Rate and plan count are text, not numbers; parse them before any arithmetic or comparison.
     */
    private String displayfcrate;  // 分成比例
    private String plancnt;  // 推广计划数

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getProducttitle() {
        return producttitle;
    }

    public void setProducttitle(String producttitle) {
        this.producttitle = producttitle;
    }

    public String getProductintro() {
        return productintro;
    }

    public void setProductintro(String productintro) {
        this.productintro = productintro;
    }

    public String getProductimage() {
        return productimage;
    }

    public void setProductimage(String productimage) {
        this.productimage = productimage;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this item's tags.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getDisplayfcrate() {
        return displayfcrate;
    }

    public void setDisplayfcrate(String displayfcrate) {
        this.displayfcrate = displayfcrate;
    }

    public String getPlancnt() {
        return plancnt;
    }

    public void setPlancnt(String plancnt) {
        this.plancnt = plancnt;
    }
}

/*
 * Carries one page of TgDataInfo items together with the current page index and page total, both
 * kept as strings.
 */
package com.elritec.app.bean;

import com.elritec.app.bean.sy.TgDataInfo;

import java.io.Serializable;
import java.util.List;

public class TgListDataInfo implements Serializable {

    private String pageindex;
    private String pagetotal;
    /**
     * The item list is kept as the caller's own list and is null until setItems runs.
     */
    private List<TgDataInfo> items;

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

    public List<TgDataInfo> getItems() {
        return items;
    }

    public void setItems(List<TgDataInfo> items) {
        this.items = items;
    }
}

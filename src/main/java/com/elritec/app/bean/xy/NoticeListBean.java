package com.elritec.app.bean.xy;

import java.io.Serializable;
import java.util.List;

/**
 * A page of notices; an empty page ends paging.
 */
public class NoticeListBean implements Serializable {

    private List<ItemNoticeBean> items;

    public List<ItemNoticeBean> getItems() {
        return items;
    }

    public void setItems(List<ItemNoticeBean> items) {
        this.items = items;
    }
}

package com.elritec.app.bean.sy;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the product list; an empty page ends paging.
 */
public class IndexDataBean implements Serializable {

    private List<ItemsInfo> items;

    public List<ItemsInfo> getItems() {
        return items;
    }

    public void setItems(List<ItemsInfo> items) {
        this.items = items;
    }
}

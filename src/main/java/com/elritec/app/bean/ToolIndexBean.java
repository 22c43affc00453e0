/*
 * Groups a category name with its list of RecomBean recommendations in a serializable bean.
 */
package com.elritec.app.bean;

import java.io.Serializable;
import java.util.List;

public class ToolIndexBean implements Serializable {

    private String category;
    /**
     * Holds the caller's list directly; it is null until set.
     */
    private List<RecomBean> recomlist;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<RecomBean> getRecomlist() {
        return recomlist;
    }

    public void setRecomlist(List<RecomBean> recomlist) {
        this.recomlist = recomlist;
    }
}

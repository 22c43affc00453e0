/*
 * Sort tab whose name is fixed by the constructor, with no setter; only the selected flag can
 * change afterward. Not Serializable.
 */
package com.elritec.app.bean.sy;

/**
 * One sort tab of the home page.
 */
public class RankInfo {

    private String name;
    private boolean selected;

    public RankInfo(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

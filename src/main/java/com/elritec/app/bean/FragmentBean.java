package com.elritec.app.bean;

import androidx.fragment.app.Fragment;

/**
 * One tab of a ViewPager: its index, title and page.
 */
public class FragmentBean {

    private int id;
    private String title;  // 标签标题
    private Fragment fragment;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}

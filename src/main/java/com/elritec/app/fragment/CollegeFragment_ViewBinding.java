/*
 * Binds CollegeFragment's toolbar, tab strip and pager fields to their views in the inflated
 * layout, and clears them again on unbind.
 */
package com.elritec.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.elritec.app.widget.tab.PagerSlidingTabStrip;

public class CollegeFragment_ViewBinding implements Unbinder {
  private CollegeFragment target;

  @UiThread
  public CollegeFragment_ViewBinding(CollegeFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws at bind time
    // instead of leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTabStrip = null;
    target.mViewPager = null;
  }
}

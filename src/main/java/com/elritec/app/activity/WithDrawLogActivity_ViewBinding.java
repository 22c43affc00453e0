/*
 * Looks up five views by id under a root view and stores them in fields of the given
 * WithDrawLogActivity, failing if any is missing or of the wrong type. unbind later clears those
 * fields again.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.elritec.app.widget.tab.PagerSlidingTabStrip;

public class WithDrawLogActivity_ViewBinding implements Unbinder {
  private WithDrawLogActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the activity's whole
   * view tree.
   */
  public WithDrawLogActivity_ViewBinding(WithDrawLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawLogActivity_ViewBinding(WithDrawLogActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WithDrawLogActivity target = this.target;
    // target is set to null at the first unbind, so any second call throws here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to these views once the binding is
    // released.
    target.toolbar = null;
    target.ll_left = null;
    target.center_title = null;
    target.mTabStrip = null;
    target.mViewPager = null;
  }
}

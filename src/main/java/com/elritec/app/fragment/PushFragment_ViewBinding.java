/*
 * Connects the fragment's bound view fields to the inflated layout and releases them later. The
 * constructor looks up each id under the given source view and casts the result to the field's
 * type. If a view is missing or of another type, it raises an error that names the field. unbind
 * then sets the same fields to null and drops the target so the views can be collected. It must
 * run once per binding, because a second call finds no target and throws.
 */
package com.elritec.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.elritec.app.widget.tab.PagerSlidingTabStrip;

public class PushFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks a binding that has already been cleared.
   */
  private PushFragment target;

  public PushFragment_ViewBinding(PushFragment target, View source) {
    this.target = target;

    // Every field is required, so the view passed as source must contain all of these ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", RelativeLayout.class);
    target.search_close = Utils.findRequiredViewAsType(source, R.id.search_close, "field 'search_close'", RelativeLayout.class);
    target.push_planname = Utils.findRequiredViewAsType(source, R.id.push_planname, "field 'push_planname'", EditText.class);
    target.push_keyword = Utils.findRequiredViewAsType(source, R.id.push_keyword, "field 'push_keyword'", EditText.class);
    target.push_page = Utils.findRequiredViewAsType(source, R.id.push_page, "field 'push_page'", EditText.class);
    target.push_begintime = Utils.findRequiredViewAsType(source, R.id.push_begintime, "field 'push_begintime'", TextView.class);
    target.push_endtime = Utils.findRequiredViewAsType(source, R.id.push_endtime, "field 'push_endtime'", TextView.class);
    target.plan_search = Utils.findRequiredViewAsType(source, R.id.plan_search, "field 'plan_search'", TextView.class);
    target.search_planreset = Utils.findRequiredViewAsType(source, R.id.search_planreset, "field 'search_planreset'", TextView.class);
    target.ll_planname = Utils.findRequiredViewAsType(source, R.id.ll_planname, "field 'll_planname'", LinearLayout.class);
    target.ll_pushkeyword = Utils.findRequiredViewAsType(source, R.id.ll_pushkeyword, "field 'll_pushkeyword'", LinearLayout.class);
    target.ll_pushpage = Utils.findRequiredViewAsType(source, R.id.ll_pushpage, "field 'll_pushpage'", LinearLayout.class);
    target.ll_createname = Utils.findRequiredViewAsType(source, R.id.ll_createname, "field 'll_createname'", LinearLayout.class);
    target.push_createname = Utils.findRequiredViewAsType(source, R.id.push_createname, "field 'push_createname'", EditText.class);
    target.ll_createstatus = Utils.findRequiredViewAsType(source, R.id.ll_createstatus, "field 'll_createstatus'", LinearLayout.class);
    target.push_createstatus = Utils.findRequiredViewAsType(source, R.id.push_createstatus, "field 'push_createstatus'", TextView.class);
  }

  @Override
  public void unbind() {
    PushFragment target = this.target;
    // Copying the target to a local lets the fields be cleared after this.target is dropped. A
    // second call to unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so its handlers and helpers must not use
    // them until a new binding is made.
    target.toolbar = null;
    target.ll_right = null;
    target.mTabStrip = null;
    target.mViewPager = null;
    target.search_view = null;
    target.search_close = null;
    target.push_planname = null;
    target.push_keyword = null;
    target.push_page = null;
    target.push_begintime = null;
    target.push_endtime = null;
    target.plan_search = null;
    target.search_planreset = null;
    target.ll_planname = null;
    target.ll_pushkeyword = null;
    target.ll_pushpage = null;
    target.ll_createname = null;
    target.push_createname = null;
    target.ll_createstatus = null;
    target.push_createstatus = null;
  }
}

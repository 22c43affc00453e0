/*
 * Binds and clears the three @BindView fields of PushPlanFragment: the constructor finds each view
 * by id under source and casts it, and unbind sets them back to null.
 */
package com.elritec.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PushPlanFragment_ViewBinding implements Unbinder {
  private PushPlanFragment target;

  public PushPlanFragment_ViewBinding(PushPlanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.part_nocontent = Utils.findRequiredViewAsType(source, R.id.part_nocontent, "field 'part_nocontent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PushPlanFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws; each binding can be unbound
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.part_nocontent = null;
  }
}

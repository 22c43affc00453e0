/*
 * Copies five views from MainActivity's layout into its fields by id and sets those fields to null
 * again in unbind. The required-view lookup fails when an id is missing or the view has a
 * different type.
 */
package com.elritec.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.ll_sy = Utils.findRequiredViewAsType(source, R.id.ll_sy, "field 'll_sy'", LinearLayout.class);
    target.ll_xy = Utils.findRequiredViewAsType(source, R.id.ll_xy, "field 'll_xy'", LinearLayout.class);
    target.ll_tg = Utils.findRequiredViewAsType(source, R.id.ll_tg, "field 'll_tg'", LinearLayout.class);
    target.ll_wd = Utils.findRequiredViewAsType(source, R.id.ll_wd, "field 'll_wd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.ll_sy = null;
    target.ll_xy = null;
    target.ll_tg = null;
    target.ll_wd = null;
  }
}

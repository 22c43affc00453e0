/*
 * Connects PushVideoFragment to its layout: the constructor finds the list, the refresh layout and
 * the empty-content view inside the given root view and stores them in the fragment's fields, and
 * unbind clears those fields again. Each lookup throws if its view is missing or has another
 * class.
 */
package com.elritec.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PushVideoFragment_ViewBinding implements Unbinder {
  private PushVideoFragment target;

  @UiThread
  public PushVideoFragment_ViewBinding(PushVideoFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.part_nocontent = Utils.findRequiredViewAsType(source, R.id.part_nocontent, "field 'part_nocontent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushVideoFragment target = this.target;
    // target is cleared on the first call, so a second unbind ends here with an exception instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.part_nocontent = null;
  }
}

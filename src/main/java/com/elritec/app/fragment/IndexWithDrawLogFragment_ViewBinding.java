/*
 * Binds the three view fields of IndexWithDrawLogFragment to the views with matching ids in
 * source, and clears them in unbind. findRequiredViewAsType throws when an id is missing or the
 * view has another type, so a mismatched layout fails when binding.
 */
package com.elritec.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class IndexWithDrawLogFragment_ViewBinding implements Unbinder {
  private IndexWithDrawLogFragment target;

  public IndexWithDrawLogFragment_ViewBinding(IndexWithDrawLogFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.part_nocontent = Utils.findRequiredViewAsType(source, R.id.part_nocontent, "field 'part_nocontent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IndexWithDrawLogFragment target = this.target;
    // Calling unbind twice throws. target is cleared first, so the binding stops holding the
    // fragment before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.part_nocontent = null;
  }
}

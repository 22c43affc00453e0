/*
 * Connects TgListDataActivity's annotated view fields to the views of its layout, and later
 * disconnects them. The constructor looks up each id under a root view and stores the typed result
 * in the matching field; unbind nulls every field and clears the stored target, so it may be
 * called only once.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TgListDataActivity_ViewBinding implements Unbinder {
  private TgListDataActivity target;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole window.
   */
  public TgListDataActivity_ViewBinding(TgListDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TgListDataActivity_ViewBinding(TgListDataActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", RelativeLayout.class);
    target.search_close = Utils.findRequiredViewAsType(source, R.id.search_close, "field 'search_close'", RelativeLayout.class);
    target.popup_begintime = Utils.findRequiredViewAsType(source, R.id.popup_begintime, "field 'popup_begintime'", TextView.class);
    target.popup_endtime = Utils.findRequiredViewAsType(source, R.id.popup_endtime, "field 'popup_endtime'", TextView.class);
    target.popup_search = Utils.findRequiredViewAsType(source, R.id.popup_search, "field 'popup_search'", TextView.class);
    target.popup_keyword = Utils.findRequiredViewAsType(source, R.id.popup_keyword, "field 'popup_keyword'", EditText.class);
    target.search_reset = Utils.findRequiredViewAsType(source, R.id.search_reset, "field 'search_reset'", TextView.class);
    target.tglist_createpush = Utils.findRequiredViewAsType(source, R.id.tglist_createpush, "field 'tglist_createpush'", TextView.class);
  }

  /**
   * Clears target first, so a second call finds null and throws; nulling the fields stops the
   * activity from holding views after unbinding.
   */
  @Override
  public void unbind() {
    TgListDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ll_left = null;
    target.ll_right = null;
    target.refreshLayout = null;
    target.recyclerview = null;
    target.ll_nodata = null;
    target.search_view = null;
    target.search_close = null;
    target.popup_begintime = null;
    target.popup_endtime = null;
    target.popup_search = null;
    target.popup_keyword = null;
    target.search_reset = null;
    target.tglist_createpush = null;
  }
}

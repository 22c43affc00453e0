/*
 * ButterKnife binding for HomePageFragment: the constructor looks up each of the seven view fields
 * by id in the inflated layout and casts it, and unbind sets them all back to null.
 */
package com.elritec.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.elritec.app.widget.listview.HorizontialListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing from the layout or the view has another
   * type; the quoted field name appears in that error message.
   */
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.horizontal_listview = Utils.findRequiredViewAsType(source, R.id.horizontal_listview, "field 'horizontal_listview'", HorizontialListView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.homepage_hotbooks = Utils.findRequiredViewAsType(source, R.id.homepage_hotbooks, "field 'homepage_hotbooks'", ImageView.class);
    target.homepage_todaybooks = Utils.findRequiredViewAsType(source, R.id.homepage_todaybooks, "field 'homepage_todaybooks'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its references to the old view tree once the
    // views are unbound.
    target.toolbar = null;
    target.ll_right = null;
    target.horizontal_listview = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.homepage_hotbooks = null;
    target.homepage_todaybooks = null;
  }
}

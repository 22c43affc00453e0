/*
 * Connects the keyword video list screen's fields to the views in its layout, and later releases
 * them. The constructor looks up each view by id under a root view, casts it to the field's
 * declared type and stores it on the activity. unbind then clears those same fields so the
 * activity no longer holds the views. The two steps must run in that order, and unbind works only
 * once per binding because its first call clears the stored target.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class KeywordVideoListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private KeywordVideoListActivity target;

  /**
   * Binds against the activity window's decor view, so every id is searched across the whole
   * window. The content view must already be set, or the required lookups below throw.
   */
  public KeywordVideoListActivity_ViewBinding(KeywordVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets a caller choose the root view. Every lookup below runs under source, so it must contain
   * each listed id.
   */
  public KeywordVideoListActivity_ViewBinding(KeywordVideoListActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent, and fails
    // on the cast if the view is of another class. A layout change that drops or retypes any of
    // these views therefore fails here at bind time rather than later, when the field is first
    // used.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.keywordvideolist_createvideo = Utils.findRequiredViewAsType(source, R.id.keywordvideolist_createvideo, "field 'keywordvideolist_createvideo'", TextView.class);
    target.keywordvideolist_miniprogram = Utils.findRequiredViewAsType(source, R.id.keywordvideolist_miniprogram, "field 'keywordvideolist_miniprogram'", TextView.class);
    target.createvideo_keyword = Utils.findRequiredViewAsType(source, R.id.createvideo_keyword, "field 'createvideo_keyword'", TextView.class);
    target.createvideo_name = Utils.findRequiredViewAsType(source, R.id.createvideo_name, "field 'createvideo_name'", TextView.class);
    target.createvideo_time = Utils.findRequiredViewAsType(source, R.id.createvideo_time, "field 'createvideo_time'", TextView.class);
    target.keywordvideolist_todaymoney = Utils.findRequiredViewAsType(source, R.id.keywordvideolist_todaymoney, "field 'keywordvideolist_todaymoney'", TextView.class);
    target.keywordvideolist_yesterdaymoney = Utils.findRequiredViewAsType(source, R.id.keywordvideolist_yesterdaymoney, "field 'keywordvideolist_yesterdaymoney'", TextView.class);
    target.keywordvideolist_monthmoney = Utils.findRequiredViewAsType(source, R.id.keywordvideolist_monthmoney, "field 'keywordvideolist_monthmoney'", TextView.class);
    target.keywordvideolist_totalmoney = Utils.findRequiredViewAsType(source, R.id.keywordvideolist_totalmoney, "field 'keywordvideolist_totalmoney'", TextView.class);
    target.createvideo_producttitle = Utils.findRequiredViewAsType(source, R.id.createvideo_producttitle, "field 'createvideo_producttitle'", TextView.class);
    target.part_nocontent = Utils.findRequiredViewAsType(source, R.id.part_nocontent, "field 'part_nocontent'", LinearLayout.class);
    target.createvideo_keywordcopy = Utils.findRequiredViewAsType(source, R.id.createvideo_keywordcopy, "field 'createvideo_keywordcopy'", TextView.class);
    target.createvideo_producttitlepreview = Utils.findRequiredViewAsType(source, R.id.createvideo_producttitlepreview, "field 'createvideo_producttitlepreview'", TextView.class);
    target.recyclerview_guideimage = Utils.findRequiredViewAsType(source, R.id.recyclerview_guideimage, "field 'recyclerview_guideimage'", RecyclerView.class);
    target.downloadvideo_guide = Utils.findRequiredViewAsType(source, R.id.downloadvideo_guide, "field 'downloadvideo_guide'", ImageView.class);
    target.ll_guideimage = Utils.findRequiredViewAsType(source, R.id.ll_guideimage, "field 'll_guideimage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KeywordVideoListActivity target = this.target;
    // Guards against a double release: the first call clears target, so a repeated call throws
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the views and their window are not kept reachable through the
    // activity. Any code that touches these fields after this point sees null.
    target.toolbar = null;
    target.ll_left = null;
    target.center_title = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.keywordvideolist_createvideo = null;
    target.keywordvideolist_miniprogram = null;
    target.createvideo_keyword = null;
    target.createvideo_name = null;
    target.createvideo_time = null;
    target.keywordvideolist_todaymoney = null;
    target.keywordvideolist_yesterdaymoney = null;
    target.keywordvideolist_monthmoney = null;
    target.keywordvideolist_totalmoney = null;
    target.createvideo_producttitle = null;
    target.part_nocontent = null;
    target.createvideo_keywordcopy = null;
    target.createvideo_producttitlepreview = null;
    target.recyclerview_guideimage = null;
    target.downloadvideo_guide = null;
    target.ll_guideimage = null;
  }
}

/*
 * Assigns ProductDetailsActivity's bound view fields by looking up each id, and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * one searches any given root. findRequiredViewAsType fails when an id is missing or the view has
 * another type. unbind nulls every field once and throws if it is called again.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.elritec.app.widget.scrollview.MyScrollView;

/**
 * The constructor assigns the same 23 fields that unbind clears, so the two lists must be edited
 * together.
 */
public class ProductDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null to mark that the bindings were already cleared.
   */
  private ProductDetailsActivity target;

  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    // Passes the window's decor view, so every id in the activity's whole view tree can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target, View source) {
    this.target = target;

    // The description string names the field in the failure message when the view is absent or of
    // the wrong class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", ImageView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    target.product_title = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'product_title'", TextView.class);
    target.product_intro = Utils.findRequiredViewAsType(source, R.id.product_intro, "field 'product_intro'", TextView.class);
    target.product_totalmoney = Utils.findRequiredViewAsType(source, R.id.product_totalmoney, "field 'product_totalmoney'", TextView.class);
    target.product_plancnt = Utils.findRequiredViewAsType(source, R.id.product_plancnt, "field 'product_plancnt'", TextView.class);
    target.product_image = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'product_image'", ImageView.class);
    target.product_fcrate = Utils.findRequiredViewAsType(source, R.id.product_fcrate, "field 'product_fcrate'", TextView.class);
    target.product_douyin = Utils.findRequiredViewAsType(source, R.id.product_douyin, "field 'product_douyin'", TextView.class);
    target.product_ks = Utils.findRequiredViewAsType(source, R.id.product_ks, "field 'product_ks'", TextView.class);
    target.product_qq = Utils.findRequiredViewAsType(source, R.id.product_qq, "field 'product_qq'", TextView.class);
    target.product_bilibili = Utils.findRequiredViewAsType(source, R.id.product_bilibili, "field 'product_bilibili'", TextView.class);
    target.product_weixin = Utils.findRequiredViewAsType(source, R.id.product_weixin, "field 'product_weixin'", TextView.class);
    target.product_doc = Utils.findRequiredViewAsType(source, R.id.product_doc, "field 'product_doc'", TextView.class);
    target.bookpage_head = Utils.findRequiredViewAsType(source, R.id.bookpage_head, "field 'bookpage_head'", RelativeLayout.class);
    target.product_topcontent = Utils.findRequiredViewAsType(source, R.id.product_topcontent, "field 'product_topcontent'", RelativeLayout.class);
    target.product_createpush = Utils.findRequiredViewAsType(source, R.id.product_createpush, "field 'product_createpush'", TextView.class);
    target.product_pushdata = Utils.findRequiredViewAsType(source, R.id.product_pushdata, "field 'product_pushdata'", TextView.class);
    target.rl_money = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rl_money'", RelativeLayout.class);
    target.drawmaterial = Utils.findRequiredViewAsType(source, R.id.drawmaterial, "field 'drawmaterial'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, then every view field is set to null, so nothing
    // keeps the views alive.
    this.target = null;

    target.toolbar = null;
    target.left = null;
    target.ll_left = null;
    target.ll_right = null;
    target.scrollView = null;
    target.product_title = null;
    target.product_intro = null;
    target.product_totalmoney = null;
    target.product_plancnt = null;
    target.product_image = null;
    target.product_fcrate = null;
    target.product_douyin = null;
    target.product_ks = null;
    target.product_qq = null;
    target.product_bilibili = null;
    target.product_weixin = null;
    target.product_doc = null;
    target.bookpage_head = null;
    target.product_topcontent = null;
    target.product_createpush = null;
    target.product_pushdata = null;
    target.rl_money = null;
    target.drawmaterial = null;
  }
}

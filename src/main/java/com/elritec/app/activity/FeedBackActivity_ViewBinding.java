/*
 * Binds FeedBackActivity's eight annotated view fields by looking each id up in a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity's window decor view
 * as that root, so the content view must already be set. Each lookup throws if an id is missing or
 * the view is not the declared type.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // The quoted field name is carried into the exception message when a lookup fails, naming the
    // field whose view was not found.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.feedback_content = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedback_content'", EditText.class);
    target.feedback_phone = Utils.findRequiredViewAsType(source, R.id.feedback_phone, "field 'feedback_phone'", EditText.class);
    target.feedback_qq = Utils.findRequiredViewAsType(source, R.id.feedback_qq, "field 'feedback_qq'", EditText.class);
    target.feedback_weixin = Utils.findRequiredViewAsType(source, R.id.feedback_weixin, "field 'feedback_weixin'", EditText.class);
    target.feedback_submit = Utils.findRequiredViewAsType(source, R.id.feedback_submit, "field 'feedback_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // target is nulled before the fields, so any second unbind hits this check and throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ll_left = null;
    target.center_title = null;
    target.feedback_content = null;
    target.feedback_phone = null;
    target.feedback_qq = null;
    target.feedback_weixin = null;
    target.feedback_submit = null;
  }
}

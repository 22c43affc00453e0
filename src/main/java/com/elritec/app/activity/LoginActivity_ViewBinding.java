/*
 * Ties the login screen's ten view fields to the views with matching ids, and clears them again in
 * unbind. Construction performs every lookup at once and fails on the first missing or mistyped
 * view. unbind nulls the same fields and throws if it is called a second time.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view, so the lookups cover the whole window and need the content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Every id must exist under source with the given class. login_phone and login_password must
    // be EditText views, because the activity reads their typed text.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.login_phone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'login_phone'", EditText.class);
    target.login_password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'login_password'", EditText.class);
    target.login_submit = Utils.findRequiredViewAsType(source, R.id.login_submit, "field 'login_submit'", TextView.class);
    target.login_register = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'login_register'", TextView.class);
    target.login_forgot_password = Utils.findRequiredViewAsType(source, R.id.login_forgot_password, "field 'login_forgot_password'", TextView.class);
    target.login_agreement = Utils.findRequiredViewAsType(source, R.id.login_agreement, "field 'login_agreement'", ImageView.class);
    target.login_private = Utils.findRequiredViewAsType(source, R.id.login_private, "field 'login_private'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target also serves as the bound flag: it is cleared on the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ll_left = null;
    target.center_title = null;
    target.login_phone = null;
    target.login_password = null;
    target.login_submit = null;
    target.login_register = null;
    target.login_forgot_password = null;
    target.login_agreement = null;
    target.login_private = null;
  }
}

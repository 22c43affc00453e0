/*
 * Binds ForgotPasswordActivity's nine annotated view fields from a root view and clears them on
 * unbind. The one-argument constructor searches the activity's window decor view, so the content
 * view must already be set. Each lookup throws if an id is absent or the view is not the declared
 * type. forgotpassword_yzm_send is bound as a TextView, which is what lets the activity change its
 * text and enabled state during the countdown.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    // Lookups run in field order; if one fails, the quoted field name is carried into the
    // exception message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.forgotpassword_phone = Utils.findRequiredViewAsType(source, R.id.forgotpassword_phone, "field 'forgotpassword_phone'", EditText.class);
    target.forgotpassword_yzm = Utils.findRequiredViewAsType(source, R.id.forgotpassword_yzm, "field 'forgotpassword_yzm'", EditText.class);
    target.forgotpassword_yzm_send = Utils.findRequiredViewAsType(source, R.id.forgotpassword_yzm_send, "field 'forgotpassword_yzm_send'", TextView.class);
    target.forgotpassword_pw = Utils.findRequiredViewAsType(source, R.id.forgotpassword_pw, "field 'forgotpassword_pw'", EditText.class);
    target.forgotpassword_submit = Utils.findRequiredViewAsType(source, R.id.forgotpassword_submit, "field 'forgotpassword_submit'", TextView.class);
    target.forgotpassword_register = Utils.findRequiredViewAsType(source, R.id.forgotpassword_register, "field 'forgotpassword_register'", TextView.class);
    target.forgotpassword_login = Utils.findRequiredViewAsType(source, R.id.forgotpassword_login, "field 'forgotpassword_login'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // target is nulled before the fields, so any second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every bound field is null, so code that touches these views afterwards would
    // meet null references.
    target.toolbar = null;
    target.ll_left = null;
    target.forgotpassword_phone = null;
    target.forgotpassword_yzm = null;
    target.forgotpassword_yzm_send = null;
    target.forgotpassword_pw = null;
    target.forgotpassword_submit = null;
    target.forgotpassword_register = null;
    target.forgotpassword_login = null;
  }
}

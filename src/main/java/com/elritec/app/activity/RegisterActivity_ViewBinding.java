/*
 * Binds each annotated view field of RegisterActivity to the view with the matching id, and later
 * clears them. The one-argument constructor searches from the window's decor view. unbind nulls
 * the stored target first and then every bound field, and it throws if the bindings were already
 * cleared.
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

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the whole window's decor view as the search root, so every id must exist somewhere
        // in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view cannot be cast to the
        // given class; the quoted field text appears in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.register_phone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'register_phone'", EditText.class);
        target.register_yzm = Utils.findRequiredViewAsType(source, R.id.register_yzm, "field 'register_yzm'", EditText.class);
        target.register_yzm_send = Utils.findRequiredViewAsType(source, R.id.register_yzm_send, "field 'register_yzm_send'", TextView.class);
        target.register_pw = Utils.findRequiredViewAsType(source, R.id.register_pw, "field 'register_pw'", EditText.class);
        target.register_invitecode = Utils.findRequiredViewAsType(source, R.id.register_invitecode, "field 'register_invitecode'", EditText.class);
        target.register_submit = Utils.findRequiredViewAsType(source, R.id.register_submit, "field 'register_submit'", TextView.class);
        target.register_login = Utils.findRequiredViewAsType(source, R.id.register_login, "field 'register_login'", TextView.class);
        target.register_forgot_password = Utils.findRequiredViewAsType(source, R.id.register_forgot_password, "field 'register_forgot_password'", TextView.class);
        target.register_agreement = Utils.findRequiredViewAsType(source, R.id.register_agreement, "field 'register_agreement'", ImageView.class);
        target.register_private = Utils.findRequiredViewAsType(source, R.id.register_private, "field 'register_private'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // Because the target is nulled just below, a second unbind call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Field order matches the binding order in the constructor; keep both lists in step when
        // adding or removing a view.
        target.toolbar = null;
        target.ll_left = null;
        target.register_phone = null;
        target.register_yzm = null;
        target.register_yzm_send = null;
        target.register_pw = null;
        target.register_invitecode = null;
        target.register_submit = null;
        target.register_login = null;
        target.register_forgot_password = null;
        target.register_agreement = null;
        target.register_private = null;
    }
}

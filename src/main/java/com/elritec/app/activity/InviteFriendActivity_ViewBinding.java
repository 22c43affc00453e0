/*
 * Connects InviteFriendActivity's annotated view fields to the views in its layout, and clears
 * them again on unbind. The one-argument constructor looks the views up under the window's decor
 * view; the two-argument one searches any given root. Each lookup fails with an error naming the
 * field when the id is missing or its view has the wrong type.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {

    private InviteFriendActivity target;

    public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InviteFriendActivity_ViewBinding(InviteFriendActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
        target.invitefriend_qrcode = Utils.findRequiredViewAsType(source, R.id.invitefriend_qrcode, "field 'invitefriend_qrcode'", ImageView.class);
        target.invitefriend_share = Utils.findRequiredViewAsType(source, R.id.invitefriend_share, "field 'invitefriend_share'", TextView.class);
        target.invitefriend_backhome = Utils.findRequiredViewAsType(source, R.id.invitefriend_backhome, "field 'invitefriend_backhome'", TextView.class);
    }

    @Override
    public void unbind() {
        InviteFriendActivity target = this.target;
        // Clearing target makes a second unbind throw, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ll_left = null;
        target.center_title = null;
        target.invitefriend_qrcode = null;
        target.invitefriend_share = null;
        target.invitefriend_backhome = null;
    }

}

/*
 * Binds the settings activity's views: the constructor looks up each view by its id in the source
 * view and stores it in the matching activity field. unbind nulls those fields again, and the
 * binding may be cleared only once. The one-argument constructor searches the window's decor view,
 * so the activity's layout must be set before it is called.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;

public class AppSettingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private AppSettingActivity target;

    public AppSettingActivity_ViewBinding(AppSettingActivity target) {
        // Searches the whole window, which works only once the layout has been inflated into it.
        this(target, target.getWindow().getDecorView());
    }

    public AppSettingActivity_ViewBinding(AppSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field in the quoted
        // text, if the id is missing from the layout or the view is not of the given class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
        target.setting_feedback = Utils.findRequiredViewAsType(source, R.id.setting_feedback, "field 'setting_feedback'", RelativeLayout.class);
        target.setting_useraccountcancel = Utils.findRequiredViewAsType(source, R.id.setting_useraccountcancel, "field 'setting_useraccountcancel'", RelativeLayout.class);
        target.setting_private = Utils.findRequiredViewAsType(source, R.id.setting_private, "field 'setting_private'", RelativeLayout.class);
        target.setting_agreement = Utils.findRequiredViewAsType(source, R.id.setting_agreement, "field 'setting_agreement'", RelativeLayout.class);
        target.setting_about = Utils.findRequiredViewAsType(source, R.id.setting_about, "field 'setting_about'", RelativeLayout.class);
        target.setting_changeaccount = Utils.findRequiredViewAsType(source, R.id.setting_changeaccount, "field 'setting_changeaccount'", TextView.class);
        target.rb_push_open = Utils.findRequiredViewAsType(source, R.id.rb_push_open, "field 'rb_push_open'", RadioButton.class);
        target.rb_push_close = Utils.findRequiredViewAsType(source, R.id.rb_push_close, "field 'rb_push_close'", RadioButton.class);
        target.rb_recommend_open = Utils.findRequiredViewAsType(source, R.id.rb_recommend_open, "field 'rb_recommend_open'", RadioButton.class);
        target.rb_recommend_close = Utils.findRequiredViewAsType(source, R.id.rb_recommend_close, "field 'rb_recommend_close'", RadioButton.class);
        target.setting_contact = Utils.findRequiredViewAsType(source, R.id.setting_contact, "field 'setting_contact'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AppSettingActivity target = this.target;
        // A second unbind fails here instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding keeps no reference to the activity
        // afterwards.
        this.target = null;

        // Nulling each field lets the views be freed even if the activity object itself is still
        // referenced.
        target.toolbar = null;
        target.ll_left = null;
        target.center_title = null;
        target.setting_feedback = null;
        target.setting_useraccountcancel = null;
        target.setting_private = null;
        target.setting_agreement = null;
        target.setting_about = null;
        target.setting_changeaccount = null;
        target.rb_push_open = null;
        target.rb_push_close = null;
        target.rb_recommend_open = null;
        target.rb_recommend_close = null;
        target.setting_contact = null;
    }
}

/*
 * Binds the toolbar, left and right buttons, title and preview TextView of PreViewActivity by id
 * under a root view, and nulls those five fields on unbind. Each lookup fails if the id is missing
 * or the view has another type, naming the field in the message.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;

public class PreViewActivity_ViewBinding implements Unbinder {
    private PreViewActivity target;

    public PreViewActivity_ViewBinding(PreViewActivity target) {
        // Uses the decor view as the lookup root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PreViewActivity_ViewBinding(PreViewActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
        target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
        target.preview_content = Utils.findRequiredViewAsType(source, R.id.preview_content, "field 'preview_content'", TextView.class);
    }

    @Override
    public void unbind() {
        PreViewActivity target = this.target;
        // Nulling target first turns a second unbind into an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ll_left = null;
        target.center_title = null;
        target.ll_right = null;
        target.preview_content = null;
    }
}

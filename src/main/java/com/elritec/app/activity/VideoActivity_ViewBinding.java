/*
 * Looks up four views in VideoActivity's layout by id and type and stores them in its fields, and
 * unbind sets those fields back to null. Each binding serves one activity, from its construction
 * until its single unbind call.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;

public class VideoActivity_ViewBinding implements Unbinder {

    /**
     * Held only until unbind; null after that marks the bindings as already cleared.
     */
    private VideoActivity target;

    public VideoActivity_ViewBinding(VideoActivity target) {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public VideoActivity_ViewBinding(VideoActivity target,View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not of the given class; the
        // quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'toolbar'",LinearLayout.class);
        target.ll_left = Utils.findRequiredViewAsType(source,R.id.ll_left,"field 'll_left'",LinearLayout.class);
        target.center_title = Utils.findRequiredViewAsType(source,R.id.center_title,"field 'center_title'",TextView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", VideoView.class);
    }

    @Override
    public void unbind() {
        VideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ll_left = null;
        target.center_title = null;
        target.videoView = null;
    }
}

/*
 * Looks up nine views of VideoExportActivity by id, casts each to its field's type and stores it,
 * and unbind sets those fields back to null. R.id.ll_left goes into the field titleback, so the
 * activity's back control is reached under that name.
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

public class VideoExportActivity_ViewBinding implements Unbinder {

    private VideoExportActivity target;

    public VideoExportActivity_ViewBinding(VideoExportActivity target) {
        // Uses the decor view as root, which covers the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public VideoExportActivity_ViewBinding(VideoExportActivity target,View source) {
        this.target = target;
        // A missing id or a view of another class makes the lookup throw, so the layout must
        // contain all nine views.
        target.toolbar = Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'toolbar'",LinearLayout.class);
        target.center_title = Utils.findRequiredViewAsType(source,R.id.center_title,"field 'center_title'",TextView.class);
        target.exportgif = Utils.findRequiredViewAsType(source, R.id.videoexport_exportgif, "field 'exportgif'", ImageView.class);
        target.exportstatustext = Utils.findRequiredViewAsType(source, R.id.videoexport_statustext, "field 'exportstatustext'", TextView.class);
        target.exportstatusdesc = Utils.findRequiredViewAsType(source, R.id.videoexport_statusdesc, "field 'exportstatusdesc'", TextView.class);
        target.exportbtn = Utils.findRequiredViewAsType(source, R.id.videoexport_btn, "field 'exportbtn'", TextView.class);
        target.videoexport_progress = Utils.findRequiredViewAsType(source, R.id.videoexport_progress, "field 'videoexport_progress'", RelativeLayout.class);
        target.videoarea = Utils.findRequiredViewAsType(source, R.id.videoarea, "field 'videoarea'", LinearLayout.class);
        target.titleback = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'titleback'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoExportActivity target = this.target;
        // A second unbind on the same binding throws here, before any field is changed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references to its views.
        target.toolbar = null;
        target.center_title = null;
        target.exportgif = null;
        target.exportstatustext = null;
        target.exportstatusdesc = null;
        target.exportbtn = null;
        target.videoexport_progress = null;
        target.videoarea = null;
        target.titleback = null;
    }
}

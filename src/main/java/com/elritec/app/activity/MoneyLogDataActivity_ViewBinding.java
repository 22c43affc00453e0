/*
 * Binds the six views MoneyLogDataActivity marks with @BindView into its fields, looking each up
 * by id under a root view, and clears them again on unbind. Each lookup fails if the id is absent
 * or the view is of another type, naming the field in the message.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MoneyLogDataActivity_ViewBinding implements Unbinder {
    private MoneyLogDataActivity target;

    public MoneyLogDataActivity_ViewBinding(MoneyLogDataActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be in place for the ids to be found.
        this(target, target.getWindow().getDecorView());
    }

    public MoneyLogDataActivity_ViewBinding(MoneyLogDataActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.part_nocontent = Utils.findRequiredViewAsType(source, R.id.part_nocontent, "field 'part_nocontent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MoneyLogDataActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ll_left = null;
        target.center_title = null;
        target.recyclerview = null;
        target.refreshLayout = null;
        target.part_nocontent = null;
    }
}

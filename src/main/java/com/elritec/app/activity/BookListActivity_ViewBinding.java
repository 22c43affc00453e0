/*
 * Binds the twelve @BindView fields of BookListActivity to views found by id, and clears them
 * again. The one-argument constructor searches the activity window's decor view, so the layout
 * must already be set. Utils.findRequiredViewAsType throws when a view is missing or has a
 * different type. unbind nulls every field and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.elritec.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BookListActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is also how a repeated unbind is detected.
     */
    private BookListActivity target;

    public BookListActivity_ViewBinding(BookListActivity target) {
        // Searches the whole window, so any id anywhere in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source may be any view that contains these ids; the quoted field names appear only in the
     * error thrown for a missing or mistyped view.
     */
    public BookListActivity_ViewBinding(BookListActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
        target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
        target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", RelativeLayout.class);
        target.popup_header = Utils.findRequiredViewAsType(source, R.id.popup_header, "field 'popup_header'", RelativeLayout.class);
        target.search_gsname = Utils.findRequiredViewAsType(source, R.id.search_gsname, "field 'search_gsname'", EditText.class);
        target.search_reset = Utils.findRequiredViewAsType(source, R.id.search_reset, "field 'search_reset'", TextView.class);
        target.search_submit = Utils.findRequiredViewAsType(source, R.id.search_submit, "field 'search_submit'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read into a local so the field can be cleared first, making any later unbind throw even
        // though the views are released afterwards.
        BookListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ll_left = null;
        target.center_title = null;
        target.ll_right = null;
        target.iv_right = null;
        target.recyclerview = null;
        target.refreshLayout = null;
        target.search_view = null;
        target.popup_header = null;
        target.search_gsname = null;
        target.search_reset = null;
        target.search_submit = null;
    }
}

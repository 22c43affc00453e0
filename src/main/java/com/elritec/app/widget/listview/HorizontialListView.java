/*
 * Lays out adapter views in one horizontal LinearLayout inside the scroll view. setAdapter moves
 * the DataSetObserver to the new adapter and calls fill, and the observer calls fill on every
 * change. fill passes the existing child at each position to getView as its convertView and swaps
 * in the result only when the adapter returns a different view. It then binds the click for that
 * position and trims leftover children. onInvalidated clears all children first, so no stale view
 * is offered for reuse.
 */
package com.elritec.app.widget.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal list: the adapter's views side by side in a horizontally scrolling row, rebuilt
 * (reusing the views already shown) whenever the adapter reports a change. Item clicks go to the
 * OnItemClickListener with a null parent, since this is no AdapterView.
 */
public class HorizontialListView extends HorizontalScrollView {

    private final LinearLayout container;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * The observer is registered on the current adapter only. setAdapter unregisters it from the
     * old adapter so that adapter stops driving this view.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            container.removeAllViews();
            fill();
        }
    };

    public HorizontialListView(Context context) {
        this(context, null);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        container.removeAllViews();
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void fill() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < container.getChildCount() ? container.getChildAt(i) : null;
            View view = adapter.getView(i, old, container);
            if (view != old) {
                // The replaced child is removed before the new one is inserted at the same index,
                // so later children keep their index equal to their adapter position.
                if (old != null) container.removeViewAt(i);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Any other kind of layout params is replaced by wrap-width, full-height
                // LinearLayout params, which drops the view's own sizing.
                container.addView(view, i, lp instanceof LinearLayout.LayoutParams ? lp
                        : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            final int position = i;
            view.setOnClickListener(v -> {
                // The count is read again at click time, so a click on a view whose position no
                // longer exists after the list shrank is ignored.
                if (itemClickListener != null && adapter != null && position < adapter.getCount()) {
                    itemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                }
            });
        }
        // For example, going from 5 items to 3 removes the last two children.
        while (container.getChildCount() > count) {
            container.removeViewAt(container.getChildCount() - 1);
        }
    }
}

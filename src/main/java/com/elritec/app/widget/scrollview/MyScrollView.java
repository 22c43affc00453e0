/*
 * Forwards every scroll change of the ScrollView to the single listener set with
 * setScrollChangeListener, with the new and old positions. Setting another listener replaces the
 * previous one, and null stops the reports.
 */
package com.elritec.app.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll change to its listener.
 */
public class MyScrollView extends ScrollView {

    public interface ScrollChangedListener {
        void onScrollChangedListener(int x, int y, int oldx, int oldy);
    }

    private ScrollChangedListener listener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangeListener(ScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass call runs first, so the ScrollView's own handling is complete before the
        // listener sees the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) listener.onScrollChangedListener(l, t, oldl, oldt);
    }
}

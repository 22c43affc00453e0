package com.elritec.app.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elritec.app.utility.DisplayUtility;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The default pull-to-refresh header and load-more footer: one line of text that follows the
 * state. SmartRefreshLayout v2 ships none, and without one it never refreshes or loads.
 */
public class RefreshTextView extends SimpleComponent implements RefreshHeader, RefreshFooter {

    private final TextView text;
    private final boolean header;

    public RefreshTextView(Context context, boolean header) {
        super(context, null, 0);
        this.header = header;
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(13);
        text.setText(header ? "下拉刷新" : "上拉加载更多");
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtility.dip2px(context, 50)));
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (newState == RefreshState.ReleaseToRefresh || newState == RefreshState.ReleaseToLoad) {
            text.setText(header ? "释放立即刷新" : "释放立即加载");
        } else if (newState == RefreshState.Refreshing || newState == RefreshState.Loading) {
            text.setText(header ? "正在刷新…" : "正在加载…");
        } else if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh || newState == RefreshState.PullUpToLoad) {
            text.setText(header ? "下拉刷新" : "上拉加载更多");
        }
    }
}

/*
 * Keeps a row of title tabs in step with a ViewPager. setViewPager must be called once the pager
 * has an adapter: it attaches pageListener, builds one tab per page and scrolls to the current
 * tab. The listener stores the scroll position and offset, which onDraw uses to slide the
 * indicator between two tabs. It also restyles the tabs when a page is selected and passes every
 * event on to the delegate listener. The style setters only store a value and then restyle or
 * redraw the tabs, so they work before or after setViewPager.
 */
package com.elritec.app.widget.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elritec.app.utility.DisplayUtility;

/**
 * Tabs for a ViewPager: one TextView per page showing the adapter's page title, an indicator under
 * the current tab that follows the paging, and an underline along the bottom. Tapping a tab shows
 * its page. The selected tab takes the colour the text colour selector gives for the selected
 * state; the others take the text colour.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * currentPosition and currentPositionOffset follow the swipe through onPageScrolled, while
     * selectedPosition changes only in onPageSelected. The indicator can therefore move before the
     * text styling does.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private int selectedPosition = 0;

    private int indicatorColor = 0xFFFF492D;
    private int underlineColor = 0x1A000000;
    /**
     * Indicator and underline heights and tab padding are pixels, converted from dp in the
     * constructor. The text sizes are sp and are applied with COMPLEX_UNIT_SP.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int indicatorWidth = 0;
    private int tabPadding;
    private int indicatortabTextPadding = 0;
    private int textSize = 14;
    private int textSizeSelected = 14;
    private int textColor = 0xFF666666;
    private ColorStateList textColorSelector;
    private Typeface typeface = null;
    private int typefaceStyle = Typeface.NORMAL;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport lets the tab row stretch to the strip's width when the tabs are
        // narrower. setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw,
        // where the indicator and underline are painted.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Because the container is at least as wide as the strip, centre gravity places a short
        // row of tabs in the middle.
        tabsContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = DisplayUtility.dip2px(context, 3);
        underlineHeight = DisplayUtility.dip2px(context, 1);
        tabPadding = DisplayUtility.dip2px(context, 12);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Without an adapter there are no page titles to build tabs from, so this fails at once.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing the listener first stops it from being added twice when setViewPager is called
        // again with the same pager.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    //根据适配器的标题重建标签
    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            final int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
        // The scroll is posted because the new tabs have no layout positions yet. After layout,
        // scrollToChild can read their left edge and width.
        post(() -> scrollToChild(currentPosition, 0));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setSelected(selected);
            // The bottom padding reserves the indicator height plus the extra gap, so the text
            // sits above the indicator.
            tab.setPadding(tabPadding, 0, tabPadding, indicatorHeight + indicatortabTextPadding);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? textSizeSelected : textSize);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setTextColor(tabColor(selected));
        }
    }

    private int tabColor(boolean selected) {
        if (selected && textColorSelector != null) {
            // The selector is asked only for the selected state. textColor is returned when it has
            // no colour for that state.
            return textColorSelector.getColorForState(new int[]{android.R.attr.state_selected}, textColor);
        }
        return textColor;
    }

    private void scrollToChild(int position, int offset) {
        View child = tabsContainer.getChildAt(position);
        if (child == null) return;
        // Centres the tab in the strip. For example, a strip 400 wide with a tab at left 500 that
        // is 100 wide, and offset 0, gives 500 - 150 = 350. Negative targets are clamped to 0.
        int target = child.getLeft() + offset - (getWidth() - child.getWidth()) / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) return;
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the container's full width, which can exceed the visible width when
        // the tabs scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        // The index is capped at the last tab, so a position past the tab count still yields a
        // view.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Interpolates linearly between the edges of the current and next tab. For example,
            // offset 0.25 with current left 0 and next left 100 gives a left edge of 25.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        // A fixed width keeps the interpolated centre but replaces both edges around it.
        if (indicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - indicatorWidth / 2f;
            right = center + indicatorWidth / 2f;
        }
        paint.setColor(indicatorColor);
        float radius = indicatorHeight / 2f;
        canvas.drawRoundRect(left, height - indicatorHeight, right, height, radius, radius, paint);
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View child = tabsContainer.getChildAt(position);
            // The strip scrolls by the same fraction of the current tab's width, so it follows the
            // swipe smoothly.
            scrollToChild(position, child == null ? 0 : (int) (positionOffset * child.getWidth()));
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // With no scroll offset pending, the indicator jumps straight to the new page. During
            // a swipe, onPageScrolled keeps moving it instead.
            if (currentPositionOffset == 0f) currentPosition = position;
            updateTabStyles();
            invalidate();
            if (delegatePageListener != null) delegatePageListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                // On idle both fields are reset from the pager, so an offset left from the last
                // scroll callback cannot leave the indicator between tabs.
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) delegatePageListener.onPageScrollStateChanged(state);
        }
    };

    /**
     * A colour selector resource; its selected-state colour is the selected tab's text colour.
     */
    public void setTextColorResourceSelector(int resId) {
        try {
            // A missing or invalid resource leaves no selector, so the selected tab falls back to
            // textColor.
            textColorSelector = ContextCompat.getColorStateList(getContext(), resId);
        } catch (Exception ex) {
            textColorSelector = null;
        }
        updateTabStyles();
    }

    public void setTextColor(int color) {
        // Each style setter restyles the tabs already built. Tabs built later pick up the stored
        // values in notifyDataSetChanged.
        textColor = color;
        updateTabStyles();
    }

    /**
     * @param sp text size of the tabs not selected, in sp
     */
    public void setTextSize(int sp) {
        textSize = sp;
        updateTabStyles();
    }

    /**
     * @param sp text size of the selected tab, in sp
     */
    public void setTextSizeSelected(int sp) {
        textSizeSelected = sp;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }

    /**
     * @param px indicator width; 0 makes it as wide as the tab
     */
    public void setIndicatorWidth(int px) {
        indicatorWidth = px;
        // Indicator values are read only in onDraw, so a redraw is enough and no restyle is
        // needed.
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    /**
     * @param px padding left and right of each tab's text
     */
    public void setTabPaddingLeftRight(int px) {
        tabPadding = px;
        updateTabStyles();
    }

    /**
     * @param px gap between the tab text and the indicator under it
     */
    public void setIndicatortabTextPadding(int px) {
        indicatortabTextPadding = px;
        updateTabStyles();
    }
}

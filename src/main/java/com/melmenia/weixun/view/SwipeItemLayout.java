package com.melmenia.weixun.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * List row that holds a content view and, off its right edge, a menu view. SwipeListView slides
 * the row sideways to show the menu. Null interpolators mean the Scroller default.
 */
public class SwipeItemLayout extends ViewGroup {
    private final View contentView, menuView;
    private final Scroller openScroller, closeScroller;
    private Scroller scroller;

    public SwipeItemLayout(View contentView, View menuView, Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        openScroller = new Scroller(getContext(), openInterpolator);
        closeScroller = new Scroller(getContext(), closeInterpolator);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        contentView.layout(0, 0, width, b - t);
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), b - t);
    }

    /** Width of the menu, the furthest the row can slide. */
    int getMenuWidth() {
        return menuView.getMeasuredWidth();
    }

    /** Follows a finger: offset is how far the row is slid left. */
    void slideTo(int offset) {
        scrollTo(Math.max(0, Math.min(getMenuWidth(), offset)), 0);
    }

    /** Animates the row fully open or closed. */
    void smoothTo(boolean open) {
        scroller = open ? openScroller : closeScroller;
        scroller.startScroll(getScrollX(), 0, (open ? getMenuWidth() : 0) - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller != null && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}

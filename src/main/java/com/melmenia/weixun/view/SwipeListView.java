package com.melmenia.weixun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose SwipeItemLayout rows slide left to show their menu. A sideways drag on such a row
 * moves it and is kept from the list, which sees a cancel; other touches, item clicks and rows that
 * are not swipe items behave as in a plain ListView. Touching another row closes the open one.
 */
public class SwipeListView extends ListView {
    private final int touchSlop;
    private float downX, downY;
    private int startOffset;
    private SwipeItemLayout touchItem, openItem;
    private boolean swiping;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int position = pointToPosition((int) downX, (int) downY);
                View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                touchItem = row instanceof SwipeItemLayout ? (SwipeItemLayout) row : null;
                if (openItem != null && openItem != touchItem) {
                    openItem.smoothTo(false);
                    openItem = null;
                }
                startOffset = touchItem != null ? touchItem.getScrollX() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchItem == null) {
                    break;
                }
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (!swiping) {
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) >= Math.abs(dx)) {
                        touchItem = null;   // a vertical scroll: leave it to the list
                        break;
                    }
                    if (Math.abs(dx) <= touchSlop) {
                        break;
                    }
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                touchItem.slideTo(startOffset - (int) dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    boolean open = touchItem.getScrollX() > touchItem.getMenuWidth() / 2;
                    touchItem.smoothTo(open);
                    openItem = open ? touchItem : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

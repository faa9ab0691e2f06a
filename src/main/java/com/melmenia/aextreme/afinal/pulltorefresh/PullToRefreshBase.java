/*
 * Pull-to-refresh container around a list or grid. Dragging down while the list is at its top
 * opens the header loading view, dragging up at its bottom opens the footer one; letting go past
 * the trigger height calls the OnRefreshListener2 and keeps the loading view open until
 * onRefreshComplete().
 */
package com.melmenia.aextreme.afinal.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melmenia.weixun.R;

public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

    public enum Mode {
        DISABLED, BOTH
    }

    public interface OnRefreshListener2<V extends AbsListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T refreshableView;
    private final View header, footer;
    /**
     * touchSlop is the platform's minimum drag distance; triggerHeight, 60 dp, is how far a
     * loading view must open before letting go refreshes.
     */
    private final int touchSlop, triggerHeight;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> listener;
    /**
     * downY moves to where a drag starts, so the pull height counts from there rather than from
     * the first touch.
     */
    private float downX, downY;
    private View pulling;       // header or footer while a drag is open
    /**
     * How far the open loading view is stretched: half the finger's travel.
     */
    private int pullHeight;
    /**
     * true from a triggering release until onRefreshComplete; startPull refuses new drags
     * meanwhile.
     */
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // At density 2.0 this is 120 px, so the finger must travel 240 px from the start point.
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        // Called from this constructor before any subclass field initialisers run, so
        // implementations must not rely on their own fields.
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);   // the XML id stays on this container
        header = LayoutInflater.from(context).inflate(R.layout.ptr_header, null);
        // The footer uses the same layout as the header; only its texts differ.
        footer = LayoutInflater.from(context).inflate(R.layout.ptr_header, null);
        // Goes through addHeader so a subclass can place the header elsewhere, such as inside its
        // list; isAtTop checks where it went.
        addHeader(header);
        // Zero height with weight 1 gives the list the space left between header and footer.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The list or grid, built from this view's XML attributes. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Places the pull-down loading view; by default above the list. */
    protected void addHeader(View header) {
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** Closes both loading views. */
    public void onRefreshComplete() {
        // Clearing refreshing allows new drags; both views are reset because either one may be
        // open.
        refreshing = false;
        setLoading(header, 0, R.string.ptr_pull_down, false);
        setLoading(footer, 0, R.string.ptr_pull_up, false);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        refreshableView.setOnItemClickListener(l);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        refreshableView.setOnScrollListener(l);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each down resets the drag; interception begins only once a move qualifies in startPull,
        // so taps and horizontal swipes still reach the list.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            pulling = null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == null) {
            startPull(ev);
        }
        // Returning true hands the rest of the gesture to onTouchEvent, and the child receives
        // ACTION_CANCEL.
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // reached only when no child took the touch (an empty list)
                downX = ev.getX();
                downY = ev.getY();
                pulling = null;
                // Claiming the down keeps move events coming, so an empty list can still be
                // pulled.
                return mode != Mode.DISABLED;
            case MotionEvent.ACTION_MOVE:
                // startPull is needed here for the empty-list path, where interception never
                // happened.
                if (pulling != null || startPull(ev)) {
                    float dy = ev.getY() - downY;
                    // Half the finger's travel toward the open end, never below 0; e.g. 300 px
                    // down on the header gives 150, and moving back past the start gives 0.
                    pullHeight = Math.max(0, (int) ((pulling == header ? dy : -dy) / 2));
                    // With a 120 px trigger, 150 shows the release text and 100 still shows the
                    // pull text.
                    int text = pullHeight >= triggerHeight ? R.string.ptr_release
                            : pulling == header ? R.string.ptr_pull_down : R.string.ptr_pull_up;
                    setLoading(pulling, pullHeight, text, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != null) {
                    // Only a real ACTION_UP can start a refresh; a cancel just closes the view.
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
        }
        return true;
    }

    /** Starts a drag when the move is mostly vertical, past the slop, toward an open end. */
    private boolean startPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        // No drag while refreshing or disabled, within the slop, or when the horizontal movement
        // is larger than the vertical.
        if (refreshing || mode == Mode.DISABLED || Math.abs(dy) <= touchSlop
                || Math.abs(dy) < Math.abs(ev.getX() - downX)) {
            return false;
        }
        // Down opens the header only at the top and up opens the footer only at the bottom;
        // otherwise pulling stays null and the list keeps scrolling.
        if (dy > 0 && isAtTop()) {
            pulling = header;
        } else if (dy < 0 && isAtBottom()) {
            pulling = footer;
        }
        if (pulling != null) {
            // Restarting the origin keeps the slop distance out of the pull height.
            downY = ev.getY();
        }
        return pulling != null;
    }

    private void release(boolean up) {
        View view = pulling;
        // Cleared first, so the next gesture starts fresh whichever branch runs below.
        pulling = null;
        // Closes without refreshing on cancel, short of the trigger, or with no listener set.
        if (!up || pullHeight < triggerHeight || listener == null) {
            setLoading(view, 0, view == header ? R.string.ptr_pull_down : R.string.ptr_pull_up, false);
            return;
        }
        refreshing = true;
        // Holds the view open at exactly triggerHeight with the spinner until onRefreshComplete.
        setLoading(view, triggerHeight, R.string.ptr_refreshing, true);
        if (view == header) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
    }

    private boolean isAtTop() {
        T v = refreshableView;
        // a list's pull-down view is its row 0; closed it has no height and may not be laid out
        int first = header.getParent() == this ? 0 : 1;
        // An empty list counts as at the top; otherwise the first shown child must not be scrolled
        // above the top padding.
        return v.getChildCount() == 0
                || (v.getFirstVisiblePosition() <= first && v.getChildAt(0).getTop() >= v.getPaddingTop());
    }

    private boolean isAtBottom() {
        T v = refreshableView;
        int last = v.getChildCount() - 1;
        // An empty list counts as at the bottom; otherwise the last item must be shown with its
        // bottom inside the padding, e.g. 20 items need position 19 visible with bottom at most
        // height minus paddingBottom.
        return last < 0 || (v.getLastVisiblePosition() == v.getCount() - 1
                && v.getChildAt(last).getBottom() <= v.getHeight() - v.getPaddingBottom());
    }

    private static void setLoading(View view, int height, int text, boolean busy) {
        // Each loading view's layout must hold ptr_content, ptr_text and ptr_progress, or this
        // throws NullPointerException.
        View content = view.findViewById(R.id.ptr_content);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        // Only the inner content's height changes; 0 closes the view, and during a drag it grows
        // with pullHeight.
        lp.height = height;
        content.setLayoutParams(lp);
        ((TextView) view.findViewById(R.id.ptr_text)).setText(text);
        view.findViewById(R.id.ptr_progress).setVisibility(busy ? VISIBLE : GONE);
    }
}

/*
 * Supplies a ListView, built from the same XML attributes, as the wrapped scrolling child, and
 * gives callers direct access to it through getRefreshListView.
 */
package com.melmenia.aextreme.afinal.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** Pull-to-refresh ListView; its pull-down loading view is the list's header at position 0. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    @Override
    protected void addHeader(View header) {
        // The false flag makes the header unselectable. Because the header counts as a list row,
        // item positions passed to list listeners are one more than the adapter's index.
        refreshableView.addHeaderView(header, null, false);
    }

    public ListView getRefreshListView() {
        return refreshableView;
    }
}

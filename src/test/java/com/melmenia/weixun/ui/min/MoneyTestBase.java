package com.melmenia.weixun.ui.min;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshBase;
import com.melmenia.weixun.AppTestBase;
import com.melmenia.weixun.common.ComantUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/** What the wallet and money-list tests share: posts to the stand-in, pulls, list rows, the header. */
abstract class MoneyTestBase extends AppTestBase {

    /** Posts a form to the backend stand-in (as the chat screens would) and answers its JSON. */
    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ComantUtils.apiHttpUrl + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        String answer = out.toString("UTF-8");
        if (!answer.contains("\"status\":1")) {
            throw new AssertionError(answer);
        }
        return answer;
    }

    /** The list or grid inside a pull-to-refresh view (between its two loading views). */
    static AbsListView inner(PullToRefreshBase<?> ptr) {
        for (int i = 0; i < ptr.getChildCount(); i++) {
            if (ptr.getChildAt(i) instanceof AbsListView) {
                return (AbsListView) ptr.getChildAt(i);
            }
        }
        throw new AssertionError("no list in " + ptr);
    }

    /** Rows of the list, headers and footers left out. */
    static int rows(PullToRefreshBase<?> ptr) {
        ListView list = (ListView) inner(ptr);
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The shown view of row i (headers left out); the list must show it. */
    static View row(PullToRefreshBase<?> ptr, int i) {
        ListView list = (ListView) inner(ptr);
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    static void waitForRows(final PullToRefreshBase<?> ptr, final int n) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(ptr) == n;
            }
        });
    }

    /** Drags the list down from its top (down) or up at its bottom, past the trigger, and lets go. */
    static void pull(PullToRefreshBase<?> ptr, boolean down) {
        AbsListView list = inner(ptr);
        // a user scrolls to the end the pull starts from (the loading view at 0 takes no selection)
        if (down) {
            for (int i = 0; i < 50 && (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0); i++) {
                list.scrollListBy(-list.getHeight() / 2);
            }
        } else {
            list.setSelection(list.getCount() - 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        float x = ptr.getWidth() / 2f;
        float y = ptr.getHeight() / 2f;
        float step = (down ? 1 : -1) * 300 * ptr.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        touch(ptr, t, MotionEvent.ACTION_DOWN, x, y);
        touch(ptr, t + 10, MotionEvent.ACTION_MOVE, x, y + step / 10);
        touch(ptr, t + 20, MotionEvent.ACTION_MOVE, x, y + step);
        touch(ptr, t + 30, MotionEvent.ACTION_UP, x, y + step);
    }

    /** Waits until the pull's request has answered: no loading view turns any more. */
    static void waitForPullDone(final PullToRefreshBase<?> ptr) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !refreshing(ptr);
            }
        });
    }

    private static void touch(View v, long time, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(time, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Clicks the right item of the screen's header (icon or text, whichever shows). */
    static void clickRightHeader(Activity activity, String title) {
        ViewGroup header = (ViewGroup) findText(activity.getWindow().getDecorView(), title).getParent();
        for (int i = header.getChildCount() - 1; i >= 0; i--) {
            View child = header.getChildAt(i);
            if (child.isShown() && child.getLeft() > header.getWidth() / 2) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no right header item");
    }
}

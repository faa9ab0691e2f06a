/*
 * The header bar, content area and loading view that BaseActivity and BaseFragment build around a
 * screen's own layout: a back item on the left, the title, and an icon or text item on the right.
 */
package com.melmenia.aextreme.afinal.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Package-private, so only the base classes in this package reach its fields, which they read and
 * change directly.
 */
class BaseHeader {

    final LinearLayout root;
    final FrameLayout header;
    final ImageView left;
    final TextView title;
    final ImageView right;
    final TextView rightTxt;
    final FrameLayout content;
    final ProgressBar loading;
    /**
     * Kept only for color(), which resolves resource ids.
     */
    private final Context context;

    BaseHeader(Context context, int layoutId, View.OnClickListener onLeft, View.OnClickListener onRight) {
        this.context = context;
        // density converts dp to pixels: at 3.0 the 48 dp bar is 144 px and the 12 dp padding 36
        // px.
        float dp = context.getResources().getDisplayMetrics().density;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new FrameLayout(context);
        // Dark grey until setTitleBackground changes it.
        header.setBackgroundColor(Color.DKGRAY);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        int pad = (int) (12 * dp);
        left = new ImageView(context);
        left.setPadding(pad, pad, pad, pad);
        left.setVisibility(View.GONE);
        // The side items start GONE and appear only through setHeaderLeft, setHeaderRight or
        // setHeaderRightTxt, so a screen that sets none shows just the title.
        left.setOnClickListener(onLeft);
        header.addView(left, new FrameLayout.LayoutParams((int) (48 * dp), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        title = new TextView(context);
        title.setTextSize(18);
        title.setSingleLine(true);
        // Centred over the whole bar, not between the side items, and added before them, so the
        // side items draw on top of a long single-line title.
        header.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        right = new ImageView(context);
        right.setPadding(pad, pad, pad, pad);
        right.setVisibility(View.GONE);
        right.setOnClickListener(onRight);
        header.addView(right, new FrameLayout.LayoutParams((int) (48 * dp), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        rightTxt = new TextView(context);
        rightTxt.setTextSize(16);
        rightTxt.setGravity(Gravity.CENTER);
        rightTxt.setPadding(pad, 0, pad, 0);
        rightTxt.setVisibility(View.GONE);
        // The icon and the text item share onRight, so either one reports as onRightClick; the
        // setters keep at most one of them visible.
        rightTxt.setOnClickListener(onRight);
        header.addView(rightTxt, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        FrameLayout body = new FrameLayout(context);
        // Zero height with weight 1 makes the body fill everything below the 48 dp bar.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content = new FrameLayout(context);
        body.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // attachToRoot is true, so the layout's root layout params apply and its views become
        // children of content.
        LayoutInflater.from(context).inflate(layoutId, content, true);
        loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        // Added after content, so the spinner draws above it in the same FrameLayout.
        body.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void setHeaderLeft(int drawableRes) {
        left.setImageResource(drawableRes);
        left.setVisibility(View.VISIBLE);
    }

    void setHeaderRight(int drawableRes) {
        // 0, the empty resource id, hides the icon and leaves the text item as it is.
        if (drawableRes == 0) {
            right.setVisibility(View.GONE);
            return;
        }
        right.setImageResource(drawableRes);
        right.setVisibility(View.VISIBLE);
        // Showing one right item hides the other.
        rightTxt.setVisibility(View.GONE);
    }

    void setHeaderRightTxt(int stringRes) {
        rightTxt.setText(stringRes);
        rightTxt.setVisibility(View.VISIBLE);
        right.setVisibility(View.GONE);
    }

    int color(int colorRes) {
        // A bad id throws Resources.NotFoundException.
        return context.getResources().getColor(colorRes);
    }

    void showLoading() {
        loading.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the content laid out, so nothing shifts while loading
        // shows.
        content.setVisibility(View.INVISIBLE);
    }

    void showCView() {
        // The reverse of showLoading; either one can be called any number of times.
        loading.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }
}

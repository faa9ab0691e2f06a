/*
 * A text view whose marquee keeps running because it always reports itself as focused. TextView
 * scrolls a marquee only while it is focused or selected.
 */
package com.melmenia.aextreme.afinal.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** Single-line text that scrolls without end, focused or not. */
public class CustomMarqueeTextView extends TextView {

    public CustomMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the scroll without end.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}

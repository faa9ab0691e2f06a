/*
 * Loads a drawable resource through ContextCompat, which picks the theme-aware platform lookup
 * where the device offers one.
 */
package com.melmenia.weixun.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class MyTools {

    private MyTools() {
    }

    public static Drawable getDrawable(Context ctx, int resId) {
        return ContextCompat.getDrawable(ctx, resId);
    }
}

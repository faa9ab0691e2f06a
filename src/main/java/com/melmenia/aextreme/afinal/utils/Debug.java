/*
 * Writes error-level log lines under one fixed tag; a null message is logged as the text "null".
 */
package com.melmenia.aextreme.afinal.utils;

import android.util.Log;

/** Debug log under one tag. */
public final class Debug {
    private static final String TAG = "weixun";

    private Debug() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

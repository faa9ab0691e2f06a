/*
 * Shows or hides the soft keyboard through the system InputMethodManager. Showing focuses the view
 * first; hiding is tied to the window the view is attached to.
 */
package com.melmenia.aextreme.afinal.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Opens and closes the soft keyboard for a view. */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showSoftInput(Context ctx, View view) {
        // showSoftInput acts on the focused view, so the view takes focus before the request.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static void hideSoftInput(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

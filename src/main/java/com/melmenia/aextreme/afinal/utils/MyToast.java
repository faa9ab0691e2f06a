package com.melmenia.aextreme.afinal.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toast; a new message replaces the one still showing. */
public final class MyToast {
    private static Toast toast;

    private MyToast() {
    }

    public static void show(Context ctx, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}

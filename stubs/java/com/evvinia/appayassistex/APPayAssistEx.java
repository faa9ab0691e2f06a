/*
 * Stand-in for com.evvinia.appayassistex.APPayAssistEx (the evvinia/Allinpay payment SDK): a
 * billing service that never takes a payment. startPay opens nothing; it answers on the main
 * looper through the caller's onActivityResult with request code 1356, RESULT_CANCELED and no
 * result intent, which the caller reads as not paid.
 */
package com.evvinia.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class APPayAssistEx {

    private static final int REQUEST_CODE = 1356;

    public static void startPay(final Activity activity, String payData, String mode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // onActivityResult is protected; the SDK's own screen would reach it through
                    // the framework's result delivery.
                    Method m = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE, Activity.RESULT_CANCELED, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

package com.melmenia.aextreme.afinal.utils;

import android.os.Build;

/** Device facts sent with login and registration. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** 手机型号 */
    public static String getModel() {
        return Build.MODEL;
    }

    /** 系统版本 */
    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }
}

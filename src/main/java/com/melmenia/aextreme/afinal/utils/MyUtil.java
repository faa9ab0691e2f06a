package com.melmenia.aextreme.afinal.utils;

public final class MyUtil {

    private MyUtil() {
    }

    /** A mainland mobile number: 11 digits, 1 then 3-9. */
    public static boolean isPhone(String s) {
        return s.matches("1[3-9]\\d{9}");
    }
}

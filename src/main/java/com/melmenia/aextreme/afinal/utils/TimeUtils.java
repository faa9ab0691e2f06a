/*
 * Converts a unix time in seconds into local calendar fields once per call. It then joins those
 * fields with the separators the caller gives, padding every field except the year to two digits.
 */
package com.melmenia.aextreme.afinal.utils;

import java.util.Calendar;

/** Formats unix times given in seconds (local time), with the separators the caller passes. */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** yyyy{s1}MM{s2}dd, for example 2017-05-08. */
    public static String getDateDay(long seconds, String s1, String s2) {
        int[] f = fields(seconds);
        return f[0] + s1 + pad(f[1]) + s2 + pad(f[2]);
    }

    /** MM{s}dd, for example 05-08. */
    public static String getDateMoth(long seconds, String s) {
        int[] f = fields(seconds);
        return pad(f[1]) + s + pad(f[2]);
    }

    /** yyyy{s1}MM{s2}dd{s3} HH{s4}mm, for example 2017年05月08日 12:30. */
    public static String getDateTime(long seconds, String s1, String s2, String s3, String s4) {
        int[] f = fields(seconds);
        return getDateDay(seconds, s1, s2) + s3 + " " + pad(f[3]) + s4 + pad(f[4]);
    }

    /** yyyy{s1}MM{s2}dd{s3}HH{s4}mm{s5}ss. */
    public static String getDate(long seconds, String s1, String s2, String s3, String s4, String s5) {
        int[] f = fields(seconds);
        // Unlike getDateTime, no space is added after s3. Example in a UTC zone: getDate(0, "-",
        // "-", " ", ":", ":") gives "1970-01-01 00:00:00".
        return getDateDay(seconds, s1, s2) + s3 + pad(f[3]) + s4 + pad(f[4]) + s5 + pad(f[5]);
    }

    private static int[] fields(long seconds) {
        Calendar c = Calendar.getInstance();
        // Calendar.getInstance uses the device's default time zone, so the same seconds can format
        // differently on devices set to different zones.
        c.setTimeInMillis(seconds * 1000L);
        // Calendar.MONTH counts from 0, so 1 is added to make January 1.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    private static String pad(int n) {
        // Only values below 10 gain a zero: pad(5) is "05", pad(12) is "12".
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}

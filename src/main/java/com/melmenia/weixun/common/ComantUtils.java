/*
 * The backend's addresses. They come from the setting "weixun.api" (a system property) whose
 * default is this machine's loopback; uploaded images are served under the same base.
 */
package com.melmenia.weixun.common;

public class ComantUtils {

    public static String apiHttpUrl = System.getProperty("weixun.api", "http://127.0.0.1:18080/");

    public static String apiImageUrl = apiHttpUrl;

    /** MainActivity's current tab index (0 is the messages tab), shown again when it comes back. */
    public static int ACTION_CONTACT_INDEXT = 0;
}

/*
 * Like ApiCallback, plus a hook that receives the response's raw Set-Cookie header.
 */
package com.melmenia.weixun.httprequst;

public interface ApiCodeBack {
    public void onApiSuccess(Object o);
    public void onApiError(String error);
    public void onApiCookie(String cookie);
}

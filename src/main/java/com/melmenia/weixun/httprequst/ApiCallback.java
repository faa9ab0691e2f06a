/*
 * Receives a request's outcome: the response on success, else an error message.
 */
package com.melmenia.weixun.httprequst;

public interface ApiCallback {
    public void onApiSuccess(Object o);

    public void onApiError(String error);

}

/*
 * Receives a file upload's outcome: the response on success, else an error message.
 */
package com.melmenia.weixun.httprequst;

public interface ApiCallbackFiles {
    public void onApiSuccess(Object o);

    public void onApiError(String error);
}

/*
 * Keeps one Volley request queue per Application object. getInstance builds it on first use, and a
 * call with a different application context stops the old queue and builds a new one.
 * addToRequestQueue hands requests to whichever queue is current.
 */
package com.melmenia.weixun.httprequst;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/** Holds the app's one Volley request queue. */
public class VolleyController {
    private static VolleyController instance;
    private final Context appContext;
    private final RequestQueue requestQueue;

    private VolleyController(Context appContext) {
        this.appContext = appContext;
        // HurlStack makes the queue send requests through HttpURLConnection.
        requestQueue = Volley.newRequestQueue(appContext, new HurlStack());
    }

    public static synchronized VolleyController getInstance(Context context) {
        // Only the application context is kept, so an activity passed in is not held after it
        // ends.
        Context app = context.getApplicationContext();
        // a new Application (a restarted process under test) gets a new queue
        if (instance == null || instance.appContext != app) {
            if (instance != null) {
                instance.requestQueue.stop();
            }
            instance = new VolleyController(app);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        requestQueue.add(req);
    }
}

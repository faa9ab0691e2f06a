/*
 * Builds Volley POST requests to ComantUtils.apiHttpUrl plus a relative path and queues them on
 * VolleyController's shared queue. Callers fill the instance's parameter, header and file maps
 * with the put methods, then call one post method. When that post answers, with success or error,
 * it clears the maps it used, so one instance can collect values for its next request. Replies are
 * read as JSON with an integer "status" field: 0 sends the server's "message" to onApiError, and
 * other values are treated as in each method below.
 */
package com.melmenia.weixun.httprequst;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.melmenia.aextreme.afinal.utils.Debug;
import com.melmenia.weixun.common.ComantUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiHttp {
    /**
     * Form fields for the next post. Every post's answer clears this map, so a put made before an
     * earlier request answers may be lost.
     */
    private Map<String, String> parameters = new HashMap<>();
    /**
     * Sent only by postByData. Cleared by the answers of postByData and postByCode, but not by
     * postBitmap.
     */
    private Map<String, String> headers = new HashMap<>();
    /**
     * Read only by postBitmap, which clears it when its request answers.
     */
    private Map<String, File> fileMap = new HashMap<>();

    Context context;
    /**
     * Holds only the latest postByData request; postByCode and postBitmap use local variables.
     */
    StringRequest stringRequest;
    ApiCallback apiCallback;
    ApiCallbackFiles apiCallbackFiles;
    ApiCodeBack apiCodeBack;

    public ApiHttp(Context context) {
        this.context = context;
    }

    public void putParameters(String key, String value) {
        parameters.put(key, value);
    }

    public void putHeaders(String key, String value) {
        headers.put(key, value);
    }

    public void putFile(String key, File value) {
        fileMap.put(key, value);
    }

    public void postByData(String url, final ApiCallback apiCallback) {
        this.apiCallback = apiCallback;
        // sent as they are now: another post's answer on the same instance clears parameters
        final Map<String, String> params = new HashMap<>(parameters);
        stringRequest = new StringRequest(Request.Method.POST, ComantUtils.apiHttpUrl + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The copy in params was taken at send time, so clearing here leaves this request
                // unaffected and readies the maps for the next call.
                headers.clear();
                parameters.clear();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // getInt throws if "status" is missing or not numeric, which goes to the
                    // catch. Status 1 hands the whole raw body to onApiSuccess; any value other
                    // than 0 or 1 hands the raw body to onApiError.
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        apiCallback.onApiError(jsonObject.getString("message"));
                    } else if (status == 1) {
                        apiCallback.onApiSuccess(response);
                    } else {
                        apiCallback.onApiError(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    apiCallback.onApiError("服务器的响应不能被解析");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                headers.clear();
                parameters.clear();
                // Volley's NoConnectionError is a subclass of NetworkError, so it must be tested
                // first or it would get the general network message.
                if (volleyError instanceof NoConnectionError) {
                    apiCallback.onApiError("未能找到指定主机服务器");
                    Debug.e("NoConnectionError：" + volleyError.getMessage());
                } else if (volleyError instanceof NetworkError) {
                    apiCallback.onApiError("网络错误");
                    Debug.e("NetworkError：" + volleyError.getMessage());
                } else if (volleyError instanceof AuthFailureError) {
                    apiCallback.onApiError("请求验证失败");
                    Debug.e("AuthFailureError：" + volleyError.getMessage());
                } else if (volleyError instanceof ParseError) {
                    apiCallback.onApiError("服务器的响应不能被解析");
                    Debug.e("ParseError：" + volleyError.getMessage());
                } else if (volleyError instanceof TimeoutError) {
                    apiCallback.onApiError("连接服务器超时");
                    Debug.e("TimeoutError：" + volleyError.getMessage());
                } else {
                    // Errors not matched above, for example a server error status, land here with
                    // a fixed message and no log line.
                    apiCallback.onApiError("404未知");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returns the live map rather than a copy. It is read when the request is sent,
                // before the answer clears it.
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // A 30,000 ms timeout with 0 retries and a backoff multiplier of 0 means one attempt,
        // which fails with TimeoutError after 30 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 0));
        VolleyController.getInstance(context).addToRequestQueue(stringRequest);
    }
    /**
     * Sends no custom headers. The body goes to onApiSuccess unless its status is 0, and the
     * Set-Cookie header is reported separately through onApiCookie.
     */
    public void postByCode(String url, final ApiCodeBack apiCallback) {
        apiCodeBack=apiCallback;
        final Map<String, String> params = new HashMap<>(parameters);
        StringRequest request =new StringRequest(Request.Method.POST, ComantUtils.apiHttpUrl + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                headers.clear();
                parameters.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    // Only status 0 counts as an error here. A body that is not JSON, or has no
                    // numeric status, falls through to onApiSuccess after the stack trace is
                    // printed.
                    if (status == 0) {
                       apiCallback.onApiError(jsonObject.getString("message"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                apiCallback.onApiSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                headers.clear();
                parameters.clear();
                apiCallback.onApiError(error.getMessage());
            }
        }){
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                Response<String> result;
                try {
                    String rawCookies = response.headers.get("Set-Cookie");
                    // Decodes the body as UTF-8 whatever charset the response declares. Only an
                    // unsupported-encoding failure turns into a ParseError.
                    parsed = new String(response.data,"UTF-8");
                    apiCallback.onApiCookie(rawCookies);
                    result= Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    result= Response.error(new ParseError(e));
                }
                return result;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        VolleyController.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Unlike the other posts, this passes the fileMap and parameters maps themselves rather than
     * copies. Headers are neither sent nor cleared here.
     */
    public void postBitmap(String url, final ApiCallbackFiles apiCallback) {
        apiCallbackFiles = apiCallback;
        MultipartRequest multipartRequest = new MultipartRequest(ComantUtils.apiHttpUrl + url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fileMap.clear();
                parameters.clear();
                apiCallback.onApiError(error.getMessage());
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                fileMap.clear();
                parameters.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    // Any status other than 0 counts as success. If the body cannot be parsed,
                    // only the stack trace is printed and neither callback is called.
                    if (status == 0) {
                        apiCallback.onApiError(jsonObject.getString("message"));
                    } else {
                        apiCallback.onApiSuccess(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, fileMap, parameters);
        VolleyController.getInstance(context).addToRequestQueue(multipartRequest);
    }
}

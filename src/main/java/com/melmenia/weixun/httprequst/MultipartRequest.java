/*
 * Volley POST with a multipart/form-data body: one text part per params entry and one file part
 * per files entry (part name = map key, filename = the file's name). The maps are read when the
 * body is built. The answer is handed over as UTF-8 text.
 */
package com.melmenia.weixun.httprequst;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class MultipartRequest extends Request<String> {
    /**
     * The same boundary separates every part and, with "--" appended, ends the body. It must not
     * occur inside any part's content.
     */
    private static final String BOUNDARY = "----WeixunFormBoundary7MA4YWxkTrZu0gW";
    private final Response.Listener<String> listener;
    private final Map<String, File> files;
    private final Map<String, String> params;

    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            Map<String, File> files, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.files = files;
        this.params = params;
        // uploads may be slow: one long try, no retry
        setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 0));
    }

    @Override
    public String getBodyContentType() {
        // This boundary must match the one written in getBody, or the server cannot split the
        // parts.
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Both maps must be non-null; an empty one adds no parts. Example: params {"uid":"7"}
            // writes "--" + BOUNDARY, then the name="uid" disposition, a blank line, "7" and a
            // CRLF.
            for (Map.Entry<String, String> e : params.entrySet()) {
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n");
            }
            // File parts follow all text parts. Each file is copied raw in 8 KB chunks, so its
            // whole content sits in memory with the rest of the body.
            for (Map.Entry<String, File> e : files.entrySet()) {
                File file = e.getValue();
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
                // This CRLF ends the file's bytes, so the next boundary starts on its own line.
                write(out, "\r\n");
            }
            // The closing delimiter, with "--" after the boundary, tells the server no more parts
            // follow.
            write(out, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            // reaches the error listener through Volley's dispatcher
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is always decoded as UTF-8, whatever charset the response headers name.
            // parseCacheHeaders turns the response headers into Volley's cache entry.
            return Response.success(new String(response.data, "UTF-8"), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this through its response delivery, which by default runs on the main
        // thread, so the listener may touch views.
        listener.onResponse(response);
    }
}

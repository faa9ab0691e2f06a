/*
 * HTTP helpers of the backend stand-in (see BackendServer): request parsing (query string,
 * urlencoded forms, multipart/form-data with uploaded files), cookies, replies and lenient list
 * parsing for the odd JSON the app sends.
 */
package com.melmenia.weixun.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {

    private Http() {
    }

    /** A logical error: answered as status 0 with this message. */
    static final class Refuse extends RuntimeException {
        Refuse(String message) {
            super(message);
        }
    }

    /** One parsed request. */
    static final class Req {
        String route;               // lower-case path below the base, no leading '/'
        String method;
        String cookie;              // raw Cookie header, may be null
        String remote;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> files = new LinkedHashMap<>();   // part name -> "uploads/<name>"

        String need(String key) {
            String v = params.get(key);
            if (v == null || v.trim().isEmpty()) {
                throw new Refuse("缺少参数：" + key);
            }
            return v.trim();
        }

        String opt(String key, String def) {
            String v = params.get(key);
            return v == null ? def : v.trim();
        }

        long needLong(String key) {
            try {
                return Long.parseLong(need(key));
            } catch (NumberFormatException e) {
                throw new Refuse("参数错误：" + key);
            }
        }

        int needInt(String key) {
            return (int) needLong(key);
        }

        int optInt(String key, int def) {
            String v = opt(key, "");
            if (v.isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Refuse("参数错误：" + key);
            }
        }

        /** Value of one cookie in the Cookie header ("a=b; Path=/" as the app echoes it). */
        String cookieValue(String name) {
            if (cookie == null) {
                return null;
            }
            for (String part : cookie.split("[;,]")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                    return part.substring(eq + 1).trim();
                }
            }
            return null;
        }
    }

    /** Reads the request: route, query, urlencoded or multipart body (files are stored in dir). */
    static Req parse(HttpExchange ex, String base, File dir) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.cookie = ex.getRequestHeaders().getFirst("Cookie");
        req.remote = ex.getRemoteAddress() == null ? "" : ex.getRemoteAddress().getAddress().getHostAddress();
        String path = ex.getRequestURI().getPath();
        if (path.startsWith(base)) {
            path = path.substring(base.length());
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        req.route = path;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, req.params);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1), req, dir);
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Parts with a filename (or a non-text content type) are files, the others text fields. */
    static void parseMultipart(byte[] body, String boundary, Req req, File dir) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2;   // the CRLF before the delimiter
            if (dataEnd < dataStart) {
                dataEnd = dataStart;
            }
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            String ctype = null;
            Matcher m = Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)").matcher(head);
            if (m.find()) {
                ctype = m.group(1).trim().toLowerCase();
            }
            if (name != null) {
                if (filename != null || (ctype != null && !ctype.startsWith("text/"))) {
                    File f = new File(dir, storedName(filename, ctype));
                    try (OutputStream out = new FileOutputStream(f)) {
                        out.write(body, dataStart, dataEnd - dataStart);
                    }
                    req.files.put(name, "uploads/" + f.getName());
                } else {
                    req.params.put(name, new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String storedName(String filename, String ctype) {
        String ext = ".jpg";
        if (filename != null && filename.matches(".*\\.[A-Za-z0-9]{1,5}")) {
            ext = filename.substring(filename.lastIndexOf('.')).toLowerCase();
        } else if ("image/png".equals(ctype)) {
            ext = ".png";
        } else if ("image/gif".equals(ctype)) {
            ext = ".gif";
        }
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16) + ext;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String contentTypeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    static void send(HttpExchange ex, int code, String contentType, byte[] data, Map<String, String> headers)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                ex.getResponseHeaders().add(e.getKey(), e.getValue());
            }
        }
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
        ex.close();
    }

    /**
     * Lenient list: quoted strings or bare tokens between brackets and commas; accepts
     * ["a","b"], [138...], [,"me"], "null" and "".
     */
    static List<String> tokens(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) {
            return out;
        }
        Matcher m = Pattern.compile("\"([^\"]*)\"|([^\\s\\[\\],\"]+)").matcher(s);
        while (m.find()) {
            String t = m.group(1) != null ? m.group(1) : m.group(2);
            t = t.trim();
            if (!t.isEmpty() && !(m.group(2) != null && t.equals("null"))) {
                out.add(t);
            }
        }
        return out;
    }
}

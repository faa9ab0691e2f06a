/*
 * Small key/value cache kept as one file per key under the app's cache folder ("ACache"). A value
 * may carry a lifetime in seconds; once it has run out, getAsString answers null and drops it.
 */
package com.melmenia.aextreme.afinal.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ACache {
    private static final Map<String, ACache> caches = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    /** One instance per cache folder. */
    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        ACache cache = caches.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            caches.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /** Stores text with no expiry. */
    public void put(String key, String value) {
        put(key, value, -1);
    }

    /** Stores text that expires after saveTime seconds (a negative time means never). A null value removes the key. */
    public synchronized void put(String key, String value, int saveTime) {
        File file = file(key);
        if (value == null) {
            file.delete();
            return;
        }
        long deadline = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
        dir.mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write((deadline + "\n" + value).getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored text, or null when the key is missing or has expired. */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        String text;
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                text = out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        int split = text.indexOf('\n');
        long deadline = Long.parseLong(text.substring(0, split));
        if (deadline != -1 && System.currentTimeMillis() > deadline) {
            file.delete();
            return null;
        }
        return text.substring(split + 1);
    }

    /** Removes every stored key. */
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}

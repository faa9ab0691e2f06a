/*
 * Reads or writes a whole file as text in a named charset. Each method catches I/O failures itself
 * and prints the stack trace instead of throwing: a failed read gives "" and a failed write gives
 * false.
 */
package com.melmenia.aextreme.afinal.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Whole-file text reads and writes. */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file's text, or "" when it cannot be read. */
    public static String readString(String path, String charset) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // read returns -1 only at end of file, so chunks of up to 4096 bytes are gathered
                // until the whole file is in memory.
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                // Decoding only after the whole file is read keeps multibyte characters that
                // straddle chunk edges intact. An unknown charset name is an IOException here, so
                // it also yields "".
                return out.toString(charset);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Replaces the file's content; false when it cannot be written. */
    public static boolean writeString(String path, String content, String charset) {
        try {
            // Opening truncates an existing file and creates a missing one. A missing parent
            // folder makes this throw, and the method returns false.
            OutputStream out = new FileOutputStream(path);
            try {
                // An unknown charset is caught as an IOException and gives false, but by then the
                // file has already been emptied.
                out.write(content.getBytes(charset));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Part of the stand-in for the Hyphenate chat SDK: the chat server's storage. It keeps, in the
 * app's private storage, the signed-in user (a SharedPreferences file), the contacts of every user
 * (hyphenate/contacts.json) and one file of messages per pair of users (hyphenate/chat/). All
 * users of this device share it, so what user A sends to B is there when B signs in.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatStore {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Gson gson = new Gson();
    private Context context;

    void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("hyphenate_client", Context.MODE_PRIVATE);
    }

    // ---- signed-in user ----

    synchronized String currentUser() {
        return prefs().getString("current_user", "");
    }

    synchronized void setCurrentUser(String username) {
        prefs().edit().putString("current_user", username).remove("nick").commit();
    }

    synchronized void clearCurrentUser() {
        prefs().edit().remove("current_user").remove("nick").commit();
    }

    synchronized void setNick(String nick) {
        prefs().edit().putString("nick", nick).commit();
    }

    // ---- contacts ----

    private File contactsFile() {
        return new File(new File(context.getFilesDir(), "hyphenate"), "contacts.json");
    }

    private Map<String, List<String>> readContacts() {
        Map<String, List<String>> all = gson.fromJson(read(contactsFile()),
                new TypeToken<LinkedHashMap<String, List<String>>>() {}.getType());
        return all == null ? new LinkedHashMap<String, List<String>>() : all;
    }

    synchronized List<String> contactsOf(String username) {
        List<String> list = readContacts().get(username);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    /** Both users become contacts of each other. */
    synchronized void addContacts(String a, String b) {
        Map<String, List<String>> all = readContacts();
        link(all, a, b);
        link(all, b, a);
        write(contactsFile(), gson.toJson(all));
    }

    private static void link(Map<String, List<String>> all, String owner, String other) {
        List<String> list = all.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            all.put(owner, list);
        }
        if (!list.contains(other)) {
            list.add(other);
        }
    }

    // ---- messages ----

    /** The file of the conversation between two users, the same for either side. */
    private File conversationFile(String a, String b) {
        String first = a.compareTo(b) <= 0 ? a : b;
        String second = first.equals(a) ? b : a;
        return new File(new File(context.getFilesDir(), "hyphenate/chat"), encode(first) + "~" + encode(second) + ".json");
    }

    synchronized List<EMMessage> messages(String a, String b) {
        List<EMMessage> list = gson.fromJson(read(conversationFile(a, b)), new TypeToken<ArrayList<EMMessage>>() {}.getType());
        return list == null ? new ArrayList<EMMessage>() : list;
    }

    synchronized void addMessage(EMMessage message) {
        List<EMMessage> list = messages(message.getFrom(), message.getTo());
        list.add(message);
        write(conversationFile(message.getFrom(), message.getTo()), gson.toJson(list));
    }

    /** Replaces the stored message with the same id; false when there is none. */
    synchronized boolean updateMessage(EMMessage message) {
        List<EMMessage> list = messages(message.getFrom(), message.getTo());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMsgId().equals(message.getMsgId())) {
                list.set(i, message);
                write(conversationFile(message.getFrom(), message.getTo()), gson.toJson(list));
                return true;
            }
        }
        return false;
    }

    // ---- files ----

    private static String encode(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(File file) {
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                byte[] data = new byte[(int) file.length()];
                int n = 0;
                while (n < data.length) {
                    int r = in.read(data, n, data.length - n);
                    if (r < 0) {
                        break;
                    }
                    n += r;
                }
                return new String(data, 0, n, UTF8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes to a temporary file first, so a reader never sees half a file. */
    private static void write(File file, String text) {
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        try {
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(text.getBytes(UTF8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException("cannot write " + file);
        }
    }
}

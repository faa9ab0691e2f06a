/*
 * The signed-in user's local store of contact profiles (nick and avatar, keyed by username), kept
 * as one JSON file per user in the app's private storage. Profiles are kept for any user looked
 * at, friend or not: friendship comes from the chat server's contacts, not from this store.
 */
package com.melmenia.weixun.ui.chat.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.domain.EaseUser;
import com.melmenia.aextreme.afinal.utils.FileUtils;
import com.melmenia.weixun.ui.chat.DemoHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DemoDBManager {

    private static final DemoDBManager instance = new DemoDBManager();

    /** The user whose store is open, and its profiles; null while closed. */
    private String user;
    private Map<String, EaseUser> profiles;

    public static DemoDBManager getInstance() {
        return instance;
    }

    /** Forgets the open store, so the next user reads their own. */
    public synchronized void closeDB() {
        user = null;
        profiles = null;
    }

    /** Copies of the stored profiles. */
    public synchronized Map<String, EaseUser> getContactList() {
        return new HashMap<>(open());
    }

    public synchronized void saveContact(EaseUser contact) {
        open().put(contact.getUsername(), contact);
        File file = file(user);
        file.getParentFile().mkdirs();
        FileUtils.writeString(file.getPath(), new Gson().toJson(profiles), "utf-8");
    }

    private Map<String, EaseUser> open() {
        String current = DemoHelper.getInstance().getCurrentUsernName();
        if (profiles == null || !current.equals(user)) {
            user = current;
            profiles = null;
            File file = file(user);
            if (file.exists()) {
                profiles = new Gson().fromJson(FileUtils.readString(file.getPath(), "utf-8"),
                        new TypeToken<HashMap<String, EaseUser>>() {}.getType());
            }
            if (profiles == null) {
                profiles = new HashMap<>();
            }
        }
        return profiles;
    }

    private static File file(String user) {
        try {
            return new File(new File(DemoHelper.getInstance().getContext().getFilesDir(), "demo"),
                    URLEncoder.encode(user, "UTF-8") + "_contacts.json");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

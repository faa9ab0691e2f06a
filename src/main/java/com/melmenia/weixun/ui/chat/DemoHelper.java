/*
 * The app's link to the Hyphenate chat SDK (EMClient): sign-in state, the signed-in user's contacts
 * with their nicks and avatars (kept by DemoDBManager, fetched through UserProfileManager), and
 * logout.
 */
package com.melmenia.weixun.ui.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.melmenia.weixun.ui.chat.db.DemoDBManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DemoHelper {

    private static final DemoHelper instance = new DemoHelper();

    private Context appContext;
    private UserProfileManager userProManager;
    /** Name given before the chat login; the signed-in user wins once there is one. */
    private String username;
    /** Contacts whose profile was asked for since the start (once per contact). */
    private final Set<String> fetched = new HashSet<>();

    public static DemoHelper getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EMClient.getInstance().init(appContext);
        DemoDBManager.getInstance().closeDB();
        userProManager = new UserProfileManager(appContext);
        username = null;
        fetched.clear();
    }

    public Context getContext() {
        return appContext;
    }

    /** A full login happened: the chat has a signed-in user and LoginActivity saved userData.txt. */
    public boolean isLoggedIn() {
        File file = new File(appContext.getFilesDir(), "userData.txt");
        return EMClient.getInstance().isLoggedInBefore() && file.length() > 0;
    }

    public synchronized void setCurrentUserName(String username) {
        this.username = username;
    }

    public synchronized String getCurrentUsernName() {
        String current = EMClient.getInstance().getCurrentUser();
        if (!current.isEmpty()) {
            return current;
        }
        return username == null ? "" : username;
    }

    public UserProfileManager getUserProfileManager() {
        return userProManager;
    }

    /**
     * The chat server's contacts of the signed-in user, keyed by username, with the stored nick and
     * avatar (the username and no avatar until the first profile answer has arrived).
     */
    public Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> contacts = new Hashtable<>();
        List<String> names;
        try {
            names = EMClient.getInstance().contactManager().getAllContactsFromServer();
        } catch (HyphenateException e) {
            return contacts;
        }
        Map<String, EaseUser> profiles = DemoDBManager.getInstance().getContactList();
        List<String> unfetched = new ArrayList<>();
        for (String name : names) {
            EaseUser user = profiles.get(name);
            contacts.put(name, user != null ? user : new EaseUser(name));
            synchronized (this) {
                if (fetched.add(name)) {
                    unfetched.add(name);
                }
            }
        }
        if (!unfetched.isEmpty()) {
            userProManager.asyncFetchContactsInfo(unfetched, new EMValueCallBack<List<EaseUser>>() {
                @Override
                public void onSuccess(List<EaseUser> users) {
                    for (EaseUser user : users) {
                        saveContact(user);
                    }
                }

                @Override
                public void onError(int error, String errorMsg) {
                }
            });
        }
        return contacts;
    }

    /** Stores a user's nick and avatar; whether they are a contact is the chat server's business. */
    public void saveContact(EaseUser user) {
        DemoDBManager.getInstance().saveContact(user);
    }

    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                synchronized (DemoHelper.this) {
                    username = null;
                    fetched.clear();
                }
                DemoDBManager.getInstance().closeDB();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }
}

/*
 * Stand-in for the Hyphenate chat SDK's EMClient: an in-process chat server and sign-in service
 * with no network. login keeps the signed-in user across restarts (in the app's private storage)
 * and logout forgets it; contacts and messages live in ChatStore. Its callbacks run on the
 * caller's thread before the call returns. DemoHelper.init gives it the application context.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.List;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final ChatStore store = new ChatStore();
    private final EMChatManager chatManager = new EMChatManager(store);
    private final EMContactManager contactManager = new EMContactManager(store);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> listeners = new ArrayList<>();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /** Must run before any other call; a new application starts over with no listeners. */
    public synchronized void init(Context context) {
        store.init(context);
        listeners.clear();
    }

    /** Any non-empty name and password sign in; the app's backend has checked the password. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(EMError.INVALID_USER_NAME, "用户名不能为空");
            return;
        }
        if (password == null || password.isEmpty()) {
            callback.onError(EMError.INVALID_PASSWORD, "密码不能为空");
            return;
        }
        store.setCurrentUser(username);
        List<EMConnectionListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (EMConnectionListener l : copy) {
            l.onConnected();
        }
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        store.clearCurrentUser();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Whether a user is signed in, also after a restart. */
    public boolean isLoggedInBefore() {
        return !store.currentUser().isEmpty();
    }

    /** The signed-in user's name, or "" when no one is signed in. */
    public String getCurrentUser() {
        return store.currentUser();
    }

    public boolean updateCurrentUserNick(String nick) {
        if (!isLoggedInBefore()) {
            return false;
        }
        store.setNick(nick);
        return true;
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeConnectionListener(EMConnectionListener listener) {
        listeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}

/*
 * Stand-in for the Hyphenate chat SDK's EMContactManager: the signed-in user's contacts. A contact
 * request is accepted for the other side at once, so both users become contacts of each other.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

    private final ChatStore store;

    EMContactManager(ChatStore store) {
        this.store = store;
    }

    private String signedIn() throws HyphenateException {
        String user = store.currentUser();
        if (user.isEmpty()) {
            throw new HyphenateException("未登录");
        }
        return user;
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        return store.contactsOf(signedIn());
    }

    /** No screen blocks a user, so the block list is always empty. */
    public List<String> getBlackListUsernames() {
        return new ArrayList<>();
    }

    public void addContact(String username, String reason) throws HyphenateException {
        String user = signedIn();
        if (username == null || username.isEmpty()) {
            throw new HyphenateException("用户名不能为空");
        }
        if (username.equals(user)) {
            throw new HyphenateException("不能添加自己为好友");
        }
        store.addContacts(user, username);
    }
}

/*
 * Stand-in for the Hyphenate chat SDK's EMConversation: the messages between the signed-in user
 * and one other user, oldest first, read from the chat stand-in's storage.
 */
package com.hyphenate.chat;

import java.util.List;

public class EMConversation {

    private final ChatStore store;
    private final String owner;
    private final String username;

    EMConversation(ChatStore store, String owner, String username) {
        this.store = store;
        this.owner = owner;
        this.username = username;
    }

    /** A new list on each call. */
    public List<EMMessage> getAllMessages() {
        return store.messages(owner, username);
    }
}

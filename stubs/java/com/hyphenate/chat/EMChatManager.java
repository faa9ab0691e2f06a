/*
 * Stand-in for the Hyphenate chat SDK's EMChatManager: conversations and sending of messages. The
 * in-process stand-in delivers a message at once by storing it in the conversation of its two
 * users.
 */
package com.hyphenate.chat;

public class EMChatManager {

    private final ChatStore store;

    EMChatManager(ChatStore store) {
        this.store = store;
    }

    /** Conversations are read from storage when asked for, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The signed-in user's conversation with username (empty when they never wrote). */
    public EMConversation getConversation(String username) {
        return new EMConversation(store, store.currentUser(), username);
    }

    public void sendMessage(EMMessage message) {
        store.addMessage(message);
    }

    /** Stores a changed message (its attributes); false when the message was never sent. */
    public boolean updateMessage(EMMessage message) {
        return store.updateMessage(message);
    }
}

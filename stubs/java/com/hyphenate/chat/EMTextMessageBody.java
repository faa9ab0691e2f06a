/*
 * Stand-in for the Hyphenate chat SDK's EMTextMessageBody: the text of a message. Its toString is
 * the text itself, which is what ChatInterfaceAdapter shows.
 */
package com.hyphenate.chat;

public class EMTextMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

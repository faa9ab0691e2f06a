/*
 * Stand-in for the Hyphenate chat SDK's EMMessage: one text message from one user to another,
 * with string attributes (the red-packet and card messages of ChatActivity are text messages
 * marked by attributes). Stored by the chat stand-in as it is (Gson).
 */
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    private String msgId;
    private String from;
    private String to;
    private String text;
    private Map<String, String> attributes = new LinkedHashMap<>();

    private EMMessage() {
    }

    /** A text message from the signed-in user to username, not sent yet. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.text = content;
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMTextMessageBody getBody() {
        return new EMTextMessageBody(text);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes == null ? null : attributes.get(key);
        return value == null ? defaultValue : value;
    }
}

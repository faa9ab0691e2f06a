/*
 * Stand-in for the Easemob red-packet UI's UserBean: a user shown on a personal card (a chat
 * username and a nick).
 */
package com.easemob.redpacketui.utils;

public class UserBean {

    private String userId;
    private String nick;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}

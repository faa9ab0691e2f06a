/*
 * Stand-in for EaseUI's EaseUser: a contact with a chat username, a display nick and an avatar
 * (a full URL or null). The nick falls back to the username; the initial letter is the nick's first
 * letter in upper case, or "#" when it does not start with a Latin letter.
 */
package com.hyphenate.easeui.domain;

public class EaseUser {

    private String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick == null || nick.isEmpty() ? username : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInitialLetter() {
        String name = getNick();
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}

/*
 * One row of the message list: the partner's avatar path, nickname, the last message and its time.
 */
package com.melmenia.weixun.ui.bean;

public class ChatBean {

    /**
     * Path relative to ComantUtils.apiImageUrl; empty for no avatar.
     */
    private String avatar;
    private String nickName;
    private String message;
    private String time;

    public ChatBean(String avatar, String nickName, String message, String time) {
        this.avatar = avatar;
        this.nickName = nickName;
        this.message = message;
        this.time = time;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }
}

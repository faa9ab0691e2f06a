/*
 * Holds the string keys shared by the chat screens: list-item names, account-state values, a robot
 * message attribute and two action names, added to those inherited from EaseConstant.
 */
package com.melmenia.weixun.ui.chat;

import com.hyphenate.easeui.EaseConstant;

/**
 * Extending EaseConstant lets callers reach both the inherited keys and these through one class.
 */
public class Constant extends EaseConstant {
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    //account be removed
    public static final String ACCOUNT_REMOVED = "account_removed";

    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";

    //robot
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";

}

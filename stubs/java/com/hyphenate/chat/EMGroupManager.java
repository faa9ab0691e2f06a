/*
 * Stand-in for the Hyphenate chat SDK's EMGroupManager. The app has no group chats, so there are
 * no groups to load.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}

/*
 * Stand-in for the Easemob red-packet SDK's RedPacket entry point. Red packets go through the
 * app's backend (chat/sendPacket, chat/openPacket), so the SDK has nothing to set up.
 */
package com.easemob.redpacketsdk;

import android.content.Context;

public class RedPacket {

    private static final RedPacket instance = new RedPacket();

    public static RedPacket getInstance() {
        return instance;
    }

    public void initContext(Context context) {
    }

    public void setDebugMode(boolean debug) {
    }
}

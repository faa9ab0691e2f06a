/*
 * Stand-in for the Hyphenate chat SDK's EMConnectionListener: connection state of the chat client.
 * The in-process stand-in never loses its connection, so only onConnected is ever called.
 */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}

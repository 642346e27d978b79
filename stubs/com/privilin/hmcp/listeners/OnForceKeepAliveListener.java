// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnForceKeepAliveListener), written from its callers: the answer to a forced keep-alive start or stop.
package com.privilin.hmcp.listeners;

public interface OnForceKeepAliveListener {
    void onKeepAlive(boolean success, String message);
}

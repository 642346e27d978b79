// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnRelaunchGameListener), written from its callers: the game in the instance was restarted.
package com.privilin.hmcp.listeners;

public interface OnRelaunchGameListener {
    void success(boolean success);

    void fail(String msg);
}

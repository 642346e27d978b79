// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnLivingListener), written from its callers: a live broadcast started or stopped.
package com.privilin.hmcp.listeners;

public interface OnLivingListener {
    void start(boolean success, String msg);

    void stop(boolean success, String msg);
}

// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnNetPingListener), written from its
// callers: the output of a ping run.
package com.privilin.hmcp.listeners;

public interface OnNetPingListener {
    void netFinished(String result);
}

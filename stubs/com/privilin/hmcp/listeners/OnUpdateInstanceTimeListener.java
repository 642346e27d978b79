// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnUpdateInstanceTimeListener), written from its callers: the play time of the instance was updated.
package com.privilin.hmcp.listeners;

public interface OnUpdateInstanceTimeListener {
    void onUpdateInstanceTimeResult(boolean success, String msg);
}

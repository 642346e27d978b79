// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnSwitchStreamTypeListener), written from
// its callers: the end of a stream-type switch.
package com.privilin.hmcp.listeners;

public interface OnSwitchStreamTypeListener {
    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}

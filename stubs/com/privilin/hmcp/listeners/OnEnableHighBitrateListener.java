// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnEnableHighBitrateListener), written from its callers: the answer to switching the high bitrate on or off.
package com.privilin.hmcp.listeners;

public interface OnEnableHighBitrateListener {
    void onSuccess();
    void onFail(String errorString);
}

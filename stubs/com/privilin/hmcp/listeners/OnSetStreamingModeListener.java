// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnSetStreamingModeListener), written from its callers: the answer to a streaming-mode change.
package com.privilin.hmcp.listeners;

public interface OnSetStreamingModeListener {
    void onSuccess();
    void onFail(String message);
}

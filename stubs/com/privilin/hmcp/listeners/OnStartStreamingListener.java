// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnStartStreamingListener), written from its callers: the answer to a start-streaming request.
package com.privilin.hmcp.listeners;

public interface OnStartStreamingListener {
    void onSuccess();
    void onFail(String message);
}

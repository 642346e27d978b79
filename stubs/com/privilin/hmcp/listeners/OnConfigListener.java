// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnConfigListener), written from its callers: the answer to a configuration request.
package com.privilin.hmcp.listeners;

public interface OnConfigListener {
    void onSuccess();
    void onFail(String code);
}

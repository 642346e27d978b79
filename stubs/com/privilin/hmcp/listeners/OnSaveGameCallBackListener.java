// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnSaveGameCallBackListener), written from its callers: the answer to a game-archive request.
package com.privilin.hmcp.listeners;

public interface OnSaveGameCallBackListener {
    void success(boolean state);
    void fail(String msg);
}

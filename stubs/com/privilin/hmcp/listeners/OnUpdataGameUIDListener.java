// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnUpdataGameUIDListener), written from its callers: the answer to a game user-id update.
package com.privilin.hmcp.listeners;

public interface OnUpdataGameUIDListener {
    void success(boolean isGameProtoStart);
    void fail(String msg);
}

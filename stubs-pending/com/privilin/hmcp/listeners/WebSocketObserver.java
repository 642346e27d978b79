// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.WebSocketObserver), written from its
// callers: a socket's state changes (1 opened, 2 closed) and its text messages.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.business.WebSocketManager;

public interface WebSocketObserver {
    void onObserver(WebSocketManager.WebSocketType type, int state);

    void onMessage(WebSocketManager.WebSocketType type, String message);
}

// Stand-in for the hmcp cloud-game SDK's WebSocket observer (com.privilin.hmcp.listeners.WebSocketObserver).
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.business.WebSocketManager;

public interface WebSocketObserver {
    /** A text message arrived on the socket of [type]. */
    void onMessage(WebSocketManager.WebSocketType type, String text);

    /** The socket of [type] opened (1) or closed (2). */
    void onObserver(WebSocketManager.WebSocketType type, int code);
}

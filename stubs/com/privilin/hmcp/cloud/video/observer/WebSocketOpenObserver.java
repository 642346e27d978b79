// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.observer.WebSocketOpenObserver), written from its callers: tells its listener whether the socket it watches opened or closed.
package com.privilin.hmcp.cloud.video.observer;

import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.listeners.WebSocketObserver;

public class WebSocketOpenObserver implements WebSocketObserver {
    /** The code WebSocketManager hands its observers when the socket opens (2 when it closes). */
    private static final int CODE_OPEN = 1;
    private static final int CODE_CLOSE = 2;
    private volatile WebSocketOpenListener listener;

    public WebSocketOpenObserver(WebSocketOpenListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    @Override
    public void onMessage(WebSocketManager.WebSocketType type, String text) {
    }

    @Override
    public void onObserver(WebSocketManager.WebSocketType type, int code) {
        WebSocketOpenListener current = listener;
        if (current == null || (code != CODE_OPEN && code != CODE_CLOSE)) {
            return;
        }
        current.onCallback(code == CODE_OPEN, type + (code == CODE_OPEN ? " open" : " closed"));
    }

    public interface WebSocketOpenListener {
        void onCallback(boolean success, String message);

        void onTimeOut();
    }
}

// Stand-in for the hmcp cloud-game SDK's websocket-send callback (com.privilin.hmcp.listeners.OnSendWsMessageListener).
package com.privilin.hmcp.listeners;

public interface OnSendWsMessageListener {
    void sendWsMessageSuccess();

    void sendWsMessageFail(String message);
}

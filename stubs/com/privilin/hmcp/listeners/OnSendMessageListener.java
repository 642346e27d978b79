// Stand-in for the hmcp cloud-game SDK's message-send callback (com.privilin.hmcp.listeners.OnSendMessageListener).
package com.privilin.hmcp.listeners;

public interface OnSendMessageListener {
    /** The message was handed over ([success]) with its id or error text. */
    void result(boolean success, String msg);
}

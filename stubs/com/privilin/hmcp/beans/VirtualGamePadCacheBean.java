// Stand-in for the hmcp cloud-game SDK's cache entry of a virtual game-pad pay message
// (com.privilin.hmcp.beans.VirtualGamePadCacheBean): the message sent and the listener its result goes to.
package com.privilin.hmcp.beans;

import com.privilin.hmcp.listeners.OnSendMessageListener;

public class VirtualGamePadCacheBean {
    private Message message;
    private OnSendMessageListener listener;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public OnSendMessageListener getListener() {
        return listener;
    }

    public void setListener(OnSendMessageListener listener) {
        this.listener = listener;
    }
}

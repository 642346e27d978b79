// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OrderListener), written from its callers: a cloud-file work hears the orders its socket receives.
package com.privilin.hmcp.listeners;

public interface OrderListener {
    void onMessage(String message);
}

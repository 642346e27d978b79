// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnGetPublicIPV4Listener), written from its callers: the public IPv4 address of this client.
package com.privilin.hmcp.listeners;

public interface OnGetPublicIPV4Listener {
    void success(String publicIPV4);
    void fail(String message);
}

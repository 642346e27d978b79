// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnIdcQueryCallBackListener), written from its callers: the data centre chosen for this client.
package com.privilin.hmcp.listeners;

public interface OnIdcQueryCallBackListener {
    void success(String ip, String idc);
    void fail(String msg);
}

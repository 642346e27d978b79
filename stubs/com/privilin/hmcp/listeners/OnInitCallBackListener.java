// Stand-in for the hmcp cloud-game SDK's init callback (com.privilin.hmcp.listeners.OnInitCallBackListener).
package com.privilin.hmcp.listeners;

public interface OnInitCallBackListener {
    void success();

    void fail(String message);
}

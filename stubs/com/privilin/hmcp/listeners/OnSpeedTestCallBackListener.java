// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnSpeedTestCallBackListener), written from its callers: the end of a speed test.
package com.privilin.hmcp.listeners;

public interface OnSpeedTestCallBackListener {
    void onComplete(boolean isTimeout, int speed, int latency);
}

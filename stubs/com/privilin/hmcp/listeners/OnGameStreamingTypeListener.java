// Stand-in for the hmcp cloud-game SDK's streaming-type listener (com.privilin.hmcp.listeners.OnGameStreamingTypeListener).
package com.privilin.hmcp.listeners;

public interface OnGameStreamingTypeListener {
    void onStreamingType(boolean success, String msg);
}

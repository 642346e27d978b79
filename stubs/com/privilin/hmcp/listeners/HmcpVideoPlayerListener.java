// The SDK's stream player events (com.privilin.hmcp.listeners.HmcpVideoPlayerListener), written from its callers:
// the RTC and RTMP players report errors, stop, release and the first frame to the stream model's listener.
package com.privilin.hmcp.listeners;

public interface HmcpVideoPlayerListener {
    void onError(int what, int extra);

    void onPlayerStop();

    void onPlayerRelease();

    void onFirstFrameArrival();
}

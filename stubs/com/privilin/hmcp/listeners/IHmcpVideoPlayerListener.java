// The SDK's video view listener on its stream model (com.privilin.hmcp.listeners.IHmcpVideoPlayerListener), written
// from its caller: the video view hears the player's custom events, video info, flips and RTC status, and takes
// the player events of HmcpVideoPlayerListener as they come (the stream model and the RTC player act on those
// themselves).
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.HMCPVideoInfo;

public interface IHmcpVideoPlayerListener extends HmcpVideoPlayerListener {
    void onHmcpCustomListener(int what, int arg1, int arg2, Object extra);

    void onHmcpVideoInfoReportListener(HMCPVideoInfo videoInfo);

    void onHmcpVideoFlipListener(int degree);

    void onHmcpRtcStatus(int status);

    @Override
    default void onError(int what, int extra) {
    }

    @Override
    default void onPlayerStop() {
    }

    @Override
    default void onPlayerRelease() {
    }

    @Override
    default void onFirstFrameArrival() {
    }
}

// The WebRTC fork's video callbacks (org.webrtc.haima.HmPlayerCallback, not in the tree), which the SDK's RTC player
// implements; with no RTC stack only the adapter stand-in's first frame of an in-process stream (onIDRRendered) is
// told.
package org.webrtc.haima;

import org.webrtc.privilin.HmFrameDelayInfo;

public interface HmPlayerCallback {
    void onFrameResolution(long width, long height);

    void onFps(int fps);

    void onFrameDecode(int decode);

    void onBitrate(long bitrate);

    void onRemoteVideoEncodeAdaptation(String codecName, int fps, int resWidth, int resHeight);

    void onDelayInfoNeedSend(HmFrameDelayInfo delayInfo);

    void onIDRArrived(long timestamp);

    void onIDRReadyToRender(long timestamp);

    void onIDRDecoded(long timestamp);

    void onIDRRendered(long timestamp);
}

// The WebRTC fork's command channel events (org.webrtc.privilin.HmRtcCommandListener, not in the tree), which HmRtcCommandFilter implements.
package org.webrtc.privilin;

public interface HmRtcCommandListener {
    void onAvailable(boolean isOpened);

    void onReceiveText(String message);

    void onReceiveBinary(byte[] message);
}

// Stand-in for the WebRTC fork's adapter core (org.webrtc.privilin.HmRtcAdapterImpl, not in the tree): plain, it
// only holds the frame delay snapshot that the operation delay report writes into.
package org.webrtc.privilin;

public class HmRtcAdapterImpl {
    private final HmFrameDelayInfo frameDelayInfo = new HmFrameDelayInfo();

    public HmFrameDelayInfo getFrameDelayInfo() {
        return frameDelayInfo;
    }
}

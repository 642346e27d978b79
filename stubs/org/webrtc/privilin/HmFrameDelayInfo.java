// Stand-in for the WebRTC fork's frame delay snapshot (org.webrtc.privilin.HmFrameDelayInfo). The WebRTC stack
// is not in the tree and measures nothing, so every value of a snapshot is 0; only the values the SDK's
// FrameDelayInfo copies are kept.
package org.webrtc.privilin;

public class HmFrameDelayInfo {
    public int getDecodeTime() {
        return 0;
    }

    public int getRenderTime() {
        return 0;
    }

    public int getFrameSize() {
        return 0;
    }

    public long getDelayTime() {
        return 0;
    }

    public long getNowDelayTime() {
        return 0;
    }

    public int getReciveFrameCount() {
        return 0;
    }

    public long getReceiveFrameSize() {
        return 0;
    }
}

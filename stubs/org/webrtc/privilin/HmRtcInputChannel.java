// Stand-in for the WebRTC fork's second input channel (org.webrtc.privilin.HmRtcInputChannel, not in the tree):
// plain, no data channel ever opens, so an input channel is never created or valid and nothing is sent.
package org.webrtc.privilin;

import org.zallenor.DataChannel;

public class HmRtcInputChannel {
    private String remoteVersion;

    public void setRemoteVersion(String version) {
        remoteVersion = version;
    }

    public String GetLocalVersion() {
        return null;
    }

    public boolean isInputChannelDataChannel(DataChannel dataChannel) {
        return false;
    }

    public void setDataChannel(DataChannel dataChannel) {
    }

    public boolean isCanCreateInputChannel() {
        return false;
    }

    public void createInputChannel() {
    }

    public void destroyInputChannel() {
    }

    public void dispose() {
        remoteVersion = null;
    }

    public boolean isValid() {
        return false;
    }

    public boolean sendInput(boolean reliable, byte[] data, boolean congestionControl) {
        return false;
    }
}

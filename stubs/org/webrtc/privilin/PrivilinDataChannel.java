// Stand-in for the renamed WebRTC fork's data channel (org.webrtc.privilin.PrivilinDataChannel). The app
// only names its progress listener type when it hands data to PeerConnectionClient.sendData.
package org.webrtc.privilin;

public class PrivilinDataChannel {
    public interface Listener {
    }
}

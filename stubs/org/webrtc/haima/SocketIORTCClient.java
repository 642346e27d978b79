// The WebRTC fork's Socket.IO signalling client (org.webrtc.haima.SocketIORTCClient, not in the tree): only its
// options, which the SDK fills from its settings; no client connects here.
package org.webrtc.haima;

public class SocketIORTCClient {
    public static class HmSocketIOOptions {
        public long timeout;
        public long reconnectionDelayMax;
        public long reconnectionAttempts;
    }
}

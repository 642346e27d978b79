// Stand-in for the renamed WebRTC fork's peer connection client (org.webrtc.privilin.PeerConnectionClient).
// No RTC stack is present here, so there is never an open data channel: sendData sends nothing and
// answers false.
package org.webrtc.privilin;

import android.content.Context;

public class PeerConnectionClient {
    /** The SDK's connection settings; the app only passes them along. */
    public static class PeerConnectionParameters {
    }

    /**
     * The SDK's posted set-up task of a client, with its settings. With no RTC stack there is no
     * connection to set up, so it does nothing.
     */
    public static void l(PeerConnectionClient client, String first, PeerConnectionParameters parameters, Context context) {
    }

    /**
     * A task the SDK posts for a client with three texts and a number. With no RTC stack there is no
     * connection for it to act on, so it does nothing.
     */
    public static void o(PeerConnectionClient client, String first, int value, String second, String third) {
    }

    public static boolean sendData(PeerConnectionClient client, byte[] data, PrivilinDataChannel.Listener listener) {
        return false;
    }
}

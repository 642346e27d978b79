// Stand-in for the SDP callback of the renamed WebRTC fork (org.pelvoria, not served).
package org.pelvoria;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}

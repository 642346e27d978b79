// Stand-in for the Tencent RTC SDK's RTC event log (com.tencent.gamematrix.xfcg.rtc.RtcEventLog): plain, the peer
// connection is a stand-in that records no events, so nothing is logged.
package com.tencent.gamematrix.xfcg.rtc;

import org.pelvoria.PeerConnection;

public class RtcEventLog {
    private final PeerConnection mPeerConnection;
    private boolean mStarted;

    public RtcEventLog(PeerConnection peerConnection) {
        mPeerConnection = peerConnection;
    }

    public void start() {
        mStarted = true;
    }
}

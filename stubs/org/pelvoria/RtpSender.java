// Stand-in for an RTP sender of the renamed WebRTC fork (org.pelvoria, not served); plain, no RTC stack: it connects to nothing, sends nothing and draws nothing.
package org.pelvoria;

public class RtpSender {
    private final MediaStreamTrack track;

    public RtpSender(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}

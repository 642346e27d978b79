// Stand-in for an audio track of the renamed WebRTC fork (org.pelvoria, not served); plain, no RTC stack: it connects to nothing, sends nothing and draws nothing.
package org.pelvoria;

public class AudioTrack extends MediaStreamTrack {
    private double volume = 1;

    public void setVolume(double volume) {
        this.volume = volume;
    }
}

// Stand-in for a media track of the renamed WebRTC fork (org.pelvoria, not served); plain, no RTC stack: it connects to nothing, sends nothing and draws nothing.
package org.pelvoria;

public class MediaStreamTrack {
    private boolean enabled = true;

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public void dispose() {
    }
}

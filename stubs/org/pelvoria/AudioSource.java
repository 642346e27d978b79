// Stand-in for an audio source of the renamed WebRTC fork (org.pelvoria, not served); plain, no RTC stack: it connects to nothing, sends nothing and draws nothing.
package org.pelvoria;

public class AudioSource {
    public void dispose() {
    }
}

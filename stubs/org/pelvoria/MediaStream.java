// Stand-in for a media stream of the renamed WebRTC fork (org.pelvoria, not served); plain, no RTC stack: it connects to nothing, sends nothing and draws nothing.
package org.pelvoria;

public class MediaStream {
}

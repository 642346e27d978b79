// Stand-in for a video track of the renamed WebRTC fork (org.pelvoria, not served); plain, no RTC stack: it connects to nothing, sends nothing and draws nothing.
package org.pelvoria;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoSink> sinks = new ArrayList<>();

    /** The sink is kept; no frame ever reaches it. */
    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }
}

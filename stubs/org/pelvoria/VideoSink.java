// Stand-in for a video sink of the renamed WebRTC fork (org.pelvoria, not served).
package org.pelvoria;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}

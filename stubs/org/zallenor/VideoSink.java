// Stand-in for the frame consumer of the WebRTC fork (org.zallenor.VideoSink, not served).
package org.zallenor;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}

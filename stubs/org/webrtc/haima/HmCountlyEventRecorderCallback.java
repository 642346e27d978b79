// The WebRTC fork's event recorder callback (org.webrtc.haima.HmCountlyEventRecorderCallback, not in the tree), which the SDK implements.
package org.webrtc.haima;

public interface HmCountlyEventRecorderCallback {
    void recordCountlyEvent(String key, String message, long timestamp);
}

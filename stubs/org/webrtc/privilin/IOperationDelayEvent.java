// The WebRTC fork's operation delay report (org.webrtc.privilin.IOperationDelayEvent, not in the tree), which the SDK's RTC player implements.
package org.webrtc.privilin;

public interface IOperationDelayEvent {
    void onOperationDelayCallback(long delay);
}

// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.HmFrameCallback), written from its
// callers: one rendered frame, as FrameInfo JSON text.
package com.privilin.hmcp.listeners;

public interface HmFrameCallback {
    void onFrame(String frameInfo);
}

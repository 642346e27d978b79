// The WebRTC fork's answer to one permission request (org.webrtc.haima.listeners.HmPermissionCallback, not in the tree).
package org.webrtc.haima.listeners;

public interface HmPermissionCallback {
    void handlePermissionResult(boolean granted);
}

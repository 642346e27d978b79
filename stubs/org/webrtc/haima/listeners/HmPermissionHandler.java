// The WebRTC fork's permission requester (org.webrtc.haima.listeners.HmPermissionHandler, not in the tree), which the SDK's video view implements.
package org.webrtc.haima.listeners;

public interface HmPermissionHandler {
    boolean request(String permission, HmPermissionCallback callback);
}

// The WebRTC fork's permission check (org.webrtc.haima.listeners.HmPermissionChecker, not in the tree), which the SDK implements.
package org.webrtc.haima.listeners;

public interface HmPermissionChecker {
    boolean checkPermissionResult(String permission);
}

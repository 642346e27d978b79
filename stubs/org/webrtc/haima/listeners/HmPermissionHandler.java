// The WebRTC fork's permission requester (org.webrtc.haima.listeners.HmPermissionHandler, not in the tree), which the SDK's video view implements.
package org.webrtc.haima.listeners;

public interface HmPermissionHandler {
    boolean request(String permission, HmPermissionCallback callback);

    /** The context and the view group the permission request is shown over. */
    android.content.Context getViewContext();

    android.view.ViewGroup getViewGroup();
}

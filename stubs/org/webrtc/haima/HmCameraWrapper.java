// Stand-in for the WebRTC fork's camera (org.webrtc.haima.HmCameraWrapper, not in the tree): plain, no camera is
// opened; it keeps the permission checker the SDK registers.
package org.webrtc.haima;

import android.app.Activity;

import org.webrtc.haima.listeners.HmPermissionChecker;

public class HmCameraWrapper {
    private static final HmCameraWrapper INSTANCE = new HmCameraWrapper();
    private HmPermissionChecker permissionChecker;

    public static HmCameraWrapper getInstance() {
        return INSTANCE;
    }

    public void registerPermissionChecker(HmPermissionChecker checker) {
        permissionChecker = checker;
    }

    public void unRegisterPermissionChecker() {
        permissionChecker = null;
    }

    /** No camera is opened here. */
    public void installCamera(Activity activity) {
    }
}

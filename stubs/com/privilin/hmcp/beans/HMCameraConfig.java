// The SDK's camera settings for the RTC adapter (com.privilin.hmcp.beans.HMCameraConfig), written from its callers:
// the video view holds one and hands it to the adapter, which opens no camera. The camera permission is checked
// before each opening when the app or the cloud asks for it.
package com.privilin.hmcp.beans;

public class HMCameraConfig {
    public boolean permissionCheckEachTimeLocal;
    public boolean permissionCheckEachTimeServer;

    public boolean allowPermissionCheck() {
        return permissionCheckEachTimeLocal || permissionCheckEachTimeServer;
    }
}

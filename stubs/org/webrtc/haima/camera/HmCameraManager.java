// Stand-in for the hmcp RTC SDK's camera manager (org.webrtc.haima.camera.HmCameraManager). The SDK is not in the
// tree: there is no camera capture to stop.
package org.webrtc.haima.camera;

public class HmCameraManager {
    public static void stopCapture(HmCameraManager manager) {
    }
}

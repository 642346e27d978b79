// The WebRTC fork's process-wide settings (org.webrtc.haima.HmRtcGlobalConfig, not in the tree): whether the SurfaceView renderer is preferred.
package org.webrtc.haima;

public class HmRtcGlobalConfig {
    public static volatile boolean useSurfaceRender = false;
}

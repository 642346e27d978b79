// The WebRTC fork's process-wide settings (org.webrtc.haima.HmRtcGlobalConfig, not in the tree): whether the SurfaceView
// renderer is preferred and whether the microphone upload channel is on.
package org.webrtc.haima;

public class HmRtcGlobalConfig {
    public static volatile boolean useSurfaceRender = false;
    public static volatile boolean rtc_upload_audio_on = false;
}

// Stand-in for the hmcp SDK's streaming callback (com.privilin.hmcp.listeners.StreamingCallback).
package com.privilin.hmcp.listeners;

public interface StreamingCallback {
    /** The instance changed the video's codec, frame rate or resolution. */
    void onRemoteVideoEncodeChange(String codecName, int fps, int resWidth, int resHeight);
}

// Stand-in for the WebRTC fork's microphone upload (org.webrtc.haima.audio.HmAudioManager, not in the tree): plain, nothing is recorded or sent.
package org.webrtc.haima.audio;

public class HmAudioManager {
    private static final HmAudioManager INSTANCE = new HmAudioManager();

    public static HmAudioManager getInstance() {
        return INSTANCE;
    }

    public void startRecord() {
    }

    public void stopRecord() {
    }
}

// Stand-in for the native decoder hook of the renamed WebRTC fork (org.pelvoria, not served): with no native decoder there is no native handle (0).
package org.pelvoria;

public interface RtcStatsCallback {
    static long defaultCreateNative(VideoDecoder decoder, long nativeTextureId) {
        return 0;
    }
}

// Stand-in for the default decoder factory of the renamed WebRTC fork (org.pelvoria, not served): only the shared decode callback the clients set and clear.
package org.pelvoria;

public class DefaultVideoDecoderFactory {
    static VideoDecoder.DecodeCallback sCallback;

    public static void setCallback(VideoDecoder.DecodeCallback callback) {
        sCallback = callback;
    }
}

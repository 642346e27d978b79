// Stand-in for the MediaCodec video decoder of the renamed WebRTC fork (org.pelvoria, not served); plain, no MediaCodec is opened: it decodes nothing and reports
// that it has no output.
package org.pelvoria;

import android.view.Surface;

class XfAndroidVideoDecoder implements VideoDecoder {
    private final String codecName;

    XfAndroidVideoDecoder(int streamType, MediaCodecWrapperFactoryImpl factory, String codecName,
            VideoCodecMimeType type, Integer colorFormat, Surface renderSurface, DecodeCallback callback) {
        this.codecName = codecName;
    }

    XfAndroidVideoDecoder(int streamType, MediaCodecWrapperFactoryImpl factory, String codecName,
            VideoCodecMimeType type, Integer colorFormat, EglBase.Context sharedContext, DecodeCallback callback) {
        this.codecName = codecName;
    }

    @Override
    public VideoCodecStatus initDecode(Settings settings, Callback decodeCallback) {
        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus release() {
        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus decode(EncodedImage frame, DecodeInfo info) {
        return VideoCodecStatus.NO_OUTPUT;
    }

    @Override
    public String getImplementationName() {
        return codecName;
    }
}

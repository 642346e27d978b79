// Stand-in for the hardware decoder factory of the renamed WebRTC fork (org.pelvoria, not served); plain, no MediaCodec decoder: it creates no decoder.
package org.pelvoria;

import android.view.Surface;

class XfDefaultVideoDecoderFactory implements VideoDecoderFactory {
    private final int streamType;

    XfDefaultVideoDecoderFactory(int streamType, EglBase.Context sharedContext, VideoDecoder.DecodeCallback callback) {
        this.streamType = streamType;
    }

    XfDefaultVideoDecoderFactory(int streamType, Surface renderSurface, VideoDecoder.DecodeCallback callback) {
        this.streamType = streamType;
    }

    @Override
    public VideoDecoder createDecoder(VideoCodecInfo info) {
        return null;
    }
}

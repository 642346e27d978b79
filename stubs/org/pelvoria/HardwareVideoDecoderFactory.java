// Stand-in for the hardware decoder factory of the renamed WebRTC fork (org.pelvoria, not served): keeps its render target and callback and finds a MediaCodec
// decoder for a type; it creates no decoder itself.
package org.pelvoria;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.view.Surface;

public class HardwareVideoDecoderFactory implements VideoDecoderFactory {
    protected final EglBase.Context sharedContext;
    protected final Surface renderSurface;
    protected final VideoDecoder.DecodeCallback decodeCallback;

    public HardwareVideoDecoderFactory(EglBase.Context sharedContext, VideoDecoder.DecodeCallback decodeCallback) {
        this.sharedContext = sharedContext;
        this.renderSurface = null;
        this.decodeCallback = decodeCallback;
    }

    public HardwareVideoDecoderFactory(Surface renderSurface, VideoDecoder.DecodeCallback decodeCallback) {
        this.sharedContext = null;
        this.renderSurface = renderSurface;
        this.decodeCallback = decodeCallback;
    }

    @Override
    public VideoDecoder createDecoder(VideoCodecInfo info) {
        return null;
    }

    /** The first decoder on this device for [type] with a usable colour format, or null. */
    protected MediaCodecInfo findCodecForType(VideoCodecMimeType type) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info == null || info.isEncoder() || !MediaCodecUtils.codecSupportsType(info, type)) {
                continue;
            }
            try {
                if (MediaCodecUtils.selectColorFormat(MediaCodecUtils.DECODER_COLOR_FORMATS,
                        info.getCapabilitiesForType(type.mimeType())) != null) {
                    return info;
                }
            } catch (IllegalArgumentException e) {
                // No capabilities for this type: try the next decoder.
            }
        }
        return null;
    }
}

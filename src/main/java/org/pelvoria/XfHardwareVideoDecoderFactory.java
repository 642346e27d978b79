/*
 * Wraps the inherited hardware decoder factory so that each decoder it returns is an
 * XfAndroidVideoDecoder carrying a stream type fixed at construction. createDecoder turns the
 * codec name into a MIME type and looks up a matching platform codec. It then picks a decoder
 * color format from that codec's capabilities and hands the decoder either the inherited render
 * surface or, if there is none, the shared EGL context.
 */
package org.pelvoria;

import android.media.MediaCodecInfo;
import android.view.Surface;

public class XfHardwareVideoDecoderFactory extends HardwareVideoDecoderFactory {
    /**
     * Set once by either constructor and passed unchanged to every decoder this factory creates.
     */
    private final int mStreamType;

    public XfHardwareVideoDecoderFactory(int streamType, EglBase.Context sharedContext, VideoDecoder.DecodeCallback decodeCallback) {
        super(sharedContext, decodeCallback);
        mStreamType = streamType;
    }

    public XfHardwareVideoDecoderFactory(int streamType, Surface sharedContext, VideoDecoder.DecodeCallback decodeCallback) {
        super(sharedContext, decodeCallback);
        mStreamType = streamType;
    }

    @Override
    public VideoDecoder createDecoder(VideoCodecInfo codecType) {
        // Enum.valueOf throws IllegalArgumentException when the name matches no constant, so an
        // unknown codec name fails here instead of returning null.
        VideoCodecMimeType type = VideoCodecMimeType.valueOf(codecType.getName());
        MediaCodecInfo info = findCodecForType(type);

        if (info == null) {
            return null; // No support for this codec type.
        }

        MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type.mimeType());
        // A non-null render surface takes priority; the shared EGL context is used only when no
        // surface was supplied.
        if (renderSurface != null) {
            return new XfAndroidVideoDecoder(mStreamType, new MediaCodecWrapperFactoryImpl(), info.getName(), type,
                    MediaCodecUtils.selectColorFormat(MediaCodecUtils.DECODER_COLOR_FORMATS, capabilities),
                    renderSurface, decodeCallback);
        } else {
            return new XfAndroidVideoDecoder(mStreamType, new MediaCodecWrapperFactoryImpl(), info.getName(), type,
                    MediaCodecUtils.selectColorFormat(MediaCodecUtils.DECODER_COLOR_FORMATS, capabilities),
                    sharedContext, decodeCallback);
        }
    }
}

/*
 * Provides video decoders by handing createDecoder to a factory chosen once at build time, while
 * getSupportedCodecs answers from the device's MediaCodec list itself. The Builder collects the
 * settings. Decoder type 1 routes them to a MediaLabVideoDecoderFactory, and any other type to an
 * XfDefaultVideoDecoderFactory. That factory renders to the given Surface or, without one, through
 * the shared EGL context. The supported-codec list is rebuilt on every call and includes H.264 and
 * H.265 only when a decoder with a usable color format exists.
 */
package org.pelvoria;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.view.Surface;

import com.tencent.gamematrix.xfcg.rtc.XfExtraInfo;
import com.tencent.gamematrix.xfcg.rtc.log.XfCgRtcLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XfVideoDecoderFactory implements VideoDecoderFactory {
    private static final String TAG = "XfVideoDecoderFactory";

    /**
     * Set once in the constructor and used only by createDecoder.
     */
    private final VideoDecoderFactory mRealDecoderFactory;

    private XfVideoDecoderFactory(Builder builder) {
        if (builder.decoderType == 1) {
            mRealDecoderFactory = new MediaLabVideoDecoderFactory.Builder(builder.context, builder.xfExtraInfo, builder.streamType)
                    .setSurface(builder.renderSurface)
                    .setDecodeCallback(builder.decodeCallback)
                    .setSharedContext(builder.sharedContext)
                    .setEnableNativeApi(builder.enableMediaLabNativeApi)
                    .setFrameRate(builder.frameRate)
                    .setStrategyInfo(builder.strategyInfo)
                    .build();
        } else {
            // A render surface takes precedence over the shared context; frameRate, strategyInfo,
            // the native-API flag, context and extra info are not used on this path.
            if (builder.renderSurface == null) {
                mRealDecoderFactory = new XfDefaultVideoDecoderFactory(builder.streamType, builder.sharedContext, builder.decodeCallback);
            } else {
                mRealDecoderFactory = new XfDefaultVideoDecoderFactory(builder.streamType, builder.renderSurface,
                        builder.decodeCallback);
            }
        }
    }

    /**
     * Static: it sets DefaultVideoDecoderFactory's callback directly and is separate from the
     * callback passed through the Builder.
     */
    public static void setDecodeCallback(VideoDecoder.DecodeCallback decodeCallback) {
        DefaultVideoDecoderFactory.setCallback(decodeCallback);
    }

    /**
     * Returns the first decoder, in MediaCodecList order, that passes isSupportedCodec, or null
     * when none does; encoders and null entries are skipped.
     */
    private MediaCodecInfo findCodecForType(VideoCodecMimeType type) {
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        for (MediaCodecInfo info : codecList.getCodecInfos()) {
            if (info == null) {
                continue;
            }
            // Skip encoder
            if (info.isEncoder()) {
                continue;
            }
            if (isSupportedCodec(info, type)) {
                return info;
            }
        }
        return null; // No support
    }

    private boolean isH264HighProfileSupported(MediaCodecInfo decoderInfo) {
        // Decides by the codec name alone, matching the two OMX name prefixes checked below; any
        // other decoder gets only the non-high-profile entry.
        String name = decoderInfo.getName();
        // Support H.264 HP decoding on QCOM chips.
        if (name.startsWith("OMX.qcom.")) {
            return true;
        }
        // Support H.264 HP decoding on Exynos chips.
        if (name.startsWith("OMX.Exynos.")) {
            return true;
        }
        return false;
    }

    private boolean isSupportedCodec(MediaCodecInfo info, VideoCodecMimeType type) {
        // A codec is rejected if it lacks the mime type, offers none of DECODER_COLOR_FORMATS, or
        // throws IllegalArgumentException when asked for its capabilities; each rejection is
        // logged.
        XfCgRtcLog.v(TAG, "isSupportedCodec(" + info.getName() + ", " + type.mimeType() + ")");
        if (!MediaCodecUtils.codecSupportsType(info, type)) {
            XfCgRtcLog.w(TAG, info.getName() + " not support codec: " + type.mimeType());
            return false;
        }
        // Check for a supported color format.
        try {
            if (MediaCodecUtils.selectColorFormat(MediaCodecUtils.DECODER_COLOR_FORMATS, info.getCapabilitiesForType(type.mimeType()))
                    == null) {
                XfCgRtcLog.w(TAG, info.getName() + " with " + type.mimeType() + " not support "
                        + Arrays.toString(MediaCodecUtils.DECODER_COLOR_FORMATS));
                return false;
            }
        } catch (IllegalArgumentException e) {
            XfCgRtcLog.e(TAG, "Cannot retrieve " + type.mimeType() + " decoder capabilities:" + e);
            return false;
        }
        return true;
    }

    private VideoCodecInfo[] supportedCodecs() {
        List<VideoCodecInfo> codecList = new ArrayList<>();

        // Only these two types are probed, in this order, so H.264 entries come before the H.265
        // entry.
        VideoCodecMimeType[] codecTypes = new VideoCodecMimeType[]{
                VideoCodecMimeType.H264, VideoCodecMimeType.H265};

        for (VideoCodecMimeType codecType : codecTypes) {
            MediaCodecInfo info = findCodecForType(codecType);
            if (info == null) {
                continue;
            }

            String name = codecType.name();
            // For a high-profile H.264 decoder the high-profile entry is added before the standard
            // one, giving two H.264 entries; H.265 gets a single entry.
            if (codecType == VideoCodecMimeType.H264 && isH264HighProfileSupported(info)) {
                codecList.add(new VideoCodecInfo(
                        name, MediaCodecUtils.getCodecProperties(codecType, true /* highProfile */)));
            }
            XfCgRtcLog.i("Add supported codec " + codecType);
            codecList.add(new VideoCodecInfo(
                    name, MediaCodecUtils.getCodecProperties(codecType, false /* highProfile */)));
        }

        // Empty when no suitable decoder exists for either type.
        return codecList.toArray(new VideoCodecInfo[codecList.size()]);
    }

    @Override
    public VideoDecoder createDecoder(VideoCodecInfo videoCodecInfo) {
        return mRealDecoderFactory.createDecoder(videoCodecInfo);
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        // Queries MediaCodecList again on each call rather than caching.
        return supportedCodecs();
    }

    /**
     * Context, extra info, stream type and decoder type are fixed in the constructor; every setter
     * returns the builder for chaining, and unset options stay null or false, or 60 for frameRate.
     */
    public static class Builder {
        private final Context context;
        private final XfExtraInfo xfExtraInfo;
        private final int streamType;
        private final int decoderType;
        private int frameRate = 60;
        private Surface renderSurface;
        private boolean enableMediaLabNativeApi;
        private String strategyInfo;
        private VideoDecoder.DecodeCallback decodeCallback;
        private EglBase.Context sharedContext;

        public Builder(Context context, XfExtraInfo xfExtraInfo, int streamType, int decoderType) {
            this.context = context;
            this.xfExtraInfo = xfExtraInfo;
            this.streamType = streamType;
            this.decoderType = decoderType;
        }

        public XfVideoDecoderFactory build() {
            return new XfVideoDecoderFactory(this);
        }

        public Builder setDecodeCallback(VideoDecoder.DecodeCallback decodeCallback) {
            this.decodeCallback = decodeCallback;
            return this;
        }

        public Builder setEnableMediaLabNativeApi(boolean enableMediaLabNativeApi) {
            this.enableMediaLabNativeApi = enableMediaLabNativeApi;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setRenderSurface(Surface renderSurface) {
            this.renderSurface = renderSurface;
            return this;
        }

        public Builder setSharedContext(EglBase.Context sharedContext) {
            this.sharedContext = sharedContext;
            return this;
        }

        public Builder setStrategyInfo(String strategyInfo) {
            this.strategyInfo = strategyInfo;
            return this;
        }
    }
}

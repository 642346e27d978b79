// Stand-in for the video decoder interface of the renamed WebRTC fork (org.pelvoria, not served): its callbacks and settings.
package org.pelvoria;

public interface VideoDecoder {
    class Settings {
        public final int numberOfCores;
        public final int width;
        public final int height;

        public Settings(int numberOfCores, int width, int height) {
            this.numberOfCores = numberOfCores;
            this.width = width;
            this.height = height;
        }
    }

    class DecodeInfo {
        public final boolean isMissingFrames;
        public final long renderTimeMs;

        public DecodeInfo(boolean isMissingFrames, long renderTimeMs) {
            this.isMissingFrames = isMissingFrames;
            this.renderTimeMs = renderTimeMs;
        }
    }

    interface Callback {
        void onDecodedFrame(VideoFrame frame, Integer decodeTimeMs, Integer qp);
    }

    /** What the client hears of decoding: first frame, decoder name, per-frame performance, errors, size. */
    interface DecodeCallback<T> {
        void onFirstFrameDecoded();

        void onDecoderCreated(String decoderName);

        void onPerformance(T report);

        void onDecodeErrCodeReported(boolean isHwDecoderFailed, int lastFallbackReason, int errorCode, String errorMsg);

        void onOrientationChanged(int degree);

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    VideoCodecStatus initDecode(Settings settings, Callback decodeCallback);

    VideoCodecStatus release();

    VideoCodecStatus decode(EncodedImage frame, DecodeInfo info);

    String getImplementationName();

    /** The native decoder behind this one; 0 when there is none. */
    default long createNative(long nativeTextureId) {
        return RtcStatsCallback.defaultCreateNative(this, nativeTextureId);
    }
}

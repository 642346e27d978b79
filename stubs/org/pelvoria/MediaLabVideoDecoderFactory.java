// Stand-in for the media-lab decoder factory of the renamed WebRTC fork (org.pelvoria, not served); plain, the native decoder is absent: it creates no decoder.
package org.pelvoria;

import android.content.Context;
import android.view.Surface;

import com.tencent.gamematrix.xfcg.rtc.XfExtraInfo;

public class MediaLabVideoDecoderFactory implements VideoDecoderFactory {
    /** The decode-stats reporter of the native decoder; with no native decoder there is nothing to report. */
    public static void initMediaLabDecoderReporter() {
    }

    @Override
    public VideoDecoder createDecoder(VideoCodecInfo info) {
        return null;
    }

    public static class Builder {
        public Builder(Context context, XfExtraInfo xfExtraInfo, int streamType) {
        }

        public Builder setSurface(Surface surface) {
            return this;
        }

        public Builder setDecodeCallback(VideoDecoder.DecodeCallback callback) {
            return this;
        }

        public Builder setSharedContext(EglBase.Context sharedContext) {
            return this;
        }

        public Builder setEnableNativeApi(boolean enable) {
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            return this;
        }

        public Builder setStrategyInfo(String strategyInfo) {
            return this;
        }

        public MediaLabVideoDecoderFactory build() {
            return new MediaLabVideoDecoderFactory();
        }
    }
}

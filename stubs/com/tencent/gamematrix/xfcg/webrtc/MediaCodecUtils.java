// Stand-in for the Tencent RTC SDK's MediaCodec constants (com.tencent.gamematrix.xfcg.webrtc.MediaCodecUtils): the
// colour formats a decoder may give.
package com.tencent.gamematrix.xfcg.webrtc;

import android.media.MediaCodecInfo;

public final class MediaCodecUtils {
    public static final int[] DECODER_COLOR_FORMATS = {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible,
    };

    private MediaCodecUtils() {
    }
}

// Stand-in for the Tencent RTC SDK's MediaCodec helper (com.tencent.gamematrix.xfcg.webrtc.MediaCodecUtils).
package com.tencent.gamematrix.xfcg.webrtc;

public class MediaCodecUtils {
}

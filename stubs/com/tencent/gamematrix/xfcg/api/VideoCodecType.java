// Stand-in for the Tencent RTC SDK's video codec type (com.tencent.gamematrix.xfcg.api.VideoCodecType).
package com.tencent.gamematrix.xfcg.api;

public enum VideoCodecType {
    UNKNOWN, H264, H265, VP8, VP9
}

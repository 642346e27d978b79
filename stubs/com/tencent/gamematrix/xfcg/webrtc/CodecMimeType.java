// Stand-in for the Tencent RTC SDK's codec mime type (com.tencent.gamematrix.xfcg.webrtc.CodecMimeType).
package com.tencent.gamematrix.xfcg.webrtc;

public enum CodecMimeType {
    H264, H265
}

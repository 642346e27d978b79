/*
 * Maps a codec name to the VideoCodecType enum, ignoring case.
 */
package com.tencent.gamematrix.xfcg.rtc.utils;

import com.tencent.gamematrix.xfcg.api.VideoCodecType;

public class XfCodecTypeHelper {

    public static VideoCodecType getCodeType(String name){
        // The literal is the receiver of each equalsIgnoreCase call, so a null name falls through
        // to UNKNOWN instead of throwing; "h265" gives H265.
        if ("H264".equalsIgnoreCase(name)){
            return VideoCodecType.H264;
        } else if ("H265".equalsIgnoreCase(name)){
            return VideoCodecType.H265;
        } else if ("VP8".equalsIgnoreCase(name)){
            return VideoCodecType.VP8;
        } else if ("VP9".equalsIgnoreCase(name)){
            return VideoCodecType.VP9;
        } else {
            return VideoCodecType.UNKNOWN;
        }
    }
}

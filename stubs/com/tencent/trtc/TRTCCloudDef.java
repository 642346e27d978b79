// Stand-in for Tencent TRTC (com.tencent.trtc; the served LiteAVSDK needs its native libraries): parameter and result types
// No audio/video service runs here: entering a room fails with ERR_ROOM_ENTER_FAIL, so nothing is granted.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
    }

    public static class TRTCAudioVolumeEvaluateParams {
        public boolean enablePitchCalculation;
        public boolean enableVadDetection;
        public int interval;
    }

    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}

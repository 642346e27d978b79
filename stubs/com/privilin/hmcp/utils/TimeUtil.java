// The SDK's start-up timing marks (com.privilin.hmcp.utils.TimeUtil), written from its callers: the times (ms) the
// stream address came, the decoder was made and the first frame arrived, and their gaps as one log line.
package com.privilin.hmcp.utils;

public class TimeUtil {
    public static long StreamUrl;
    public static long MediaCodecCreate;
    public static long FirstFrameArrival;

    public static String logString() {
        return "StreamUrl=" + StreamUrl + ", MediaCodecCreate=" + MediaCodecCreate + " (+" + (MediaCodecCreate - StreamUrl)
                + "ms), FirstFrameArrival=" + FirstFrameArrival + " (+" + (FirstFrameArrival - MediaCodecCreate) + "ms)";
    }
}

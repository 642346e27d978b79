// Stand-in for the Tencent RTC SDK's WebRTC client (com.tencent.gamematrix.xfcg.api.rtc.XfRTCClient). The SDK
// copy runs the peer connection to Tencent's servers and stays out of the build. This stand-in has no peer
// connection: it keeps the first location, the answer sdp and the audio volume it is given.
package com.tencent.gamematrix.xfcg.api.rtc;

import android.location.Location;
import android.util.Log;

import java.util.Map;

public class XfRTCClient {
    private static final String TAG = "XfRTCClient";

    public Location mInitLocation;
    private String remoteSdp;
    private double audioVolume;

    /** With no peer connection the answer is only kept. */
    public void onAnswerReceivedInner(Map<String, String> map) {
        String sdp = map.get("param.answer.sdp");
        if (sdp == null || sdp.isEmpty()) {
            Log.e(TAG, "onAnswerReceived sdp is empty");
        } else {
            remoteSdp = sdp;
        }
    }

    public void setAudioVolumeInner(double volume) {
        audioVolume = volume;
    }
}

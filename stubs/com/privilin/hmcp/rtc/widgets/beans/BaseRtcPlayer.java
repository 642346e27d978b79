// Stand-in for the hmcp cloud-game SDK's WebRTC player (com.privilin.hmcp.rtc.widgets.beans.BaseRtcPlayer).
// The SDK copy in src/main/java drives the RTC engine and stays out of the build. This stand-in has no
// engine, no input parser and no render view: it keeps the two posted actions the app's dispatchers run.
package com.privilin.hmcp.rtc.widgets.beans;

import android.util.Log;

public class BaseRtcPlayer {
    private static final String TAG = "BaseRtcPlayer";

    /** Text sent by the remote side over the data channel; with no input parser it is only logged. */
    public void handleRemoteTextMessage(String payload) {
        Log.d(TAG, "handleRemoteTextMessage without input parser: " + payload);
    }

    /** With no RTC render view there is no video size to hand to the video view. */
    public void applyVideoSizeToRtcView() {
        Log.d(TAG, "applyVideoSizeToRtcView: no render view");
    }
}

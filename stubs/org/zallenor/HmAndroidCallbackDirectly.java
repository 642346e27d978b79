// Stand-in for the WebRTC fork's bridge to the SDK's event recorder (org.zallenor.HmAndroidCallbackDirectly):
// an event goes to the recorder the SDK registered with HmRtcAdapter.setCountlyEventRecorderCallback.
package org.zallenor;

import org.webrtc.haima.HmCountlyEventRecorderCallback;

public class HmAndroidCallbackDirectly {
    private static volatile HmCountlyEventRecorderCallback sRecorder;

    public static void setRecorder(HmCountlyEventRecorderCallback recorder) {
        sRecorder = recorder;
    }

    public static void hmRecordCountlyEvent(int key, String message) {
        HmCountlyEventRecorderCallback recorder = sRecorder;
        if (recorder != null) {
            recorder.recordCountlyEvent(String.valueOf(key), message, System.currentTimeMillis());
        }
    }
}

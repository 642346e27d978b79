// The WebRTC fork's event recorder (org.webrtc.haima.countly.RtcCountlyUtil, not in the tree): an event goes to the
// SDK's recorder through HmAndroidCallbackDirectly.
package org.webrtc.haima.countly;

import org.zallenor.HmAndroidCallbackDirectly;

public class RtcCountlyUtil {
    public static void recordEvent(int key, String message) {
        HmAndroidCallbackDirectly.hmRecordCountlyEvent(key, message);
    }
}

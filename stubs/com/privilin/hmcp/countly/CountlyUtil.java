// Stand-in for the hmcp cloud-game SDK's Countly analytics recorder (com.privilin.hmcp.countly.CountlyUtil).
// The SDK sends the events to its analytics server; this stand-in only writes them to the debug log.
package com.privilin.hmcp.countly;

import android.content.Context;
import android.util.Log;

public final class CountlyUtil {
    private static final String TAG = "CountlyUtil";

    /** The ids the SDK stamps on its events: user, cloud id of the network check, transaction and sequence. */
    public static String mUID = "";
    public static String mNetCheckReportCloudID = "";
    public static String mTransid = "";
    public static int mSEQ = 0;
    /** The cloud id, access key, channel and registering access key the events carry, and the process name. */
    public static String mCloudID = "";
    public static String mAccessKey = "";
    public static String mChannelId = "";
    public static String mRegisterAccessKey = "";
    public static String processName = "";
    /** The network type the device reported ("4g", "wlan"...). */
    public static String mNetStatus = "";
    private static boolean dataReportEnable = true;

    private CountlyUtil() {
    }

    public static void recordEvent(String eventId) {
        recordEvent(eventId, "");
    }

    public static void recordEvent(String eventId, String text) {
        if (dataReportEnable) {
            Log.d(TAG, eventId + " " + text);
        }
    }

    public static void recordEvent(String eventId, String text, String cid, String uid, String transId) {
        Log.d(TAG, eventId + " " + text + " cid=" + cid + " uid=" + uid + " transId=" + transId);
    }

    /** The SDK keeps unsent events on disk under this policy; the stand-in keeps none. */
    public static void setDiskPolicy(Context context) {
    }

    /** Turns event recording on or off. */
    public static void updateDataReportEnable(boolean enable) {
        dataReportEnable = enable;
    }

    public static void recordErrorEvent(String message) {
        Log.d(TAG, "error " + message);
    }

    /** The resolution id, the cloud id of the session before, the app's extra id and the device id the events carry. */
    public static String mResolutionID = "";
    public static String mLastCloudID = "";
    public static String mExtraId = "";
    public static String mDeviceID = "";
    /** The app's name and channel the events carry. */
    public static String mAppName = "";
    public static String mAppChannel = "";

    public static void setAppInfo(String appName, String appChannel) {
        mAppName = appName == null ? "" : appName;
        mAppChannel = appChannel == null ? "" : appChannel;
    }

    /** An error event written as given, whatever the report switch says. */
    public static void recordErrorEventRaw(String message) {
        Log.d(TAG, "error " + message);
    }
}

// Stand-in for the hmcp cloud-game SDK's configuration constants (com.privilin.hmcp.Constants): the
// values the app reads.
package com.privilin.hmcp;

public class Constants {
    /** Whether an uploaded file's cloud path ends with its name. */
    public static boolean CONFIG_IS_UPLOAD_PATH_CONTAINS_NAME = false;
    /** Gyroscope input: sampling period (us), send period (ms) and the smallest change (degrees) sent. */
    public static int CONFIG_SENSOR_SAMPLING_INTERVAL_US = 20000;
    public static long CONFIG_SENSOR_SEND_INTERVAL_MS = 20;
    public static float CONFIG_GYROSCOPE_SENSOR_DEGREE_THRESHOLD = 0f;
    /** The lowest bitrate the stream may fall to, as configured; empty when none is. */
    public static String MINIMUM_BITRATE = "";
    /** Seconds a cached cloud id stays valid when no interval is stored; 0 keeps no cache. */
    public static long DEFAULT_CID_CACHE_INTERVAL = 0;
    /** The public address the network check also tests, as configured; empty when none is. */
    public static String CONFIG_NETWORK_DIAGNOSIS_PUBLIC_URL = "";
    /** Whether the stream adapts its resolution to a folding screen. */
    public static boolean CONFIG_IS_ADAPT_FOLD_SCREEN = false;
    /** Whether the input box draws the gamepad keyboard hint at its right end. */
    public static boolean CONFIG_IS_SHOW_GAMEPAD_KEYBOARD_HINT = false;

    /** Log levels the SDK's LogUtils writes to logcat. */
    public static boolean IS_DEBUG = false;
    public static boolean IS_INFO = true;
    public static boolean IS_ERROR = true;

    /** Device kind the SDK reports, set by HmcpManager.init: 8 for a phone, 2 otherwise. */
    public static int ANDROID_TYPE;
    /** The SDK's private data folder, set by HmcpManager.init when it is empty. */
    public static String DATA_PATH;
    /** Whether a public IPv6 address may be used where IPv4 is asked for. */
    public static boolean CONFIG_IS_COMPATIBLE_IPV6 = false;
    /** Whether the virtual keys wiggle while the layout is edited (the key being edited stays still). */
    public static boolean CONFIG_IS_KEYBOARD_EDIT_SHOW_ANIMATION = true;
}

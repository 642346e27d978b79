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

    // Read by the SDK copy's player, input, RTC and socket code. Switches are off, counts and times are those the
    // callers' comments give (3 retries per address, 3 s refresh delay, a 1 s delay-stamp window), the rest plain.
    /** Gamepads: the PlayStation pads' vendor ids (Sony's USB vendor id, decimal), hot plugging during play, one pad
     * only, a vendor id every pad is sent as (empty: its own), pad-splitter name fragments ("[a, b]"; empty: none). */
    public static java.util.List<String> CONFIG_GAMEPAD_PS_VENDOR_IDS = java.util.Arrays.asList("1356");
    public static boolean CONFIG_IS_GAME_SUPPORT_GAMEPAD_HOT_SWAP = false;
    public static boolean CONFIG_IS_SINGLE_GAMEPAD_MODE = false;
    public static String CONFIG_FIXED_GAMEPAD_VENDOR_ID = "";
    public static String CONFIG_SPLITTER_GAMEPAD_DEVICE_NAME_PATTERNS = "";
    /** The smallest stick deflection (0..1) that counts as gamepad input. */
    public static float JOYSTICK_DEAD_ZONE = 0.1f;
    /** Gyroscope-to-mouse factors the app sets per axis. */
    public static int CONFIG_GYROSCOPE_SENSOR_X_SENSITIVITY = 1;
    public static int CONFIG_GYROSCOPE_SENSOR_Y_SENSITIVITY = 1;
    /** The touch mode a view starts in. */
    public static com.privilin.hmcp.enums.TouchMode DEFAULT_TOUCH_MODE = com.privilin.hmcp.enums.TouchMode.TOUCH_MODE_SCREEN;
    /** Input protocol version (2 stamps input with the delay clock). */
    public static int CONFIG_INPUT_PROTOCOL_VERSION = 1;
    public static boolean CONFIG_COMPUTE_DELAY_TIME_SWITCH = false;
    public static long CONFIG_COMPUTE_DELAY_TIME_INTERVAL = 1000;
    /** Input method: the configured type, the instance's own type (1), the type the client chose (-1 none). */
    public static int CONFIG_IME_TYPE = 0;
    public static final int CONFIG_IME_TYPE_NATIVE = 1;
    public static int IME_TYPE_SOURCE = -1;
    public static boolean CONFIG_IS_LOCAL_IME_X86 = false;
    public static boolean CONFIG_IS_CLIPBOARD_AUTO_SEND = false;
    public static boolean CONFIG_IS_CLOUD_COMPUTER_KEYBOARD_EDIT_MODE = false;
    /** Audio recording mode (0 none) and video (camera) recording mode (0 none). */
    public static final int RECORD_MODE_APP = 1;
    public static final int RECORD_MODE_ROM = 2;
    public static int CONFIG_RECORD_MODE = 0;
    public static final int VIDEO_RECORD_MODE_APP = 1;
    public static final int VIDEO_RECORD_MODE_AUTO = 2;
    public static final int VIDEO_RECORD_MODE_GS = 3;
    public static int CONFIG_VIDEO_RECORD_MODE = 0;
    /** The largest file (bytes) uploaded to an x86 instance: 10 MiB, as the cloud-file bounds. */
    public static long CONFIG_UPLOAD_FILE_SIZE_X86 = 10L * 1024L * 1024L;
    /** Streams: RTC switches, retries and timeouts (ms), the first-frame wait (ms), the frozen-frame limit (ms). */
    public static boolean CONFIG_ACC_CONNECT_ENABLE = false;
    public static boolean CONFIG_FILL_SCREEN_RATIO_CLOSE = false;
    public static boolean CONFIG_IS_ADAPTIVE_RES = false;
    public static boolean CONFIG_NETWORK_DIAGNOSIS_SWITCH = false;
    public static boolean CONFIG_RTC_CONNECT_FAILURE_TO_RTMP_SWITCH = false;
    public static boolean CONFIG_CHECK_DEVICE_RESOLUTION_CHANGED = false;
    public static boolean IS_RTC_LOG_ENABLE = false;
    public static boolean rtmpUseSoftwareDecoder = false;
    public static int CONFIG_RTC_RETRY_COUNT = 3;
    public static long wertcConnectTimeout = 10000;
    public static int webrtcSignalTimeout = 10000;
    public static int webrtcSignalReconnectionDelayMax = 5000;
    public static int webrtcSignalReconnectionAttempts = 3;
    public static long FIRST_FRAME_TIMEOUT = 10000;
    public static long WEBRTC_FPS_TIMEOUT = 10000;
    /** The smallest change of the view's aspect ratio that asks for a new resolution. */
    public static float mUpdateResolutionMinRenderViewAspectDiff = 0.01f;
    /** Sockets: reconnects per access address and per socket, the stream-token refresh delay, tries and age (s),
     * the wait for a stream address (s), and whether links open a second connection (0 no). */
    public static int SAAS_WS_MAX_TIMES = 3;
    public static int WS_RETRY_MAX_TIMES = 3;
    public static int REFRESH_STOKEN_DELAY = 3;
    public static int REFRESH_STOKEN_MAX_TIMES = 3;
    public static int REFRESH_STOKEN_VALID_TIME = 120;
    public static int VIDEO_URL_TIMER_INTVAL = 10;
    public static int OPEN_MULTI_CONNECT = 0;
    /** Seconds a queue may run in the background before it is left (0: never). */
    public static int EXIT_QUEUE_IN_BG_TIMEOUT_SECOND = 0;
    /** Whether a play is being prepared; cleared when streaming starts. */
    public static boolean PLAY_PREPARE = false;
    /** Whether the input address and the QR-code data are handed out. */
    public static boolean GET_INPUT = false;
    public static boolean GET_QR_CODE_DATA = false;
    /** The screen brightness sent to the instance, in (0, 1]; 0 sends none. */
    public static float SCREEN_BRIGHTNESS = 0f;
    /** The view's background colour while it loads. */
    public static int LOADING_BG = 0xFF000000;
    /** The share (0..100) of cloud ids for which a second video view is not created. */
    public static int VIEW_INIT_ONCE_GRAY_ENABLE_PERCENT = 0;
    /** Test play ids from the play bundle. */
    public static String DEMO_TEST_C_ID;
    public static int DEMO_TEST_INTERFACE_ID;
    public static int DEMO_TEST_INSTANCE_ID;
    /** Whether the virtual keys wiggle while the layout is edited (the key being edited stays still). */
    public static boolean CONFIG_IS_KEYBOARD_EDIT_SHOW_ANIMATION = true;
}

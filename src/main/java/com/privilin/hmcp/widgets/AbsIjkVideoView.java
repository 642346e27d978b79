package com.privilin.hmcp.widgets;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.AppSettingsState;
import com.privilin.hmcp.beans.ButtonBarrierConfigBean;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.ColorMode;
import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.FileUploadBean;
import com.privilin.hmcp.beans.GamePadId;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.JoyStickBean;
import com.privilin.hmcp.beans.LongTouchBtnConfig;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.GetCloudImeTransaction;
import com.privilin.hmcp.business.GyroscopeHelper;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IMessage;
import com.privilin.hmcp.business.display.HmScreenMonitor;
import com.privilin.hmcp.business.sensor.HmSensorManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.job.CloudFileJob;
import com.privilin.hmcp.cloud.job.JobExecutor;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.device.input.interfaces.IDeviceInput;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.device.input.manager.InputSourceManager;
import com.privilin.hmcp.enums.GyroscopeActivateMode;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.input.HMInput;
import com.privilin.hmcp.input.sender.IHMInputSender;
import com.privilin.hmcp.listeners.BatchCloudOperationListener;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmStreamerIPCallback;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IOperationDelayCallback;
import com.privilin.hmcp.listeners.OnCloudImageListListener;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.listeners.OnStreamTypeChangeListener;
import com.privilin.hmcp.model.ArmMouseModel;
import com.privilin.hmcp.model.DpadMouseModel;
import com.privilin.hmcp.model.EventMappingModel;
import com.privilin.hmcp.model.EventModel;
import com.privilin.hmcp.model.InputOpModel;
import com.privilin.hmcp.model.LocalKeyboardModel;
import com.privilin.hmcp.model.MappingInputTypeModel;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.utils.FileDownloadUtil;
import com.privilin.hmcp.utils.FrameDataProxy;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.virtual.dialogs.HmVirInputKBDialog;
import com.privilin.hmcp.widgets.view.CircularProgressIndicatorView;
import com.privilin.hmcp.widgets.view.MouseView;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Abstract base view that holds the shared constants and state. It is declared against a large set
 * of callback interfaces, and any concrete subclass must implement every interface method this
 * class leaves unimplemented.
 */
public abstract class AbsIjkVideoView extends FrameLayout
        implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent,
                   ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener,
                   HmcpManager.OnUpdateDataReportStatusListener,DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    protected static final String VERSION_2 = "1.0";
    /**
     * The APK type values run from 1 to 3. The GAMEPAD_TYPE values further down run from 0 to 4,
     * with 0 as the default.
     */
    public static final int APK_TYPE_POOL_BINTANG = 1;
    public static final int APK_TYPE_POOL_NON_BINTANG = 2;
    public static final int APK_TYPE_NON_POOL = 3;

    private static final String VIBRATOR_TAG = AbsIjkVideoView.class.getSimpleName() + "_VIBRATOR";

    public static final String C_ID = "cid";
    public static final String USER_ID = "userid";
    public static final String C_TOKEN = "cToken";
    public static final String VIRTUAL_DEVICE_TYPE_XBOX = "xbox";
    public static final String VIRTUAL_DEVICE_TYPE_KEYBOARD = "keyboard";

    public static final String STREAM_TYPE = "streamType";
    /**
     * Upper limit on how many times a connection to the websocket server is attempted.
     */
    public static final int MAX_CONNECT_WS_SERVER_COUNT = 5;
    public static final String APP_ID = "appId";
    public static final String APP_NAME = "appName";
    public static final String APP_CHANNEL = "appChannel";
    public static final String EXTRA_ID = "extraId";
    public static final String NO_INPUT_LIMIT_TIME = "noInputLimitTime";
    public static final String IS_SHOW_TIME = "isShowTime";
    public static final String RESOLUTION_ID = "resolutionId";
    protected final static int RECONNECT_ACCESS = 1;

    // JSON数据Tag
    public static final String JSON_TAG_DATA = "data";
    public static final String JSON_TAG_STATUS = "status";
    public static final String JSON_TAG_ERROR_CODE = "errorCode";
    public static final String JSON_TAG_MESSAGE = "msg";
    public static final String JSON_TAG_ERROR_MESSAGE = "errorMsg";
    public static final String SOURCE = "source";

    public static final int CLICK_BUTTON_REPLAY = 4;
    public static final int MSG_HMCP_GAMEOVER = 2;
    public static final int FIRST_FRAME_ARRIVAL = 7;

    /**
     * The x86 input mode is 0 for Chinese and 1 for English.
     */
    private static final int X86_INPUT_MODE_CHINESE = 0;
    private static final int X86_INPUT_MODE_ENGLISH = 1;

    protected boolean isChangeStreamType;
    protected boolean isOperationStreamUrlPreReceived;
    protected String currenteResolutionID;
    protected JobExecutor mDownloadX86JobExecutor;
    protected CloudFileManager mCloudFileManager;
    private static String STATUS = "status";

    protected HmcpManager mHmcpManager;
    protected String mAction;
    protected String mInstanceAccessUrl;
    protected String mGid;
    public HmVirInputKBDialog fullKeyBoardDialog;
    protected int mComponentType;
    protected Context mAttachContext;
    protected Handler mHmcpHandler;
    protected IMessage mMessageManager;
    protected DownloadTaskProxy mDownloadTaskProxy;
    protected boolean mHasDealChannel;
    protected String mComponentName;
    protected Context mContext;
    public boolean mCursorShowOrHide;
    public GSSDK.GameCursor mGameCursor;
    private boolean mIsNotifyConnected;
    protected boolean mIsNotifyConnectedWaitOP5;
    protected boolean mEntryQueue;
    // 是否在排队中
    protected boolean mInQueued;
    protected OnCloudImageListListener mCloudImageListListener;
    protected OnStreamTypeChangeListener mOnStreamTypeChangeListener;
    // CID
    protected String mCloudId;
    public boolean mIsUserConfig;
    private static String DATA = "data";
    /**
     * STATE_PREPARING has the same value (1) as STATE_CONNECT_PREPARED, and STATE_IDLE equals
     * STATE_DEFAULT (0). A comparison against one of these names also matches the other.
     */
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_ERROR = -1;

    protected OnLivingListener mOnLivingListener;
    public IntroImageInfo mIntroImageInfo;
    private boolean mIsNotifyDisConnected;
    protected boolean isGetCloudServiceSuccess;
    protected OnContronListener mOnContronListener;
    protected BatchCloudOperationListener mBatchCloudOperationListener;
    protected HmScreenMonitor mHmScreenMonitor;
    public boolean X86MousePosInited;
    public HmcpPlayerListener mListener;
    protected String mClipboardContent;

    private String mCli;

    public static final int MSG_HMCP_REPLAY = 0;
    public static final int MSG_HMCP_STOP = 1;
    public static final int MSG_HMCP_REFRESH_STOKEN = 3;
    public static final int MSG_HMCP_VIDEO_DELAY = 5;

    //截屏
    public static final int MSG_SHOW_SCREEN_SHOT = 9; //显示截屏
    public static final int MSG_HIDE_SCREEN_SHOT = 10; //隐藏截屏
    public static final int MSG_SET_SCREEN_BRIGHTNESS = 8; //设置亮度;

    public static final int MSG_VOLUME_SEND = 22;
    public static final int MSG_UPLOAD_FILE_RESPONSE = 33;

    /**
     * SCENE_YES and SCENE_NO are int flags. The scene ids SCENE_IN_QUEUE and SCENE_CONTROL_LOST
     * below are longs with values 1 and 2, so the two sets are different types even where the
     * numbers match.
     */
    protected static final int SCENE_YES = 1;
    protected static final int SCENE_NO = 0;

    protected static final int INPUT_STATUS_VIRTUAL_GAMEPAD_CONNECTED = 200;
    protected static final int OPERATION_SYS_NOTIFY = 201;

    public static final String FPS_PERIOD = "fpsPeriod";


    /**
     * Paired with the static lastCallTime. Text input calls closer together than this interval are
     * meant to be spaced out. INPUT_TEXT_LENGTH caps the text at 256 characters.
     */
    public static final int INPUT_TEXT_CALL_INTERVAL = 1000;
    public static final int INPUT_TEXT_LENGTH = 256;

    protected LocalKeyboardModel localKeyboardModel;

    public static final int GAMEPAD_TYPE_DEFAULT = 0;
    public static final int GAMEPAD_TYPE_XBOX_APP = 1;
    public static final int GAMEPAD_TYPE_PS_APP = 2;
    public static final int GAMEPAD_TYPE_PS_108 = 3;
    public static final int GAMEPAD_TYPE_XBOX_108 = 4;

    public View backGroundView;


    protected Map<String, LongTouchBtnConfig> longTouchBtnConfigMap;

    public CircularProgressIndicatorView mCursorOverLay;
    private DpadMouseModel dpadMouseModel;
    private ArmMouseModel armMouseModel;
    protected IDeviceInput deviceInputManager;


    private EventMappingModel eventMappingModel;

    private long lastY;

    protected boolean mDisableAutoStream;

    public boolean mIsFirstGetCloudService;
    public int mBitRate;
    protected long mClipDataTimestamp;
    protected boolean mEnableVirtualKeyboardView;

    protected boolean mInitVirtualKeyboardViewConfig;

    public boolean mLodingShow;
    public long initTimestamp;

    public JoyStickBean mMappingJoyBean;

    /**
     * Boxed Float, so it starts as null rather than 0.0f until it is assigned. Compare it with a
     * null check, not by unboxing.
     */
    private Float mFunctionSensitivityReportFlag;

    public String mPackageName;

    protected long mPlayerBitRate;

    public int mPlayerState;

    public static final String ALLOW_COMPATIBLE_IPV6 = "allowCompatibleIpv6";
    public static final String ARCHIVED = "archived";
    public static final String ARCHIVE_FROM_BID = "archiveFromBid";
    public static final String ARCHIVE_FROM_USER_ID = "archiveFromUserId";
    public static final String BAND_WIDTH_PEAK = "bandWidthPeak";
    public static final String BAND_WIDTH_PERIOD = "bandWidthPeriod";
    public static final String BITE_RATE = "bitRate";
    public static final int CLICK_BUTTON_NOINPUT = 6;
    public static final String CLIENT_CITY = "clientCity";
    public static final String CLIENT_ISP = "clientISP";
    public static final String CLIENT_PROVINCE = "clientProvince";
    public static final String DECODE_TIME_PERIOD = "decodeTimePeriod";
    /**
     * Default cursor size of 40 by 40, used when no other size is given.
     */
    public static final int DEFAULT_CURSOR_HEIGHT = 40;
    public static final int DEFAULT_CURSOR_WIDTH = 40;
    private static final int DELAY_TIME_TO_REFRESH_STOKEN = 5000;
    public static final String ENABLE_HIGH_BITRATE_TAG = "enable high bitrate-> ";
    public static final int FRAME_COVER_OFF = 11;
    public static final String INTERNET_SPEED = "internetSpeed";
    /**
     * Compile-time constants like this one and the public values here are copied into the classes
     * that use them at compile time. After changing a value, those classes must be recompiled to
     * see it.
     */
    protected static final boolean IS_RECORD_LIFE_CYCLE_EVENT = true;
    public static final String JSON_TAG_OPERATION = "operation";
    public static final String JSON_TAG_STATE_CHANGE_REASON = "stateChangeReason";
    public static final String KEYBOARD_DOWN = "keyDown";
    /**
     * Key state flags are sent as strings: "1" for down and "0" for up. They are not ints or
     * booleans, so compare them with equals.
     */
    public static final String KEYBOARD_DOWN_FLAG = "1";
    public static final String KEYBOARD_UP = "keyUp";
    public static final String KEYBOARD_UP_FLAG = "0";
    public static final String LINK = "LINK";
    public static final String LINK_OPTYPE = "1";
    /**
     * Upper bound for bitrate values. It is 83,647 below Integer.MAX_VALUE (2,147,483,647), so it
     * still fits in an int. Adding more than that to it overflows.
     */
    public static final int MAX_BITRATE = 2147400000;
    public static final int MIN_BITRATE = 0;
    public static final int MORE_POINT_CLICK_TYPE = 2;
    /**
     * Multi-point touch types run from 0 to 3: end, move, click, and move-and-click.
     */
    public static final int MORE_POINT_END_TYPE = 0;
    public static final int MORE_POINT_MOVEANDCLICK_TYPE = 3;
    public static final int MORE_POINT_MOVE_TYPE = 1;
    /**
     * String literals are interned, so this constant is the same object anywhere the text "My
     * Lock" appears in the process. Synchronizing on it shares one monitor with every other such
     * use.
     */
    public static final String MY_LOCK = "My Lock";
    /**
     * -1 is the "not set" value for a resolution or speed test, kept outside the range of valid
     * ids and speeds.
     */
    public static final int NO_SELF_RESOLUTION = -1;
    public static final int NO_SELF_TEST_SPEED = -1;
    public static final int OPERATION_BATTLE_JOIN_PLAYER_IN = 48;
    public static final int OPERATION_BATTLE_JOIN_PLAYER_OUT = 47;
    public static final int OPERATION_BATTLE_MASTER_PLAYER_OUT = 46;
    public static final int OPERATION_DEBUG_SWITCH = 100;
    public static final int OPERATION_EXCHANGE_CONTROL = 57;
    public static final int OPERATION_FORCED_OFFLINE = 22;
    public static final int OPERATION_GAME_ARCHIVING = 32;
    public static final int OPERATION_GAME_CRASH = 18;
    public static final int OPERATION_GAME_EXIT = 56;
    public static final int OPERATION_GAME_OVER = 4;
    public static final int OPERATION_GAME_RESTART = 19;
    public static final int OPERATION_GAME_TIME_COUNT_DOWN = 35;
    public static final int OPERATION_GAME_TIME_HIGHLIGHT = 37;
    public static final int OPERATION_GAME_TIME_UPDATE = 36;
    public static final int OPERATION_GET_CONTRON = 55;
    public static final int OPERATION_HMCP_ERROR = 3;
    public static final int OPERATION_INSTANCE_CRASH = 8;
    public static final int OPERATION_INSTANCE_INITIATING = 10;
    public static final int OPERATION_INTERVAL_TIME = 1;
    public static final int OPERATION_KEEP_ALIVE_TIME_START = 41;
    public static final int OPERATION_KEEP_ALIVE_TIME_STOP = 43;
    public static final int OPERATION_KEEP_ALIVE_TIME_UP = 42;
    public static final int OPERATION_KICKED = 2;
    public static final int OPERATION_LOST_CONTRON = 54;
    public static final int OPERATION_MAINTENANCE_IN_QUEUED = 65;
    public static final int OPERATION_NETWORK_ERROR = 999;
    public static final int OPERATION_NET_TRACE_ROUTE = 45;
    public static final int OPERATION_NO_INPUT_TIMEOUT = 40;
    public static final int OPERATION_OPEN_MORE_SAME_GAME = 21;
    public static final int OPERATION_PAUSED_SAAS_SERVER = 16;
    public static final int OPERATION_PAUSE_SAAS_SERVER = 15;
    public static final int OPERATION_PIN_CODE = 52;
    public static final int OPERATION_QUEUE = 6;
    public static final int OPERATION_QUEUING = 1000;
    public static final int OPERATION_READY_PAUSE_SAAS_SERVER = 14;
    public static final int OPERATION_REFRESH_STOKEN = 11;
    public static final int OPERATION_REFUSE_QUEUE = 7;
    public static final int OPERATION_RESUME_SAAS_SERVER = 13;
    public static final int OPERATION_START_LIVING = 51;
    public static final int OPERATION_STATE_CHANGE_REASON = 58;
    public static final int OPERATION_STOP_LIVING = 53;
    public static final int OPERATION_STREAM_URL = 5;
    public static final int OPERATION_STREAM_URL_PRE = 62;
    public static final int OPERATION_SWITCHING_RESOLUTION = 12;
    public static final int OPERATION_SWITCH_RESOLUTION_FAILURE = 20;
    public static final int OPERATION_TOAST_NO_INPUT = 50;
    public static final int OPERATION_TOAST_TIMEOUT = 99;
    public static final int OPERATION_WAITING = 9;
    public static final int OPERATION_WAIT_STREAMING_CONFIRM = 68;
    public static final int OPERATION_WAIT_STREAMING_TIMEOUT = 69;
    public static final String OP_TYPE = "opType";
    public static final String PAY_PROTO_DATA = "protoData";
    public static final String PAY_STR = "payStr";
    public static final String PLAY_TIME = "playTime";
    public static final String PRIORITY = "priority";
    /**
     * REFRESH_STOKEN_TASK (0) and TIME_OUT_TASK (2) also equal MSG_HMCP_REPLAY and
     * MSG_HMCP_GAMEOVER, so the same caution applies to these values.
     */
    protected static final int REFRESH_STOKEN_TASK = 0;
    /**
     * Selects which URL a token refresh applies to: 0 for input, 1 for screen, 2 for transfer.
     */
    protected static final int REFRESH_STOKEN_TYPE_INPUT_URL = 0;
    protected static final int REFRESH_STOKEN_TYPE_SCREEN_URL = 1;
    protected static final int REFRESH_STOKEN_TYPE_TRANSFER_URL = 2;
    private static final int RTC_CONNECT_TIMEOUT_ERROR = -2;
    public static final long SCENE_CONTROL_LOST = 2L;
    public static final long SCENE_IN_QUEUE = 1L;
    public static final int STATE_CLOUD_SERVICE_PREPARED = 2;
    public static final int STATE_CONNECT_PREPARED = 1;
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_GAME_OVER = 5;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    /**
     * Error and queue states are negative: -1 is error, -2 is queue confirm, -3 is queuing. This
     * keeps them apart from the ordered non-negative states 0 to 5.
     */
    public static final int STATE_QUEUE_CONFIRM = -2;
    public static final int STATE_QUEUING = -3;
    public static final int STATE_SHOW_PROMPT = 4;
    private static final String TAG = "AbsIjkVideoView";
    public static final int TIMER_RUN = 222;
    protected static final int TIME_OUT_TASK = 2;
    public static final String TIPS_MSG = "message";
    public static final int TOUCH_UP_POLICY_NORMAL = 1;
    public static final int TOUCH_UP_POLICY_SPECIAL = 2;
    public static final String VERTICAL_BACKGROUND = "verticalBackground";
    public static final String VIEW_RESOLUTION_HEIGHT = "viewResolutionHeight";
    public static final String VIEW_RESOLUTION_WIDTH = "viewResolutionWidth";
    /**
     * These wait codes (3, 4, 5) reuse the numbers of MSG_HMCP_REFRESH_STOKEN, CLICK_BUTTON_REPLAY
     * and MSG_HMCP_VIDEO_DELAY. They tell apart only when each set is handled on its own. Check
     * both sets before adding a new value.
     */
    protected static final int WAIT_OPERATION_FIVE = 3;
    protected static final int WAIT_OPERATION_STREAMING_CONFIRM = 4;
    protected static final int WAIT_OPERATION_STREAMING_TIMEOUT = 5;
    /**
     * Public and static, so it is one value shared by all views. Anything assigned here stays
     * after a view is gone, until it is overwritten.
     */
    public static CloudPlayInfo cloudPlayInfo;
    /**
     * Static, so every instance of this view in the process shares one last-call timestamp. A call
     * from one view can hold back the next call from another view within INPUT_TEXT_CALL_INTERVAL.
     */
    private static long lastCallTime;
    private static final int[] JOYSTICK_AXES = {0, 1, 11, 14, 12, 13, 15, 16};
    /**
     * The array reference is final, but its elements are not. Because the field is static, a write
     * to it changes the list for every instance.
     */
    protected static final GamePadId[] __GAME_PAD_LIST = {new GamePadId(8380, 21760)};

    public AppSettingsState appSettingsState;
    private GamePadManager.InputChangeListener armInputDeviceChangeListener;
    protected ClipboardManager clipboardManager;
    protected String encryption;
    private EventModel eventModel;
    private InputOpModel inputOpModel;
    private MappingInputTypeModel inputTypeModel;
    protected boolean isNeedShowSwitchSuccess;
    protected boolean isOperationStreamUrlReceived;
    protected boolean isOperationWaitStreamingConfirmReceived;
    /**
     * Boxed Boolean, so null can mean "not set" apart from true and false. Unboxing it in a
     * condition while it is null throws NullPointerException.
     */
    protected Boolean keepLoginStatus;
    private long lastX;
    public InputEditDialog localKeyBoardDialog;
    protected String mAppChannel;
    protected Context mAppContext;
    protected int mAppId;
    protected String mAppName;
    protected String mArchiveFromBid;
    protected String mArchiveFromUserId;
    protected boolean mArchived;
    protected String mAutoSwitchDetectInterval;
    protected String mAutoSwitchDuration;
    protected String mAutoSwitchFrozentime;
    protected String mAutoSwitchPlayTimeDelay;
    protected int mBandWidthPeak;
    protected int mBandWidthPeriod;
    protected boolean mBandwidthDetectionSwitch;
    protected ButtonBarrierConfigBean mButtonBarriersConfig;
    protected int mChangedViewResolutionHeight;
    protected int mChangedViewResolutionWidth;
    protected CloudOperationListener mCloudOperationListener;
    protected ColorMode mColorMode;
    protected String mConfigInfo;
    public ResolutionInfo mCurResolution;
    public Bitmap mCursorBitmap;
    public MouseView mCursorImageView;
    public Bitmap mCustomizationMouseBitmap;
    protected int mDecodeTimePeriod;
    protected String mDelayCalculateInterval;
    protected String mDelayThresholdPercent;
    /**
     * Holds the ids of pointers that are currently down. A set means a repeated down for the same
     * id is stored only once.
     */
    protected HashSet<Integer> mDownPointers;
    protected CloudFileJob mDownloadJob;
    protected String mEventContent;
    protected ExitQueueInBGTimer mExitQueueInBGTimer;
    protected IntentExtraData mExtraData;
    protected String mExtraId;
    protected int mFPSPeriod;
    protected FileDownloadUtil mFileDownloadUtil;
    protected FileUploadBean mFileUploadBean;
    protected FrameDataProxy mFrameDataProxy;
    protected String mGSUrl;
    protected String mGameClipID;
    protected GetCloudImeTransaction mGetCloudImeTransaction;
    protected GyroscopeActivateMode mGyroscopeActivateMode;
    protected GyroscopeHelper mGyroscopeHelper;
    public HMInput mHMInput;
    public IHMInputSender mHMInputSender;
    protected long mHPlayTime;
    protected Handler mHandler;
    private HangUpBatchUploadCountDown mHangUpBatchUpCountDown;
    private HangUpDownCountDown mHangUpDownCountDown;
    private HangUpUpCountDown mHangUpUpCountDown;
    /**
     * Keyed by pointer id. Each id maps to at most one point, so a new point for the same id
     * replaces the old one.
     */
    protected HashMap<Integer, FPoint> mHistoryPoints;
    protected HmFrameCallback mHmFrameCallback;
    private HmSensorManager mHmSensorManager;
    public HmStreamerIPCallback mHmStreamerIPCallback;
    private HmVibratorManager mHmVibratorManager;
    protected InputSourceManager mInputSourceManager;
    private long mInputStartTime;
    public int mJoyStickL2Value;
    public int mJoyStickR2Value;
    public int mJoyStickValue;
    protected Configuration mLastConfiguration;
    private long mLastOperationTimestamp;
    protected HashMap<Integer, FPoint> mLastPoints;
    private String mLastStatus;
    public HashMap<String, String> mMetaInfos;
    public boolean mNeedToSwitchRtmp;
    protected int mNoInputLimitTime;
    /**
     * Same rule as keepLoginStatus: it can be null, and it must be checked before it is unboxed.
     */
    protected Boolean mOpenMultiArchive;
    public IOperationDelayCallback mOperationDelayCallback;
    protected ScreenOrientation mOrientation;
    protected ScreenOrientation mOrientationOrigin;
    protected String mPayStr;
    protected long mPlayerFPS;
}

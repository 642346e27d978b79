package com.privilin.hmcp.widgets;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.PowerManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.ClientImeType;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.HMCameraConfig;
import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.beans.RecordCmdResult;
import com.privilin.hmcp.beans.ReportSysNotifyStatus;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.SerializableMap;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.X86TouchConfig;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.IWsMessage;
import com.privilin.hmcp.business.MouseMotionEventDispatcher;
import com.privilin.hmcp.business.PluginContext;
import com.privilin.hmcp.business.StreamingMonitor;
import com.privilin.hmcp.business.TransferHelper;
import com.privilin.hmcp.business.VideoViewDelayReportManager;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.business.display.HmScreenMonitorConfig;
import com.privilin.hmcp.cloud.job.CloudFileJob;
import com.privilin.hmcp.cloud.job.JobExecutor;
import com.privilin.hmcp.device.gamepad.adapter.SpecialTriggerButtonAdapter;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.TouchMode;
import com.privilin.hmcp.input.HMInputConfig;
import com.privilin.hmcp.input.listener.HMInputCallback;
import com.privilin.hmcp.input.sender.HMInputSenderFactory;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.IVideoDelayCallback;
import com.privilin.hmcp.listeners.OnRequestAliveListener;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.listeners.SwitchIMECallback;
import com.privilin.hmcp.model.GameCursorModel;
import com.privilin.hmcp.model.TokenTimeStampModel;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.model.TvModel;
import com.privilin.hmcp.model.VibratorModel;
import com.privilin.hmcp.model.X86ResetInputDeviceModel;
import com.privilin.hmcp.utils.CacheUtil;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import com.privilin.hmcp.widgets.virtualkey.VirtualKeyboardSurfaceView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.zallenor.HmDataReportToSaasSdk;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionCallback;
import org.webrtc.haima.listeners.HmPermissionHandler;

import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * 游戏视频视图
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
    /**
     * 渲染View
     */
    public IRenderViewBase mRenderView;

    /**
     * 串流地址
     */
    protected String screenUrl;
    protected SwitchStreamTypeData switchStreamTypeData;
    protected int verticalBackground;
    /**
     * 最后一次屏幕的宽高比
     */
    protected float mLastScreenAspectRatio;
    /**
     * 串流库录制命令执行结果
     */
    protected RecordCmdResult mRecordResult;
    /**
     * 窗口尺寸
     */
    protected int mShowWidth, mShowHeight;
    protected boolean mIsCustomPlayer;
    protected int mStreamingMode;
    /**
     * 截屏请求配置
     */
    protected ScreenShotManager.ScreenShotConfig mScreenShotConfig;
    protected Bitmap mScreenShotBitmap;
    protected ScreenShotManager mScreenShotManager;
    /**
     * A CountDownLatch cannot be reset. After it reaches zero every await() returns at once, so
     * each wait needs a new latch.
     */
    protected CountDownLatch screenShotCompletionLatch;
    protected StreamingMonitor mStreamingMonitor;
    protected ImageView screenShotCover;
    /**
     * 网络状态具体类型
     */
    protected int currentNetType;
    /**
     * 窗口是否在后台
     */
    protected boolean isBackground;
    /**
     * 网络是否可用
     */
    protected boolean isNetworkOk;
    protected boolean closeStream;
    protected boolean mIsAllowCompatibleIPV6;//是否允许兼容IPV6
    protected long startPlayTime;
    protected ImageView screenCover;
    protected boolean isStartPlayCallBack;
    public boolean isCallbackFirstFrameArrived;
    protected boolean isFirstFrameArrived;

    protected SurfaceTexture surfaceTexture;
    protected float streamScale;
    /**
     * 虚拟键盘状态
     */
    public boolean mVirtualKeyboardVisible;
    /**
     * 播放器句柄
     */
    protected IMediaPlayer mMediaPlayer, mAudioPlayer;
    /**
     * 当前播放器状态
     */
    public int mCurrentState;
    protected int mTargetState;
    protected TimeOutTask mTimeOutTask;
    protected ISeiListener mSeiListener;
    protected HmDataReportToSaasSdk mSeiReportMgr;
    protected int mSeiDataSwitch;
    protected int mSeiDataReportInterval;
    protected HmcpRequest mRequestManager;
    protected PluginContext mPluginContext;
    protected OnRequestAliveListener mRequestKeepAliveListener;
    protected IVideoDelayCallback mVideoDelayCallback;
    protected IStreamModel streamModel;

    /**
     * Being volatile, a newly assigned manager is visible to other threads. The field can still
     * change between two reads, so copy it to a local before a null check and use.
     */
    protected volatile VideoViewDelayReportManager videoViewDelayReportManager;
    protected String mProtoData;
    /**
     * Being a boxed Boolean, null is a third state distinct from false. Unboxing null into a
     * boolean throws NullPointerException.
     */
    protected Boolean enableHighBitrate;
    protected boolean enableHighBitrateRequesting;
    protected boolean checkAccessWhenSwitchResolution;
    public HmVirtualTextureView mVirtualDeviceLayout;
    public int screenWidth, screenHeight;

    public int currentApkType;
    public boolean turnOffVideo;
    public int decodeType;

    public VirtualKeyboardSurfaceView mVirtualKeyboardSurfaceView;
    public boolean mSwitchAuto;
    public boolean isGameStart;
    protected boolean isStartIM;
    /**
     * WebSocket管理器
     */
    protected IWebSocket mWebSocketManager;
    protected UserInfo mUserInfo;
    protected String mUserDeviceInfo;
    protected long mBaseConnectInputTime;

    protected float mSpeed;

    public GamePlatformType mGamePlatformType;
    protected long scene;

    protected boolean mUserConfigVirtualKeyboardView;
    protected boolean userConfigEnableShareStream;

    /**
     * Declared final with no initializer, so every constructor must assign it exactly once.
     */
    public final float overLaySizeTimes;
    public TouchMode mTouchMode;
    public VirtualOperateType mDefaultOperateType;
    /**
     * Null is a state of its own here; compare with Boolean.TRUE.equals(...) rather than unboxing.
     */
    public Boolean isShowOrHideChanged;
    private Boolean lastCursorShowHide;

    private long mResolutionSwitchStartTime;

    public List<TipsInfo> mTipsInfo;

    public List<ResolutionInfo> mResolutionList;

    public ResolutionInfo mSetResolution;

    private ResolutionInfo mResolutionNow;

    public int mSelfResolutionId;

    public ResolutionInfo resolutionInfo;

    public String screenResolution;

    /**
     * 声音管理
     */
    protected float currentSound;//音量
    protected boolean isAudioMute;//是否静音
    protected boolean isGetControl;
    protected boolean userConfigNativeDpadGame;
    protected String promptMsg;
    private X86TouchConfig x86TouchConfig;
    protected X86ResetInputDeviceModel x86ResetInputDeviceModel;
    /**
     * Boxed, so it may be null; reading it into an int while null throws NullPointerException.
     */
    protected Integer mKeepAliveTimeSec;

    protected boolean SASS_SERVER_MAINTENANCE;
    protected boolean isShowTime;
    protected String mSaveArchiveUidMultiArchive;
    protected String mSaveArchiveBidMultiArchive;
    protected Boolean mSaveArchiveMultiArchive;
    protected String mVInputUrl;
    protected SerializableMap mTransmissionDataToSaas;
    public GlobalConfig mGlobalConfig;
    public boolean mHasOperatePermission;//是否赋予操作权限
    /**
     * PC鼠标模式
     */
    private boolean mIsPCMouseMode;//当前状态
    /**
     * Being volatile gives visibility only; a read-modify-write such as ++ on this value is not
     * atomic.
     */
    protected volatile int mLastOperateDeviceId;
    protected int mCurrentInputDevice;
    /**
     * Boxed Float; null must be handled before any arithmetic on it.
     */
    private Float mSensitivityReportFlag;
    protected IMEConfig mIMEConfig;
    protected ClientImeType mClientImeType;
    private Map<String, Object> jsonMap;
    /**
     * A plain HashMap is not thread-safe; access from more than one thread needs outside locking.
     */
    protected HashMap<String, HmPermissionCallback> mPermissionCBs;
    /**
     * Capacity is fixed when the queue is built. Once it is full, offer() returns false and add()
     * throws IllegalStateException. Null elements are rejected.
     */
    protected ArrayBlockingQueue<String> mPermissionQueue;
    protected TransferHelper mTransferHelper;

    protected String mToken;
    protected String mUid;


    private int currentVolume;
    private MessageType mMessageType;

    private BroadcastReceiver networkReceiver;
    private BroadcastReceiver volumeChangeReceiver;
    protected int mRefreshStokenCount;
    protected HmcpUIListener uiListener;
    private boolean isRelease;
    protected boolean isReconnectStream;
    /**
     * Unboxing this while it is null throws NullPointerException.
     */
    public Boolean mFinishByServer;
    protected int mWsReconnectCount;
    protected int waitingUsersNum;
    protected IWsMessage mWsMessageManager;
    protected OnSendWsMessageListener wsMessageListener;
    protected int mInstanceWsReconnectCount;
    protected ScreenOrientation screen;
    public JSONObject object;
    protected boolean sendStopIMEOneShot;
    public TouchUtil mTouchUtil;
    protected int mInstanceReconnectCount;
    protected int mTransferReconnectCount;

    private Activity mScreenActivity;
    private float[] mCutOutsHeightPercent;

    private int mViewFrameRate;//帧率
    protected int mClockDiffUse;
    private TvModel tvModel;
    private TvBattleModel tvBattleMode;
    protected long mIntervalMillis;

    public boolean TV_ROTATE = false;
    public String fixedGamepadVendorId = "";
    /**
     * Both keys are final with no initializer and must be assigned in every constructor.
     */
    public final String CACHE_EVENT_MORE_POINT_MOVE;
    public final String CACHE_EVENT_KEYBOARD_DIRECTION;

    protected Runnable mRequestAliveTimer;
    protected Runnable mStopAliveTimer;
    /**
     * 上传云文件
     */
    protected CloudFileJob mUploadJob;
    protected JobExecutor mUploadX86JobExecutor;
    /**
     * 鼠标光标大小
     */
    protected int mCursorWidth;
    protected int mCursorHeight;
    protected int mPriority;
    protected HMCameraConfig mCameraConfig;
    private int mPendingCaptureWidth;
    private int mPendingCaptureHeight;
    private int mPendingCaptureFps;
    private String mPendingCaptureDeviceId;
    private boolean mHasPendingCapture;
    private boolean mCameraFlipX;
    private boolean mCameraFlipY;
    public String mCurrentCameraDeviceId;
    public boolean mIsCameraCapturing;
    public HMInputConfig mHMInputConfig;
    public HMInputSenderFactory mHMInputFactory;

    private RequestImageListCountDown mRequestImageListTimer;
    protected boolean isRequestImageListTimeout;
    protected String mStreamType;
    protected ELivingCapabilityStatus mLivingCapabilityStatus;

    protected boolean mStretchMode;
    protected ReconnectAccess mReconnectAccess;
    protected RefreshStokenTask mRefreshStokenTask;
    public boolean isRecordOn;
    /**
     * 重刷直播流的reason字段
     */
    protected String mResfreshStokenReasons;
    /**
     * These final values have no initializer, so each constructor must set every one of them
     * before it completes.
     */
    private final int MIN_AMPLITUDE;
    private final int MAX_AMPLITUDE;
    private final int DEFAULT_VIBRATOR_AMPLITUDE;
    private final int MAX_X86_AMPLITUDE;
    private final float VIBRATOR_CONVERSION;
    protected VibratorModel vibratorModel;
    /**
     * Final and without an initializer, so this key and the values below are all fixed during
     * construction.
     */
    private final String QUIT_TYPE;
    private final int QUIT_TYPE_VALUE_TIME_LIMIT;
    private final int QUIT_TYPE_VALUE_PROCESS_KILLED;
    private final int QUIT_TYPE_VALUE_EXCEPTION_EXIT;
    private final int QUIT_TYPE_VALUE_OWNER_EXIT;
    protected boolean mIsAhead;
    private ReportSysNotifyStatus mReportSysNotifyStatus;

    protected int curConnectState;
    protected int curCloudServiceState;
    protected WebSocketManager.SimpleInstanceConnectionHandler simpleInstanceWsServerConnectionHandler;
    /**
     * Final, so it is fixed during construction and cannot change afterwards.
     */
    protected final int SAAS_WS_DELAY;
    /**
     * The flag's state lives in the AtomicBoolean object. Assigning a new instance to this
     * non-final field drops whatever was set on the old one.
     */
    protected AtomicBoolean isExtraConfigRequestSuccess;
    /**
     * A WakeLock is reference-counted by default, so each acquire() needs a matching release().
     * Releasing one that is not held throws a RuntimeException.
     */
    protected PowerManager.WakeLock mWakeLock;
    protected float mInternetSpeed;
    private boolean hasWakeLockPermission;

    protected AtomicBoolean isConfigSuccess;
    protected String languageFromApp;
    protected int mViewResolutionWidth, mViewResolutionHeight;
    protected int mTouchUpPolicy;

    /**
     * Both of these are boxed and may be null; check before unboxing.
     */
    protected Integer dataTrafficOwner;
    protected Integer mDevicePixelRatio;

    private IRenderViewBase measuredRenderView;
    protected HmScreenMonitorConfig mScreenMonitorConfig;
    /**
     * Each java.util.Timer keeps its own background thread until cancel() is called. An entry must
     * be cancelled before it is removed or replaced, or its thread keeps running.
     */
    private HashMap<Integer, Timer> longPressTimers;

    private MouseMotionEventDispatcher mouseMotionEventDispatcher;

    public boolean isExchangeControl;
    protected boolean mIsGyroscopeEnable;
    protected boolean mIsGamepadToMouse;
    protected float mDpadMouseMoveStep;
    /**
     * ConcurrentHashMap throws NullPointerException on a null key or value, so a missing value
     * must be left out rather than stored.
     */
    protected ConcurrentHashMap<String, String> downEventMap;
    private long webSocketUrlTimeStamp;
    private long updateTimeMs;

    private TokenTimeStampModel tokenTimeStampModel;

    private GameCursorModel gameCursorModel;
    private boolean nativeDpadGame;
    private boolean isHandleInputEvent;

    private boolean enabelShareStream;
    private boolean keyLockStatusFlag, capsLockFlag, mAutoShowInput;
    /**
     * Null, true and false are three separate states; unboxing a null value throws.
     */
    private Boolean mIsPCMouseModeWithClient;
    private boolean positionPercentageEnable;


    private float mTmpUnknownToolTypeDownLocationY;
    private int mSceneMethod;
    /**
     * The list holds boxed integers, so remove(int) drops by index while remove(Integer) drops by
     * value. With [2, 5, 7], remove(2) takes out the 7, and remove(Integer.valueOf(2)) takes out
     * the 2.
     */
    private final List<Integer> splitterOperateOrder;
    /**
     * get() for a device id not yet stored returns null, and assigning that to a float throws
     * NullPointerException. Ids that are not present need a default here and in the next map.
     */
    private final Map<Integer, Float> deviceL2AxisCache;
    private final Map<Integer, Float> deviceR2AxisCache;
    //拔插手柄记录
    private boolean isPlugged;
    /**
     * The reference is final but the contents can change; a Set keeps each device id at most once,
     * so adding a duplicate has no effect.
     */
    private final Set<Integer> deviceAtRestInGenericSet;
    private String firstDeviceVendorId;
    private String curOperateVendorId;
    public String mKeyboardConfigJsonApp;
    private boolean mAllowOnConfigurationChanged;
    /**
     * StringBuilder is not synchronized, so appends from more than one thread need outside
     * locking.
     */
    private StringBuilder eventBuilder;
    private long intervalBegin;
    private SpecialTriggerButtonAdapter specialTriggerButtonAdapter;
    private boolean mX86ChineseEnglishIsEnglish;
    Paint paint;
    Point point;
    private SwitchIMEAckTimer switchIMEAckTimer;

    protected SwitchIMECallback mSwitchIMECallback;

    protected ClipboardManager.OnPrimaryClipChangedListener primaryClipChangedListener;

    /**
     * Final, so this listener is set once during construction and cannot be replaced later.
     */
    private final HmIMEManager.HmKeyBoardListener hmKeyBoardListener;

    private WaitOperationFive mWaitOperationFive;
    private WaitOperationStreamingConfirm mWaitOperationStreamingConfirm;
    private WaitOperationStreamingTimeOut mWaitOperationStreamingTimeOut;

    /**
     * Both callbacks are final and are assigned once during construction.
     */
    private final CacheUtil.Listener mCacheListener;
    private final HMInputCallback mHMInputCallback;

    protected int streamWidth, streamHeight;
}

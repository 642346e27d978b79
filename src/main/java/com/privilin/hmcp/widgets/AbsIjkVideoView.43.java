package com.privilin.hmcp.widgets;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.ClientImeType;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.HMCameraConfig;
import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ReportInput;
import com.privilin.hmcp.beans.ReportSysNotifyStatus;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.MouseMotionEventDispatcher;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.TransferHelper;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.business.display.HmScreenMonitor;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.gamepad.adapter.SpecialTriggerButtonAdapter;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.CloudPlayerKeyboardStatus;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.input.HMInputConfig;
import com.privilin.hmcp.input.listener.HMInputCallback;
import com.privilin.hmcp.input.sender.HMInputSenderFactory;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.model.GameCursorModel;
import com.privilin.hmcp.model.LocalKeyboardModel;
import com.privilin.hmcp.model.TokenTimeStampModel;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.websocket.WebSocketConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.listeners.HmPermissionCallback;
import org.webrtc.haima.listeners.HmPermissionHandler;

import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * Abstract base view for the cloud player. The constructor assigns fields declared in other parts
 * of this class and then calls init(context) last, so init always sees every listener and default
 * set here.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener,
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
    private static final String TAG = "AbsIjkVideoView";

    public InputEditDialog localKeyBoardDialog;
    protected LocalKeyboardModel localKeyboardModel;
    protected Context mAppContext;
    protected String mEventContent;
    protected Handler mHandler;
    protected HmScreenMonitor mHmScreenMonitor;
    protected ScreenOrientation mOrientation;
    protected ScreenOrientation mOrientationOrigin;
    public int mPlayerState;
    public IRenderViewBase mRenderView;
    protected int mShowHeight;
    protected int mShowWidth;
    protected String mVInputUrl;
    protected String screenUrl;
    protected IStreamModel streamModel;
    public final String CACHE_EVENT_MORE_POINT_MOVE = "morePointMove";
    public final String CACHE_EVENT_KEYBOARD_DIRECTION = "keyboardDirection";

    /**
     * Vibration amplitudes on the 0..255 scale; MAX_X86_AMPLITUDE is the wider 16-bit scale.
     */
    private final int MAX_AMPLITUDE = 255;
    private final int MIN_AMPLITUDE = 1;
    private final int DEFAULT_VIBRATOR_AMPLITUDE = 128;
    private final int MAX_X86_AMPLITUDE = 65535;
    /**
     * Equals MAX_AMPLITUDE / MAX_X86_AMPLITUDE (255 / 65535 = 1/257), so scaling 65535 by it gives
     * 255 and scaling 257 gives 1.
     */
    private final float VIBRATOR_CONVERSION = 0.0038910506f;

    protected ConcurrentHashMap<String, String> downEventMap = new ConcurrentHashMap<>();
    public String mKeyboardConfigJsonApp = "";
    protected int mCurrentInputDevice = 0;
    /**
     * Key and values for the quit reason; -1 marks an exceptional exit and the positive values are
     * distinct reasons.
     */
    private final String QUIT_TYPE = "quitType";
    private final int QUIT_TYPE_VALUE_TIME_LIMIT = 1;
    private final int QUIT_TYPE_VALUE_PROCESS_KILLED = 2;
    private final int QUIT_TYPE_VALUE_EXCEPTION_EXIT = -1;
    private final int QUIT_TYPE_VALUE_OWNER_EXIT = 3;
    protected boolean SASS_SERVER_MAINTENANCE = false;
    /**
     * Stays null until a keep-alive time is assigned.
     */
    protected Integer mKeepAliveTimeSec = null;
    protected boolean isShowTime = true;
    protected boolean sendStopIMEOneShot = false;
    /**
     * Two entries, both starting at 0.
     */
    private float[] mCutOutsHeightPercent = new float[]{0.0f, 0.0f};
    protected int verticalBackground = -1;
    protected float mInternetSpeed = -1.0f;
    public int mSelfResolutionId = -1;
    protected float mLastScreenAspectRatio = 0.0f;
    protected boolean mIsAllowCompatibleIPV6 = false;
    /**
     * 是否是自定义解码渲染
     */
    protected boolean mIsCustomPlayer = false;
    protected String languageFromApp = null;
    protected int mStreamingMode = 0;
    protected boolean isBackground = false;
    protected boolean isNetworkOk = true;
    protected int currentNetType = -1;//当前网络类型
    protected boolean closeStream = true;
    protected int curConnectState = 0;
    protected int curCloudServiceState = 0;
    public boolean isRecordOn = false;
    protected int mRefreshStokenCount = 0;
    protected int mInstanceReconnectCount = 0;
    protected int mInstanceWsReconnectCount = 0;
    protected int mTransferReconnectCount = 0;
    protected int mClockDiffUse = 0;
    protected long mIntervalMillis = 1000L;
    protected int mCursorWidth = 40;
    protected int mCursorHeight = 40;
    protected boolean isRequestImageListTimeout = false;
    public boolean mVirtualKeyboardVisible = false;
    protected HMCameraConfig mCameraConfig = new HMCameraConfig();
    private int mPendingCaptureWidth = 0;
    private int mPendingCaptureHeight = 0;
    private int mPendingCaptureFps = 0;
    private String mPendingCaptureDeviceId = null;
    private boolean mHasPendingCapture = false;
    private boolean mCameraFlipX = false;
    private boolean mCameraFlipY = false;
    public String mCurrentCameraDeviceId = null;
    public boolean mIsCameraCapturing = false;
    public GlobalConfig mGlobalConfig = new GlobalConfig();
    protected IMEConfig mIMEConfig = new IMEConfig();
    protected ClientImeType mClientImeType = new ClientImeType();
    protected int mSeiDataSwitch = 0;
    protected int mSeiDataReportInterval = 1;
    protected float currentSound = 1.0f;
    protected boolean isAudioMute = false;
    protected boolean checkAccessWhenSwitchResolution = false;
    protected boolean isGetControl = false;
    /**
     * Null means no value has been chosen yet, which is distinct from false.
     */
    protected Boolean enableHighBitrate = null;
    protected boolean enableHighBitrateRequesting = false;
    private Map<String, Object> jsonMap = new HashMap<>();
    private long webSocketUrlTimeStamp = -1L;
    protected boolean isStartIM = false;
    protected HashMap<String, HmPermissionCallback> mPermissionCBs = new HashMap<>();
    /**
     * Fair queue with a fixed capacity of 20 pending permission requests; offers beyond that are
     * refused while it is full.
     */
    protected ArrayBlockingQueue<String> mPermissionQueue = new ArrayBlockingQueue<>(20, true);
    protected TransferHelper mTransferHelper = null;
    private int currentVolume = -1;
    private MessageType mMessageType = MessageType.PAY_TYPE;
    private ReportSysNotifyStatus mReportSysNotifyStatus = new ReportSysNotifyStatus();
    protected long scene = 0L;
    protected boolean isReconnectStream = false;
    protected boolean isStartPlayCallBack = false;
    public boolean isCallbackFirstFrameArrived = false;
    protected int mTouchUpPolicy = 1;
    /**
     * Volatile so a device id written on one thread is seen by reads on other threads.
     */
    protected volatile int mLastOperateDeviceId = -1;
    /**
     * Synchronized list; iterating it still needs a lock on the list itself.
     */
    private final List<Integer> splitterOperateOrder = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, Float> deviceL2AxisCache = new ConcurrentHashMap<>();
    private final Map<Integer, Float> deviceR2AxisCache = new ConcurrentHashMap<>();
    private final Set<Integer> deviceAtRestInGenericSet = new HashSet<>();
    protected boolean isFirstFrameArrived = false;
    private int mSceneMethod = 0;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public int currentApkType = 0;
    public boolean turnOffVideo = false;
    public int decodeType = 1;
    public boolean mSwitchAuto = false;
    public boolean isGameStart = false;
    public int mCurrentState = 0;
    protected int mTargetState = 0;
    protected IMediaPlayer mMediaPlayer = null;
    protected IMediaPlayer mAudioPlayer = null;
    private boolean isRelease = false;

    public AbsIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLivingCapabilityStatus = ELivingCapabilityStatus.UNKNOWN;
        mStretchMode = false;
        mGamePlatformType = GamePlatformType.ARM;
        mX86ChineseEnglishIsEnglish = true;
        mHasOperatePermission = true;
        overLaySizeTimes = 1.8f;
        mTouchMode = Constants.DEFAULT_TOUCH_MODE;
        mDefaultOperateType = null;
        isShowOrHideChanged = null;
        lastCursorShowHide = null;
        longPressTimers = new HashMap<>();
        mIsGamepadToMouse = false;
        mDpadMouseMoveStep = 0.21f;
        mIsGyroscopeEnable = false;
        isExchangeControl = false;
        mIsPCMouseMode = false;
        mIsPCMouseModeWithClient = null;
        dataTrafficOwner = null;
        mDevicePixelRatio = null;
        hasWakeLockPermission = true;
        isExtraConfigRequestSuccess = new AtomicBoolean(false);
        isConfigSuccess = new AtomicBoolean(false);
        mouseMotionEventDispatcher = new MouseMotionEventDispatcher();
        tokenTimeStampModel = new TokenTimeStampModel();
        nativeDpadGame = false;
        enabelShareStream = false;
        isHandleInputEvent = true;
        keyLockStatusFlag = false;
        capsLockFlag = false;
        mAutoShowInput = true;
        isPlugged = false;
        firstDeviceVendorId = "";
        curOperateVendorId = "";
        mFinishByServer = null;
        mHMInputFactory = new HMInputSenderFactory();
        mHMInputConfig = new HMInputConfig();
        updateTimeMs = 0L;
        positionPercentageEnable = false;
        gameCursorModel = new GameCursorModel();
        specialTriggerButtonAdapter = new SpecialTriggerButtonAdapter();
        mAllowOnConfigurationChanged = true;
        simpleInstanceWsServerConnectionHandler = new WebSocketManager.SimpleInstanceConnectionHandler() {
            @Override
            public void onClockDiffChange(long currentTime, int diff) {
            }

            // Runs once the screen socket is up: recording starts first, then the IME list,
            // sensors, orientation and screen monitor follow in that order.
            @Override
            public void onConnect(boolean isReconnect) {
                LogUtils.e(WebSocketConnection.TAG, "onConnect connect2InstanceWsServer, screenUrl=" + screenUrl + "isReconnect=" + isReconnect);
                LogUtils.i(TAG, "====connectWsServer onConnect Success====");

                CountlyUtil.recordEvent("12402");
                sendWsMessageRecord("START_RECORD");
                requestIMEList();
                initSensor();
                sendScreenOrientation();
                registerScreenMonitor();
            }

            @Override
            public void onDisconnect(int code, String reason, boolean showPrompt) {
                LogUtils.e(WebSocketConnection.TAG, "onDisconnect connect2InstanceWsServer, screenUrl=" + screenUrl + "reason=" + reason + "showPrompt=" + showPrompt);
                RecordHelper.getsInstance().stop(true);
                LogUtils.i(TAG, "==== connectWsServer onDisconnect====");
                // 1: screen connection
                boolean isRefreshStoken = isNeedRefreshStoken(1);
                // Empty on the first drop; otherwise it records how many reconnects have already
                // failed.
                String msg = mInstanceWsReconnectCount > 0 ? ("第 " + mInstanceWsReconnectCount + " 次重连失败") : "";
                ReportBaseError reportBaseError = new ReportBaseError("" + code, reason + "," + msg);
                // In the background nothing is reported or retried; stopSensor() at the end still
                // runs in every case.
                if (!isBackground) {
                    CountlyUtil.recordEvent("12403", JsonUtil.toJsonString(reportBaseError));
                    if (isNetworkOk) {
                        CountlyUtil.recordEvent("12404", JsonUtil.toJsonString(new ReportInput(URLEncoder.encode(mVInputUrl))));
                        // no retry while the server is under maintenance or the player is disabled (state 5)
                        if (!SASS_SERVER_MAINTENANCE && mPlayerState != 5 && mCurrentState != 5) {
                            if (isRefreshStoken) {
                                resetState();
                                CountlyUtil.recordErrorEvent("screen disconnected and refresh stoken ,retry max time:" + Constants.WS_RETRY_MAX_TIMES);
                                // The old socket is torn down before a new token is requested, so
                                // no connection outlives the stale token.
                                disconnectSocketIo(false, true, false);
                                refreshStoken(0, "InstanceWsServer Socket connect lost", false);
                                LogUtils.d(TAG, "refresh token");
                            } else {
                                disconnectSocketIo(false, true, false);
                                // Reconnects after 30 ms. The counter is only bumped when the
                                // retry actually runs, so the message above counts attempts
                                // already made.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInstanceWsReconnectCount++;
                                        connectWsServer(screenUrl);
                                    }
                                }, 30L);
                            }
                        }
                    } else {
                        CountlyUtil.recordEvent("12305", JsonUtil.toJsonString(reportBaseError));
                    }
                }
                stopSensor();
            }

            @Override
            public void onFirstDiffClockSuccess(long currentTime) {
            }

            @Override
            public void onHeartBeatSuccess() {
            }

            @Override
            public void onMessage(byte[] data, boolean isBinary) {
                notifyCapScreen(data);
            }

            @Override
            public void onTextMessage(final String payload) {
                DialogHelper.logInfoTwoStrings("====onInputMessageWsServer7682=====", payload, TAG);
                CountlyUtil.recordEvent("12904", StringUtils.encodeToBase64String(getMessage("===receive WsMessage===" + payload)));
                // A true result means the payload was consumed and must not reach the general
                // dispatcher.
                if (handleWSMsg(payload)) {
                    return;
                }
                wsServerMessageDispatcher(payload);
            }
        };
        //IME
        hmKeyBoardListener = new HmIMEManager.HmKeyBoardListener() {

            @Override
            public boolean onKeyBoardShowHeight(final int height) {

                // On X86 the keyboard height is not forwarded, and false tells the IME manager
                // nothing was handled.
                if (mGamePlatformType == GamePlatformType.X86) {
                    LogUtils.e(TAG, "==onKeyBoardShowHeight====");
                    return false;
                }

                // Zero means "not measured yet"; screen size is read lazily and then cached.
                if (screenWidth == 0) {
                    screenWidth = ConfigUtil.getScreenWidth(getContext());
                }

                if (screenHeight == 0) {
                    screenHeight = ConfigUtil.getScreenHeight(getContext());
                }
                // With no video size set, the video is assumed to fill the screen.
                mShowHeight = mShowHeight == 0 ? screenHeight : mShowHeight;

                mShowWidth = mShowWidth == 0 ? screenWidth : mShowWidth;

                StringBuilder logBuilder = new StringBuilder("<==开启键盘状态 高度: ").append(height)
                        .append(";screenHeight: ").append(screenHeight)
                        .append(";mShowHeight: ").append(mShowHeight)
                        .append(";screenWidth: ").append(screenWidth)
                        .append(";mShowWidth: ");
                DialogHelper.appendIntAndLog(logBuilder, mShowWidth, TAG);

                // A height equal to the gap between the screen sides, e.g. 2400 - 1080 = 1320,
                // comes from a rotation rather than a keyboard, so it is ignored.
                if (height == Math.abs(screenWidth - screenHeight)) {
                    LogUtils.i(TAG, "横竖屏切换，忽略键盘状态；");
                    return false;
                }

                int videoShowScreenHeight = 0;
                int videoShowEdgeHeight = 0;
                // Landscape uses the shorter side as height and portrait the longer one. Any other
                // orientation leaves both at 0, which yields the default 0.5 below.
                int orientationState = mAppContext.getResources().getConfiguration().orientation;
                if (orientationState == Configuration.ORIENTATION_LANDSCAPE) {
                    videoShowScreenHeight = Math.min(screenHeight, screenWidth);
                    videoShowEdgeHeight = Math.min(mShowHeight, mShowWidth);
                } else if (orientationState == Configuration.ORIENTATION_PORTRAIT) {
                    videoShowScreenHeight = Math.max(screenHeight, screenWidth);
                    videoShowEdgeHeight = Math.max(mShowHeight, mShowWidth);
                }

                // Example, portrait, screen 1080x2400, video 1080x2000: offset 400, so the
                // keyboard edge is measured from the letterbox (half of 400 = 200). A 900 px
                // keyboard with input offset 0 gives (900 - 200) / 2000 = 0.35.
                int offsetHeight = videoShowScreenHeight - videoShowEdgeHeight;
                int heightDiff = height - offsetHeight / 2;
                int inputShowOffset = HmIMEManager.getInstance().getInputOffset();

                // share of the video height covered by the keyboard, 0.5 when it can't be computed
                float heightScale = 0.5f;
                if (videoShowEdgeHeight != 0) {
                    heightScale =
                            ((float) (heightDiff + inputShowOffset)) / ((float) videoShowEdgeHeight);
                }

                // Anything outside 0..1 is reported and replaced by 0.5, so the instance never
                // gets an impossible ratio.
                if (heightScale > 1 || heightScale < 0) {
                    CountlyUtil.recordErrorEvent("heightScale error: " + "inputShowOffset" + inputShowOffset + ",surfaceHeight:" + videoShowEdgeHeight + "," + "height:" + height);
                    heightScale = 0.5f;
                }

                // Locale.US keeps the decimal point a dot whatever the device locale; %f gives six
                // decimals, e.g. "IME:KBH:0.350000".
                mEventContent = String.format(Locale.US, "IME:KBH:%f", heightScale);

                sendKeyboardHeightPercent(mEventContent);

                return true;
            }

            @Override
            public boolean onKeyBoardHide() {

                // On X86 only the local input dialog is closed; the instance is not told and false
                // is returned.
                if (mGamePlatformType == GamePlatformType.X86) {
                    LogUtils.e(TAG, "===onKeyBoardHide====");
                    if (localKeyBoardDialog != null && localKeyBoardDialog.isShowing()) {
                        localKeyBoardDialog.dismiss();
                    }
                    return false;
                }

                // The listener is stopped before StopIM is sent, so later height events do not
                // re-send a keyboard height.
                stopKeyboardListener();

                sendToInstanceMsg("IME:StopIM");
                callbackCloudPlayerKeyboardStatusChanged(
                        CloudPlayerKeyboardStatus.CLOUD_PLAYER_KEYBOARD_STATUS_HIDE);

                // When the screen monitor is enabled the current orientation is kept; otherwise
                // the video returns to the orientation it had before the keyboard opened.
                if (mOrientation != mOrientationOrigin) {
                    LogUtils.i(
                            TAG,
                            "隐藏键盘：切回原视频方向；" + mOrientationOrigin + "当前方向：" + mOrientation);
                    if (mHmScreenMonitor != null && mHmScreenMonitor.isEnable()) {
                        setScreenOrientationForKeyboard(mOrientation, mRenderView);
                    } else {
                        setScreenOrientationForKeyboard(mOrientationOrigin, mRenderView);
                    }
                }

                // localKeyboardModel must already be set when the keyboard hides; its text is
                // cleared and its state reset to 0.
                localKeyboardModel.clearText();
                localKeyboardModel.changeState(0);

                return true;
            }

            @Override
            public void onError() {
                LogUtils.e(TAG, "监听键盘状态失败");
            }

            @Override
            public void onKeyBoardFlowMode() {

                if (mGamePlatformType == GamePlatformType.X86) {
                    return;
                }

                LogUtils.i(TAG, "进入输入法软键盘悬浮模式");
                // Floating keyboard mode covers none of the video, so a ratio of 0 is sent.
                mEventContent = String.format(Locale.US, "IME:KBH:%f", 0.0f);
                sendKeyboardHeightPercent(mEventContent);
            }
        };
        mWsReconnectCount = 0;
        waitingUsersNum = 0;
        mResfreshStokenReasons = "";
        eventBuilder = new StringBuilder();
        mBaseConnectInputTime = 0L;
        // Monotonic clock, so the interval is not affected by wall-clock changes.
        intervalBegin = SystemClock.elapsedRealtime();
        streamWidth = 0;
        streamHeight = 0;
        paint = new Paint();
        point = new Point();
        mSpeed = 0.0f;
        // Delay used by the SaaS socket logic, in that code's own unit.
        SAAS_WS_DELAY = 2;
        mIsAhead = false;
        // Only logs connection results; it takes no action on failure or timeout.
        mCacheListener = new ConnectInputListener() {
            @Override
            public void onConnectSuccess(String targeHost) {
                LogUtils.d(TAG, "onConnectSuccess targeHost: " + targeHost);
            }

            @Override
            public void onConnectFailed(String targeHost) {
                LogUtils.d(TAG, "onConnectFailed: ");
            }

            @Override
            public void onConnectTimeout(String targeHost) {
                LogUtils.d(TAG, "onConnectTimeout: ");
            }
        };
        // Forwards input-channel events to this view. streamModel must be set before clock events
        // arrive, since both clock callbacks call it directly.
        mHMInputCallback = new HMInputCallback() {
            @Override
            public void onClockDiffChange(long currentTime, int diff) {
                streamModel.onClockDiffChange(diff);
            }

            @Override
            public void onConnect(boolean isReconnect) {
                instanceConnect();
            }

            @Override
            public void onDisconnect(int code, String reason, boolean showPrompt) {
                disConnectInput(code, reason);
            }

            @Override
            public void onFirstDiffClockSuccess(long currentTime) {
                streamModel.onFirstDiffClockSuccess();
            }

            @Override
            public void onHeartBeatSuccess() {
            }

            @Override
            public void onTextMessage(String payload) {
                instanceTextMessage(payload);
            }
        };
        // Must stay last: init depends on the defaults and callbacks assigned above.
        init(context);
    }
}

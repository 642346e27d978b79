package com.privilin.hmcp.widgets;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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
 * Abstract FrameLayout base for the video view. It acts as the listener for requests, SEI data,
 * screenshots, permissions, device input, report status and the d-pad mouse timer.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent,
        ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
    public final String CACHE_EVENT_MORE_POINT_MOVE = "morePointMove";
    public final String CACHE_EVENT_KEYBOARD_DIRECTION = "keyboardDirection";
    private static final String TAG = "AbsIjkVideoView";
    private final int MAX_AMPLITUDE = 255;
    private final int MIN_AMPLITUDE = 1;
    private final int DEFAULT_VIBRATOR_AMPLITUDE = 128;
    private final int MAX_X86_AMPLITUDE = 65535;
    /**
     * Equals MAX_AMPLITUDE / MAX_X86_AMPLITUDE (255 / 65535). It maps the x86 range onto 0..255,
     * e.g. 65535 gives about 255 and 32768 gives about 127.5.
     */
    private final float VIBRATOR_CONVERSION = 0.0038910506F;

    protected String mEventContent;
    protected ConcurrentHashMap<String, String> downEventMap = new ConcurrentHashMap<>();
    public String mKeyboardConfigJsonApp = "";
    protected int mCurrentInputDevice = 0;
    protected String mVInputUrl;                                        //信令实例地址
    protected ScreenOrientation mOrientation;    //渲染视频
    protected Context mAppContext;
    protected Handler mHandler;
    protected IStreamModel streamModel;
    protected String screenUrl;

    private final String QUIT_TYPE = "quitType";
    private final int QUIT_TYPE_VALUE_TIME_LIMIT = 1;
    private final int QUIT_TYPE_VALUE_PROCESS_KILLED = 2;
    private final int QUIT_TYPE_VALUE_EXCEPTION_EXIT = -1;
    private final int QUIT_TYPE_VALUE_OWNER_EXIT = 3;

    protected int mShowHeight;

    protected int mShowWidth;

    protected ScreenOrientation mOrientationOrigin;
    //是否SAAS服务正在维护
    protected boolean SASS_SERVER_MAINTENANCE = false;

    protected Integer mKeepAliveTimeSec = null;

    public int mPlayerState;

    protected boolean isShowTime = true;

    /**
     * 是否需要发送关闭 输入法，仅发送一次
     */
    protected boolean sendStopIMEOneShot = false;

    private float[] mCutOutsHeightPercent = {0, 0};

    //横竖屏显示的背景色
    protected int verticalBackground = -1;
    protected float mInternetSpeed = -1;
    public int mSelfResolutionId = -1;
    protected float mLastScreenAspectRatio = 0;

    protected boolean mIsAllowCompatibleIPV6 = false;
    protected boolean mIsCustomPlayer = false;
    protected String languageFromApp = null;
    protected int mStreamingMode = 0;

    protected IMediaPlayer mMediaPlayer = null;
    protected IMediaPlayer mAudioPlayer = null;
    protected boolean isBackground = false;
    //网络提示
    protected boolean isNetworkOk = true;
    protected int currentNetType = -1;
    /**
     * 是否关闭推流分辨率
     */
    protected boolean closeStream = true;
    protected int curConnectState = 0;
    protected int curCloudServiceState = 0;
    /**
     * 是否录屏
     */
    public boolean isRecordOn = false;
    protected int mRefreshStokenCount = 0;
    protected int mInstanceReconnectCount = 0;
    protected int mInstanceWsReconnectCount = 0;
    protected int mTransferReconnectCount = 0;
    protected int mClockDiffUse = 0;

    protected long mIntervalMillis = 1000;


    protected int mCursorWidth = 40;
    protected int mCursorHeight = 40;
    /**
     * 手动获取鼠标样式是否超时
     */
    protected boolean isRequestImageListTimeout = false;
    /**
     * 输入法虚拟键盘是否可见
     */
    public boolean mVirtualKeyboardVisible = false;
    protected HMCameraConfig mCameraConfig = new HMCameraConfig();

    private int mPendingCaptureWidth = 0;
    private int mPendingCaptureHeight = 0;
    private int mPendingCaptureFps = 0;
    private String mPendingCaptureDeviceId = null;
    private boolean mHasPendingCapture = false;
    // 摄像头画面反转控制
    private boolean mCameraFlipX = false;   // 水平翻转（左右）
    private boolean mCameraFlipY = false;   // 垂直翻转（上下）


    // 当前正在使用的摄像头 deviceId
    public String mCurrentCameraDeviceId = null;

    public boolean mIsCameraCapturing = false;
    /**
     * 全局配置
     */
    public GlobalConfig mGlobalConfig = new GlobalConfig();

    protected IMEConfig mIMEConfig = new IMEConfig();

    protected ClientImeType mClientImeType = new ClientImeType();

    /**
     * SEI数据上报开关，默认关闭
     */
    protected int mSeiDataSwitch = 0;
    /**
     * SEI数据上报间隔(秒)，默认1秒
     */
    protected int mSeiDataReportInterval = 1;

    protected float currentSound = 1.0f;
    protected boolean isAudioMute = false;
    // 默认不检查
    protected boolean checkAccessWhenSwitchResolution = false;
    protected LocalKeyboardModel localKeyboardModel;
    protected boolean isGetControl = false;

    protected Boolean enableHighBitrate = null;
    protected boolean enableHighBitrateRequesting = false;

    private Map<String, Object> jsonMap = new HashMap<>();

    private long webSocketUrlTimeStamp = -1;

    protected boolean isStartIM = false;

    protected HashMap<String, HmPermissionCallback> mPermissionCBs = new HashMap<>();

    /**
     * Holds at most 20 entries. Fair mode serves blocked producers and consumers in arrival order.
     */
    protected ArrayBlockingQueue<String> mPermissionQueue = new ArrayBlockingQueue<>(20, true);
    //坐标变换
    protected TransferHelper mTransferHelper = null;

    private int currentVolume = -1;

    private MessageType mMessageType = MessageType.PAY_TYPE;
    private ReportSysNotifyStatus mReportSysNotifyStatus = new ReportSysNotifyStatus();

    protected long scene = 0;
    protected boolean isReconnectStream = false;
    /**
     * 是否已回调start
     */
    protected boolean isStartPlayCallBack = false;

    public boolean isCallbackFirstFrameArrived = false;

    /**
     * 设置抬起策略
     */
    protected int mTouchUpPolicy = 1;

    /**
     * Volatile so a write on one thread is seen by reads on other threads without locking.
     */
    protected volatile int mLastOperateDeviceId = -1;

    /**
     * A synchronized list still has to be locked by hand while it is iterated.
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
    /**
     * 是否自动切换终端类型
     */
    public boolean mSwitchAuto = false;
    // 用户是否正在游戏
    public boolean isGameStart = false;
    /**
     * 视频当前的状态
     */
    public int mCurrentState = 0;
    /**
     * 视频目标的状态
     */
    protected int mTargetState = 0;
    protected HmScreenMonitor mHmScreenMonitor;
    public IRenderViewBase mRenderView;
    public InputEditDialog localKeyBoardDialog;

    private boolean isRelease = false;

    /**
     * Sets defaults for fields declared in other parts of this class. It builds the socket,
     * keyboard and input listeners and calls init last.
     */
    public AbsIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        updateTimeMs = 0;
        positionPercentageEnable = false;
        gameCursorModel = new GameCursorModel();
        specialTriggerButtonAdapter = new SpecialTriggerButtonAdapter();
        mAllowOnConfigurationChanged = true;
        simpleInstanceWsServerConnectionHandler = new WebSocketManager.SimpleInstanceConnectionHandler() {
            // On connect, recording starts first. The IME list, sensors, screen orientation and
            // screen monitor follow in that order.
            @Override
            public void onConnect(boolean isReconnect) {
                LogUtils.e(WebSocketConnection.TAG, "onConnect connect2InstanceWsServer, screenUrl=" +
                        AbsIjkVideoView.this.screenUrl + "isReconnect=" + isReconnect);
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
                LogUtils.e(WebSocketConnection.TAG, "onDisconnect connect2InstanceWsServer, screenUrl=" + AbsIjkVideoView.this.screenUrl + "reason=" + reason + "showPrompt=" + showPrompt);
                // Recording is stopped on every disconnect, whatever the cause.
                RecordHelper.getsInstance().stop(true);
                LogUtils.i(TAG, "==== connectWsServer onDisconnect====");
                boolean isNeedRefreshStoken = isNeedRefreshStoken(1);

                String reconnectResult = "";
                // The retry count is added to the error only after at least one reconnect attempt.
                if (mInstanceWsReconnectCount > 0) {
                    reconnectResult = "第 " + mInstanceWsReconnectCount + " 次重连失败";
                }
                ReportBaseError error = new ReportBaseError("" + code,
                        reason + "," + reconnectResult);

                // In the background nothing is reported and no reconnect is tried. Only the
                // recording and sensor stops run.
                if (!isBackground) {
                    CountlyUtil.recordEvent("12403", JsonUtil.toJsonString(error));
                    if (isNetworkOk) {
                        CountlyUtil.recordEvent("12404", JsonUtil.toJsonString(new ReportInput(URLEncoder.encode(mVInputUrl))));
                        // No reconnect while the maintenance flag is set or while either state
                        // equals 5. The sensor is still stopped below.
                        if (!SASS_SERVER_MAINTENANCE && mPlayerState != 5 && mCurrentState != 5) {
                            // Both branches drop the socket first. One refreshes the token after
                            // resetState; the other retries the same screenUrl.
                            if (isNeedRefreshStoken) {
                                //刷新token
                                resetState();
                                CountlyUtil.recordErrorEvent("screen disconnected and refresh stoken ,retry max time:" + Constants.WS_RETRY_MAX_TIMES);
                                disconnectSocketIo(false, true, false);
                                refreshStoken(0, "InstanceWsServer Socket connect lost", false);
                                LogUtils.d(TAG, "refresh token");
                            } else {
                                disconnectSocketIo(false, true, false);
                                // Retry after 30 ms. The counter is raised only when the retry
                                // really starts, so the "failed attempt" text above counts
                                // attempts that ran.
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
                        CountlyUtil.recordEvent("12305", JsonUtil.toJsonString(error));
                    }

                }

                stopSensor();
            }

            //=======关注元数据回调的开始=======
            @Override
            public void onTextMessage(String message) {
                LogUtils.i(TAG, "====onInputMessageWsServer7682=====" + message);
                // The message is Base64-encoded before it is recorded as event 12904.
                CountlyUtil.recordEvent("12904", StringUtils.encodeToBase64String(getMessage("===receive WsMessage===" + message)));
                // A message consumed by handleWSMsg is never passed to the general dispatcher.
                if (handleWSMsg(message)) {
                    return;
                }

                wsServerMessageDispatcher(message);

            }

            @Override
            public void onHeartBeatSuccess() {

            }

            @Override
            public void onClockDiffChange(long diff, int count) {

            }

            @Override
            public void onFirstDiffClockSuccess(long diff) {
            }

            //=======关注元数据回调的结束=======

            @Override
            public void onMessage(byte[] data, boolean binary) {
                // Binary frames from the instance socket all go to notifyCapScreen.
                notifyCapScreen(data);
            }

        };
        hmKeyBoardListener = new HmIMEManager.HmKeyBoardListener() {
            @Override
            public void onError() {
                LogUtils.e(TAG, "监听键盘状态失败");
            }

            @Override
            public void onKeyBoardFlowMode() {
                // On the x86 platform the keyboard listener sends nothing to the instance.
                if (mGamePlatformType == GamePlatformType.X86) {
                    return;
                }
                LogUtils.i(TAG, "进入输入法软键盘悬浮模式");
                // Locale.US keeps '.' as the decimal separator. %f writes six decimals, so
                // floating mode sends "IME:KBH:0.000000".
                mEventContent = String.format(Locale.US, "IME:KBH:%f", 0f);
                sendKeyboardHeightPercent(mEventContent);
            }

            @Override
            public boolean onKeyBoardShowHeight(int keyboardHeight) {
                // Returning false tells the listener the height was not used.
                if (mGamePlatformType == GamePlatformType.X86) {
                    LogUtils.e(TAG, "==onKeyBoardShowHeight====");
                    return false;
                }
                // Zero sizes are filled in lazily: the screen size is read from the device, then
                // used as the shown size when that is still 0.
                if (screenWidth == 0) {
                    screenWidth = ConfigUtil.getScreenWidth(getContext());
                }
                if (screenHeight == 0) {
                    screenHeight = ConfigUtil.getScreenHeight(getContext());
                }
                if (mShowHeight == 0) {
                    mShowHeight = screenHeight;
                }

                if (mShowWidth == 0) {
                    mShowWidth = screenWidth;
                }
                LogUtils.i(TAG, "<==开启键盘状态 高度: " + keyboardHeight + ";screenHeight: " + screenHeight + ";mShowHeight: " + mShowHeight + ";screenWidth: " + screenWidth + ";mShowWidth: " + mShowWidth);
                //横竖屏强制切换，高度为0
                if (keyboardHeight == Math.abs(screenWidth - screenHeight)) {
                    LogUtils.i(TAG, "横竖屏切换，忽略键盘状态；");
                    return false;
                }
                int surfaceHeight = 0;
                int height = 0;
                // Landscape measures along the shorter side and portrait along the longer one. In
                // any other orientation both stay 0, so showOffset is 0 and heightScale keeps its
                // 0.5 default.
                if (mAppContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    height = Math.min(screenHeight, screenWidth);
                    surfaceHeight = Math.min(mShowHeight, mShowWidth);
                } else if (mAppContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    height = Math.max(screenHeight, screenWidth);
                    surfaceHeight = Math.max(mShowHeight, mShowWidth);
                }
                // Half of the space the picture does not fill along that axis. Example: height
                // 1080 and surfaceHeight 900 give an offset of 90.
                int showOffset = (height - surfaceHeight) / 2;
                int inputMethodWindowVisibleHeight = HmIMEManager.getInstance().getInputOffset();

                // Default ratio, used when the shown height is unknown.
                float heightScale = 0.5f;
                if (surfaceHeight != 0) {
                    // Worked example: keyboardHeight 500, showOffset 90, IME offset 0 and
                    // surfaceHeight 900 give (500 - 90 + 0) / 900 ≈ 0.456, the share of the
                    // picture covered by the keyboard.
                    heightScale = (float) (keyboardHeight - showOffset + inputMethodWindowVisibleHeight) / surfaceHeight;
                }
                // Any ratio outside 0..1 is reported as an error and replaced by 0.5, so the
                // instance only ever receives a value in that range.
                if (heightScale > 1f || heightScale < 0f) {
                    String error = "heightScale error: inputShowOffset" + inputMethodWindowVisibleHeight + ",surfaceHeight:" + surfaceHeight + ",height:" + keyboardHeight;
                    CountlyUtil.recordErrorEvent(error);
                    heightScale = 0.5f;
                }
                mEventContent = String.format(Locale.US, "IME:KBH:%f", heightScale);
                sendKeyboardHeightPercent(mEventContent);
                // True tells the listener the height was sent.
                return true;

            }

            @Override
            public boolean onKeyBoardHide() {
                // On x86 only a local input dialog that is showing is closed. The StopIM message,
                // the status callback and the orientation restore are skipped.
                if (mGamePlatformType == GamePlatformType.X86) {
                    LogUtils.e(TAG, "===onKeyBoardHide====");
                    if (localKeyBoardDialog != null && localKeyBoardDialog.isShowing()) {
                        localKeyBoardDialog.dismiss();
                    }
                    return false;
                }
                // The listener is stopped before StopIM is sent, so this hide is handled once.
                stopKeyboardListener();
                sendToInstanceMsg("IME:StopIM");
                callbackCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus.CLOUD_PLAYER_KEYBOARD_STATUS_HIDE);
                // The orientation is restored only if it changed for the keyboard. With an enabled
                // screen monitor the current orientation is applied again; otherwise the original
                // one is.
                if (mOrientation != mOrientationOrigin) {
                    LogUtils.i(TAG, "隐藏键盘：切回原视频方向；" + mOrientationOrigin + "当前方向：" + mOrientation);
                    if (mHmScreenMonitor != null && mHmScreenMonitor.isEnable()) {
                        setScreenOrientationForKeyboard(mOrientation, mRenderView);
                    } else {
                        setScreenOrientationForKeyboard(mOrientationOrigin, mRenderView);
                    }
                }
                // The local text is cleared and the model state is set to 0 after the orientation
                // is handled.
                localKeyboardModel.clearText();
                localKeyboardModel.changeState(0);
                return true;
            }
        };
        mWsReconnectCount = 0;
        waitingUsersNum = 0;
        mResfreshStokenReasons = "";
        eventBuilder = new StringBuilder();
        mBaseConnectInputTime = 0L;
        intervalBegin = SystemClock.elapsedRealtime();
        streamWidth = 0;
        streamHeight = 0;
        paint = new Paint();
        point = new Point();
        mSpeed = 0.0f;
        SAAS_WS_DELAY = 2;
        mIsAhead = false;
        mCacheListener = new CacheListener(this);
        // Input connection events are passed straight to the matching instance handlers.
        // Clock-difference events go to streamModel, which must already be set when they arrive.
        mHMInputCallback = new HMInputCallback() {
            @Override
            public void onConnect(boolean isReconnect) {
                instanceConnect();
            }

            @Override
            public void onDisconnect(int code, String reason, boolean showPrompt) {
                disConnectInput(code, reason);
            }

            @Override
            public void onHeartBeatSuccess() {

            }

            @Override
            public void onClockDiffChange(long diff, int count) {
                streamModel.onClockDiffChange(count);
            }

            @Override
            public void onFirstDiffClockSuccess(long diff) {
                streamModel.onFirstDiffClockSuccess();
            }

            @Override
            public void onTextMessage(String message) {
                instanceTextMessage(message);
            }
        };
        // Runs after every field above is assigned. A subclass override still runs before the
        // subclass's own field initializers.
        init(context);
    }
}

package com.privilin.hmcp.widgets;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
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
 * Base video view that hosts the stream render view. It handles the instance ws connection, soft
 * keyboard reporting and device input callbacks.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView,
    HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback,
    HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener,
    DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener
{

    private static final String TAG = "AbsIjkVideoView";

    // ===========================================================
    // Application Context
    // ===========================================================
    protected Context mAppContext;

    // ===========================================================
    // Fields
    // ===========================================================

    protected String mVInputUrl;//保存 VInputUrl 数据，可以用于后续问题的排查
    /**
     * Used by the instance ws reconnect path, so it must be non-null before a disconnect is
     * handled.
     */
    protected Handler mHandler;

    protected IStreamModel streamModel;

    public IRenderViewBase mRenderView;//显示流的视图控件
    protected HmScreenMonitor mHmScreenMonitor;//横竖屏监听

    public InputEditDialog localKeyBoardDialog;

    protected LocalKeyboardModel localKeyboardModel;//软键盘

    protected String screenUrl;//实例连接地址


    public final String CACHE_EVENT_MORE_POINT_MOVE = "morePointMove";

    public final String CACHE_EVENT_KEYBOARD_DIRECTION = "keyboardDirection";

    /**
     * Together with MIN_AMPLITUDE this bounds the vibration amplitude to 1..255.
     */
    private final int MAX_AMPLITUDE = 255;

    private final int MIN_AMPLITUDE = 1;

    private final int DEFAULT_VIBRATOR_AMPLITUDE = 128;//震动幅度

    private final int MAX_X86_AMPLITUDE = 65535;//x86 震动幅度最大值

    /**
     * Scales an x86 amplitude in 0..65535 to the 0..255 range. For example, 32768 * 255 / 65535
     * gives about 127.5.
     */
    private final float VIBRATOR_CONVERSION = 255.0f / 65535.0f;//ARM震动映射x86

    /**
     * 内部事件缓存
     */
    protected ConcurrentHashMap<String, String> downEventMap = new ConcurrentHashMap<>();

    public String mKeyboardConfigJsonApp = "";

    protected int mCurrentInputDevice = 0;

    protected String mEventContent;// 事件内容

    private final String QUIT_TYPE = "quitType";

    private final int QUIT_TYPE_VALUE_TIME_LIMIT = 1;
    private final int QUIT_TYPE_VALUE_PROCESS_KILLED = 2;
    private final int QUIT_TYPE_VALUE_EXCEPTION_EXIT = -1;
    private final int QUIT_TYPE_VALUE_OWNER_EXIT = 3;
    protected boolean SASS_SERVER_MAINTENANCE = false;//地址维护

    //保活
    protected Integer mKeepAliveTimeSec = null;

    /**
     * Defaults to showing the countdown.
     */
    protected boolean isShowTime = true;//标识是否展示游戏倒计时

    //是否下发 stopIM 事件
    protected boolean sendStopIMEOneShot = false;

    // ===========================================================
    // 设备信息
    // ===========================================================

    private float[] mCutOutsHeightPercent = new float[]{0.0f, 0.0f};//刘海屏：顶部、底部
    protected ScreenOrientation mOrientation;//当前视频方向
    protected ScreenOrientation mOrientationOrigin;

    protected int verticalBackground = -1;

    // 视频流当前码率
    protected float mInternetSpeed = -1;

    // 自定义解析度
    public int mSelfResolutionId = -1;

    protected float mLastScreenAspectRatio = 0.0f;//上次屏幕比例

    // requestStream接口参数 IPV6
    protected boolean mIsAllowCompatibleIPV6 = false;

    //是否使用高性能播放器
    protected boolean mIsCustomPlayer = false;

    /**
     * States are plain ints; the value 5 is checked against mPlayerState and mCurrentState when
     * deciding whether to reconnect.
     */
    protected int mTargetState;
    protected IMediaPlayer mMediaPlayer = null;
    protected IMediaPlayer mAudioPlayer = null; /*采用内部新增的接口实现，伴音*/

    //应用传入的语言
    protected String languageFromApp = null;
    // 云游开始方式
    protected int mStreamingMode = 0;

    protected boolean isBackground = false;//是否在后台
    protected boolean isNetworkOk = true;//网络是否ok
    protected int currentNetType = -1;//当前网络类型


    //本地标识
    protected boolean closeStream = true;

    //私有标识
    protected int curConnectState = 0;//记录ws connect状态
    protected int curCloudServiceState = 0;//记录云游戏状态

    public boolean isRecordOn = false;//是否开启录屏

    protected int mRefreshStokenCount = 0;//刷新次数
    protected int mInstanceReconnectCount = 0;//实例重试次数
    protected int mInstanceWsReconnectCount = 0;//ws重试次数
    protected int mTransferReconnectCount = 0;//传输重试次数


    protected int mClockDiffUse = 0;
    /**
     * One second, given in milliseconds.
     */
    protected long mIntervalMillis = 1000;      // millis

    /**
     * Default cursor size in pixels, used when mapping cursor coordinates.
     */
    protected int mCursorWidth = 40;//光标宽高，做光标映射用
    protected int mCursorHeight = 40;

    protected boolean isRequestImageListTimeout = false;//获取图片列表是否超时

    //统一维护一份软键盘状态
    public boolean mVirtualKeyboardVisible = false;//软键盘是否显示

    /**
     * 摄像头采集配置
     */
    protected HMCameraConfig mCameraConfig = new HMCameraConfig();

    /**
     * 待设置的采集参数（视频流未开始时缓存，视频流开始后优先使用）
     */
    private int mPendingCaptureWidth = 0;
    private int mPendingCaptureHeight = 0;
    private int mPendingCaptureFps = 0;
    private String mPendingCaptureDeviceId = null;
    private boolean mHasPendingCapture = false;
    private boolean mCameraFlipX = false;

    /**
     * 是否沿Y轴翻转（上下翻转）
     */
    private boolean mCameraFlipY = false;

    /**
     * 当前使用的摄像头设备ID
     */
    public String mCurrentCameraDeviceId = null;

    /**
     * 是否正在采集摄像头
     */
    public boolean mIsCameraCapturing = false;

    // ========================================================================================
    //游戏启动配置信息
    // ========================================================================================

    public GlobalConfig mGlobalConfig = new GlobalConfig();//全局配置

    protected IMEConfig mIMEConfig = new IMEConfig();//输入法配置

    protected ClientImeType mClientImeType = new ClientImeType();//当前输入法类型

    protected int mSeiDataSwitch = 0;//是否打开SeiData数据上报

    protected int mSeiDataReportInterval = 1;//seiData数据回调间隔时间

    //音频相关
    protected float currentSound = 1.0f;//当前音量值
    protected boolean isAudioMute = false;//当前是否静音
    protected boolean checkAccessWhenSwitchResolution = false;//分辨率切换检测

    protected boolean isGetControl = false;//是否获取了控制权。本地维护。
    protected Boolean enableHighBitrate = null;//是否支持高码率
    protected boolean enableHighBitrateRequesting = false;//是否正在请求高码率

    private Map<String, Object> jsonMap = new HashMap<>();

    private long webSocketUrlTimeStamp = -1L;

    // ===========================================================
    // 输入法
    // ===========================================================
    protected boolean isStartIM = false;

    // ===========================================================
    // Permission
    // ===========================================================
    //权限请求回调集合
    protected HashMap<String, HmPermissionCallback> mPermissionCBs = new HashMap<>();
    //权限队列
    protected ArrayBlockingQueue<String> mPermissionQueue = new ArrayBlockingQueue<String>(20, true);

    // ===========================================================
    // Helper
    // ===========================================================
    protected TransferHelper mTransferHelper = null;
    /**
     * 当前的音量，用于判断当前音量和即将设置的音量是否一致
     */
    private int currentVolume = -1;
    //服务器结束原因
    private MessageType mMessageType = MessageType.PAY_TYPE;
    private ReportSysNotifyStatus mReportSysNotifyStatus = new ReportSysNotifyStatus();
    protected long scene = 0;
    protected boolean isReconnectStream = false;//断流重连标识
    protected boolean isStartPlayCallBack = false;
    public boolean isCallbackFirstFrameArrived = false;//首帧回调


    protected int mTouchUpPolicy = 1;

    // ===========================================================
    //最近一次操作的设备ID
    // ===========================================================
    protected volatile int mLastOperateDeviceId = -1;

    //==========================================================================================
    // 游戏手柄数据
    // ==========================================================================================
    //设备操作顺序
    private final List<Integer> splitterOperateOrder = Collections.synchronizedList(new ArrayList<>());

    //手柄扳机
    //Left Trigger
    private final Map<Integer, Float> deviceL2AxisCache = new ConcurrentHashMap<>();
    //Right Trigger
    private final Map<Integer, Float> deviceR2AxisCache = new ConcurrentHashMap<>();

    //最终会发到GAMEPAD_GENERIC设备的cache集合
    private final Set<Integer> deviceAtRestInGenericSet = new HashSet<>();
    protected boolean isFirstFrameArrived = false;//标识是否收到视频流第一帧

    //SEI数据上报用到的交互状态
    private int mSceneMethod = 0; //SEI数据上报场景索引

    // ===========================================================
    // Screen Setting
    // ===========================================================
    public int screenWidth = 0;//屏幕宽
    public int screenHeight = 0;//屏幕高

    protected int mShowHeight;//显示高度
    protected int mShowWidth;//显示宽度

    /**
     * 当前apk类型
     */
    public int currentApkType = 0;

    /**
     * 是否关闭视频
     */
    public boolean turnOffVideo = false;

    // 解码类型
    public int decodeType = 1;

    /**
     * 是否为自动切换
     */
    public boolean mSwitchAuto = false;

    /**
     * 游戏是否已开始
     */
    public boolean isGameStart = false;

    public int mCurrentState;

    public int mPlayerState;

    private boolean isRelease = false;

    /**
     * Fields declared elsewhere in the class get their starting values here. init(context) runs
     * only after every handler and listener below has been assigned.
     */
    public AbsIjkVideoView(Context context) {
        super(context);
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

        // ===========================================================
        // 实例ws接口处理
        // ===========================================================
        simpleInstanceWsServerConnectionHandler = new WebSocketManager.SimpleInstanceConnectionHandler() {
            // On connect the steps run in this order: start recording, request the IME list, start
            // sensor data, send the current orientation, then watch for rotation changes.
            @Override
            public void onConnect(boolean reconnect) {
                LogUtils.e(WebSocketConnection.TAG, "onConnect connect2InstanceWsServer, screenUrl=" + screenUrl
                    + "isReconnect=" + reconnect);
                LogUtils.i(TAG, "====connectWsServer onConnect Success====");
                CountlyUtil.recordEvent("12402");

                sendWsMessageRecord("START_RECORD");
                requestIMEList();
                // 开始发送重力传感器数据
                initSensor();
                //屏幕为横或竖，发送屏幕方向给host端
                sendScreenOrientation();
                //启动横竖屏动态切换
                registerScreenMonitor();
            }

            @Override
            public void onDisconnect(int code, String reason, boolean remote) {
                LogUtils.e(WebSocketConnection.TAG, "onDisconnect connect2InstanceWsServer, screenUrl=" + screenUrl
                     + "reason=" + reason + "showPrompt=" + remote);

                //停止录屏
                RecordHelper.getsInstance().stop(true);

                LogUtils.i(TAG, "==== connectWsServer onDisconnect====");
                // Evaluated before the background and network checks, so it runs on every
                // disconnect, not only when a retry is chosen.
                boolean needRestartStream = isNeedRefreshStoken(1);
                String wsRetryFailureDescription = "";
                // The retry count is only described after at least one reconnect, so a first
                // disconnect reports just the code and reason.
                if (mInstanceWsReconnectCount > 0) {
                    wsRetryFailureDescription = "第 " + mInstanceWsReconnectCount + " 次重连失败";
                }

                ReportBaseError reportBaseError = new ReportBaseError("" + code, reason + "," + wsRetryFailureDescription);
                // In the background nothing is reported and no reconnect is attempted. Only
                // stopSensor below still runs.
                if (!isBackground) {
                    CountlyUtil.recordEvent("12403", JsonUtil.toJsonString(reportBaseError));
                    // With the network down only event 12305 is recorded, and no reconnect is
                    // started.
                    if (isNetworkOk) {
                        CountlyUtil.recordEvent("12404",
                            JsonUtil.toJsonString(new ReportInput(URLEncoder.encode(mVInputUrl))));
                        // No reconnect is attempted while the maintenance flag is set or either
                        // state equals 5.
                        if (!SASS_SERVER_MAINTENANCE && mPlayerState != 5 && mCurrentState != 5) {
                            // The refresh path resets state and closes the socket before asking
                            // for a new stoken. The other path closes the socket and retries the
                            // same screenUrl.
                            if (needRestartStream) {
                                resetState();//重置标识
                                CountlyUtil.recordErrorEvent("screen disconnected and refresh stoken ,retry max time:" + Constants.WS_RETRY_MAX_TIMES);
                                disconnectSocketIo(false, true, false);
                                refreshStoken(0, "InstanceWsServer Socket connect lost",false);
                                LogUtils.d(TAG, "refresh token");
                            } else {
                                // 这个是 Instance 的 onDisconnect 所以触发的是 connectWsServer
                                disconnectSocketIo(false, true, false);
                                // The retry runs 30 ms later on mHandler. The counter is raised
                                // only when the attempt actually starts, so it counts attempts
                                // that were made.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInstanceWsReconnectCount += 1;//重连次数
                                        connectWsServer(screenUrl);
                                    }
                                }, 30);
                            }
                        }
                    } else {
                        CountlyUtil.recordEvent("12305", JsonUtil.toJsonString(reportBaseError));
                    }
                }

                // Runs on every disconnect, whichever branch was taken, and pairs with initSensor
                // in onConnect.
                stopSensor();
            }

            @Override
            public void onMessage(byte[] msg, boolean isReConnecting) {
                notifyCapScreen(msg);
            }

            @Override
            public void onHeartBeatSuccess() {
            }

            @Override
            public void onClockDiffChange(long clockCache, int timeDifferencePop) {
            }

            @Override
            public void onFirstDiffClockSuccess(long responseTime) {
            }


            /**
             * 实例 ws连接过程中，处理文字消息。
             *
             * @param msg 文字消息
             */
            @Override
            public void onTextMessage(String msg) {
                LogUtils.i(TAG, "====onInputMessageWsServer7682=====" + msg);

                String message = "===receive WsMessage===" + msg;
                // Every text message is recorded, Base64-encoded, before any handling.
                CountlyUtil.recordEvent("12904", StringUtils.encodeToBase64String(getMessage(message)));
                // When handleWSMsg returns true the message is consumed and the general dispatcher
                // does not see it.
                if (handleWSMsg(msg)) {
                    return;
                }

                wsServerMessageDispatcher(msg);
            }
        };

        /*
         * 软键盘输入状态监听
         */
        hmKeyBoardListener = new HmIMEManager.HmKeyBoardListener() {

            // On x86 floating mode sends nothing. Elsewhere it reports a keyboard height of zero.
            @Override
            public void onKeyBoardFlowMode() {
                //X86处理
                if (mGamePlatformType == GamePlatformType.X86) {
                    return;
                }

                LogUtils.i(TAG, "进入输入法软键盘悬浮模式");
                // Locale.US keeps a dot as the decimal separator whatever the device locale is,
                // giving "IME:KBH:0.000000".
                mEventContent = String.format(Locale.US, "IME:KBH:%f", 0.0f);
                sendKeyboardHeightPercent(mEventContent);
            }

            /**
             * 键盘隐藏回调
             * @return true表示处理了 false表示没有处理
             */
            @Override
            public boolean onKeyBoardHide() {

                //X86处理
                if (mGamePlatformType == GamePlatformType.X86) {
                    // On x86 only the local input dialog is closed, and false reports the hide as
                    // not handled.
                    LogUtils.e(TAG, "===onKeyBoardHide====");
                    //X86的虚拟键盘关闭
                    if (localKeyBoardDialog != null && localKeyBoardDialog.isShowing()) {
                        localKeyBoardDialog.dismiss();
                    }
                    return false;
                }

                //停止监听键盘状态
                stopKeyboardListener();
                sendToInstanceMsg("IME:StopIM");
                callbackCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus.CLOUD_PLAYER_KEYBOARD_STATUS_HIDE);

                // Orientation is restored only when it was changed for the keyboard. While the
                // screen monitor is enabled the current orientation is kept, otherwise the
                // original one is restored.
                if (mOrientation != mOrientationOrigin) {
                    LogUtils.i(TAG, "隐藏键盘：切回原视频方向；" + mOrientationOrigin + "当前方向：" + mOrientation);
                    if (mHmScreenMonitor != null  && mHmScreenMonitor.isEnable()) {
                        setScreenOrientationForKeyboard(mOrientation, mRenderView);
                    } else {
                        setScreenOrientationForKeyboard(mOrientationOrigin, mRenderView);
                    }
                }

                // The local text and state are cleared last, after the instance has been told to
                // stop input.
                localKeyboardModel.clearText();
                localKeyboardModel.changeState(0);
                return true;
            }

            @Override
            public boolean onKeyBoardShowHeight(int height) {
                //X86处理
                if (mGamePlatformType == GamePlatformType.X86) {
                    LogUtils.e(TAG, "==onKeyBoardShowHeight====");
                    return false;
                }

                // Zero means not yet measured. Screen sizes are filled in lazily here, and the
                // shown sizes fall back to the full screen.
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

                LogUtils.e(TAG, "<==开启键盘状态 " + "高度: " + height
                    + ";screenHeight: " + screenHeight + ";mShowHeight: " + mShowHeight
                    + ";screenWidth: " + screenWidth + ";mShowWidth: " + mShowWidth);
                //高度等于屏幕宽高差时视为横竖屏切换，不发送键盘高度比例
                if (height == Math.abs(screenWidth - screenHeight)) {
                    LogUtils.i(TAG, "横竖屏切换，忽略键盘状态；");
                    return false;
                }

                // Both sizes stay 0 when the orientation is neither landscape nor portrait. Then
                // the whole raw height is used and the scale falls back to 0.5.
                int screenSize = 0;
                int surfaceSize = 0;
                int currentOrientation = mAppContext.getResources().getConfiguration().orientation;
                // Landscape takes the shorter side and portrait the longer side, so both sizes are
                // always the vertical extent on screen.
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screenSize = Math.min(screenHeight, screenWidth);
                    surfaceSize = Math.min(mShowHeight, mShowWidth);
                } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    screenSize = Math.max(screenHeight, screenWidth);
                    surfaceSize = Math.max(mShowHeight, mShowWidth);
                }
                // The keyboard height is measured from the screen edge, so half of the letterbox
                // margin between screen and surface is taken off. For example, in landscape a 1080
                // screen side and a 900 surface side leave 180, so a 400 keyboard counts as 310 on
                // the surface.
                int keyboardHeight = height - (screenSize - surfaceSize) / 2;
                int inputShowOffset = HmIMEManager.getInstance().getInputOffset();

                float heightScale = 0.5f;
                if (surfaceSize != 0) {
                    // The result is the share of the surface the keyboard covers, with the input
                    // offset added. Continuing the example with an offset of 0, 310 / 900 gives
                    // about 0.344.
                    heightScale = ((float) (keyboardHeight + inputShowOffset)) / surfaceSize;
                }
                // A scale outside 0..1 is replaced by 0.5 and reported, so the instance never
                // receives an out-of-range percentage.
                if (heightScale > 1.0f || heightScale < 0.0f) {
                    heightScale = 0.5f;
                    CountlyUtil.recordErrorEvent("heightScale error: inputShowOffset" + inputShowOffset + ","
                        + "surfaceHeight:" + surfaceSize + ",height:" + height);
                }

                mEventContent = String.format(Locale.US, "IME:KBH:%f", heightScale);
                sendKeyboardHeightPercent(mEventContent);
                return true;
            }

            @Override
            public void onError() {
                LogUtils.e(TAG, "监听键盘状态失败");
            }
        };

        mWsReconnectCount = 0;
        waitingUsersNum = 0;
        mResfreshStokenReasons = "";
        eventBuilder = new StringBuilder();
        mBaseConnectInputTime = 0L;
        // elapsedRealtime is monotonic, so later interval measurements are not affected by
        // wall-clock changes.
        intervalBegin = SystemClock.elapsedRealtime();
        streamWidth = 0;
        streamHeight = 0;
        paint = new Paint();
        point = new Point();
        mSpeed = 0.0f;
        SAAS_WS_DELAY = 2;
        mIsAhead = false;
        // Receives this before init(context) has run, so it must not rely on anything init sets
        // up.
        mCacheListener = new VideoViewCacheListener(this);

        // Input connection events are forwarded to the instance handling methods of this view.
        mHMInputCallback = new HMInputCallback() {
            @Override
            public void onConnect(boolean reconnect) {
                instanceConnect();
            }

            @Override
            public void onDisconnect(int code, String reason, boolean remote) {
                disConnectInput(code, reason);
            }

            @Override
            public void onTextMessage(String message) {
                instanceTextMessage(message);
            }

            @Override
            public void onHeartBeatSuccess() {
            }

            // streamModel is not assigned in this constructor, so it must be set before clock
            // callbacks arrive.
            @Override
            public void onClockDiffChange(long latency, int avergeLatency) {
                // Only the average latency is passed on; the single latency value is dropped.
                streamModel.onClockDiffChange(avergeLatency);
            }

            @Override
            public void onFirstDiffClockSuccess(long averageLatency) {
                streamModel.onFirstDiffClockSuccess();
            }
        };
        // Called last so that init sees every field and callback assigned above.
        init(context);
    }

}

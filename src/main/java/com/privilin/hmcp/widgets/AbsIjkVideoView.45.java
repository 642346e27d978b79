package com.privilin.hmcp.widgets;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import format.StringFormatter;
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

public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {


    private static final String        TAG                                                       = "AbsIjkVideoView";
    public               InputEditDialog localKeyBoardDialog;
    protected            LocalKeyboardModel localKeyboardModel;
    protected            Context       mAppContext;
    protected            String        mEventContent;
    protected            Handler       mHandler;
    protected            HmScreenMonitor mHmScreenMonitor;
    protected            ScreenOrientation mOrientation;
    protected            ScreenOrientation mOrientationOrigin;
    public               int           mPlayerState;
    public               IRenderViewBase mRenderView;
    protected            int           mShowHeight;
    protected            int           mShowWidth;
    protected            String        mVInputUrl;
    protected            String        screenUrl;
    protected            IStreamModel  streamModel;
    public final         String        CACHE_EVENT_MORE_POINT_MOVE                               = "morePointMove";
    public final         String        CACHE_EVENT_KEYBOARD_DIRECTION                            = "keyboardDirection";
    /**
     * Together with MIN_AMPLITUDE this sets the range 1 to 255 for local vibration strength. 0 is
     * left out of the range.
     */
    private final        int           MAX_AMPLITUDE /* SUPPRESS CHECK */ = 255;
    private final        int           MIN_AMPLITUDE /* SUPPRESS CHECK */ = 1;
    private final        int           DEFAULT_VIBRATOR_AMPLITUDE /* SUPPRESS CHECK */ = 128; // 默认震动强度
    private final        int           MAX_X86_AMPLITUDE /* SUPPRESS CHECK */ = 65535;  // 默认x86渲染最大震动强度
    /**
     * Converts an x86 rumble strength (0 to 65535) into the 0 to 255 range. For example, 32768 ×
     * 255 / 65535 ≈ 127.5, which is close to the default strength of 128.
     */
    private final        float         VIBRATOR_CONVERSION /* SUPPRESS CHECK */ = (float) MAX_AMPLITUDE / MAX_X86_AMPLITUDE; // 震动强度转换系数
    protected            ConcurrentHashMap<String, String> downEventMap                          = new ConcurrentHashMap<>();
    public               String        mKeyboardConfigJsonApp                                    = "";
    protected            int           mCurrentInputDevice                                       = 0;
    /**
     * 返回退出类型
     */
    private final        String        QUIT_TYPE                                                 = "quitType";
    private final        int           QUIT_TYPE_VALUE_TIME_LIMIT                                = 1;
    private final        int           QUIT_TYPE_VALUE_PROCESS_KILLED /* SUPPRESS CHECK */ = 2;
    private final        int           QUIT_TYPE_VALUE_EXCEPTION_EXIT                            = -1;
    private final        int           QUIT_TYPE_VALUE_OWNER_EXIT                                = 3;
    protected            boolean       SASS_SERVER_MAINTENANCE                                   = false;
    protected            Integer       mKeepAliveTimeSec                                         = null;
    protected            boolean       isShowTime                                                = true;
    protected            boolean       sendStopIMEOneShot                                        = false;
    private              float[]       mCutOutsHeightPercent                                     = new float[]{0.0f, 0.0f};
    protected            int           verticalBackground                                        = -1;
    protected            float         mInternetSpeed                                            = -1;
    public               int           mSelfResolutionId                                         = -1;
    protected            float         mLastScreenAspectRatio                                    = 0.0f;
    protected            boolean       mIsAllowCompatibleIPV6                                    = false;
    protected            boolean       mIsCustomPlayer                                           = false;
    protected            String        languageFromApp                                           = null;
    protected            int           mStreamingMode                                            = 0;
    protected            boolean       isBackground                                              = false;
    protected            boolean       isNetworkOk                                               = true;
    protected            int           currentNetType                                            = -1;
    protected            boolean       closeStream                                               = true;
    protected            int           curConnectState                                           = 0;
    protected            int           curCloudServiceState                                      = 0;
    public               boolean       isRecordOn                                                = false;
    protected            int           mRefreshStokenCount                                       = 0;
    protected            int           mInstanceReconnectCount                                   = 0;
    protected            int           mInstanceWsReconnectCount                                 = 0;
    protected            int           mTransferReconnectCount                                   = 0;
    protected            int           mClockDiffUse                                             = 0;
    protected            long          mIntervalMillis                                           = 1000L;
    protected            int           mCursorWidth                                              = 40;
    protected            int           mCursorHeight                                             = 40;
    protected            boolean       isRequestImageListTimeout                                 = false;
    public               boolean       mVirtualKeyboardVisible                                   = false;
    protected            HMCameraConfig mCameraConfig                                            = new HMCameraConfig();
    private              int           mPendingCaptureWidth                                      = 0;
    private              int           mPendingCaptureHeight                                     = 0;
    private              int           mPendingCaptureFps                                        = 0;
    private              String        mPendingCaptureDeviceId                                   = null;
    private              boolean       mHasPendingCapture                                        = false;
    private              boolean       mCameraFlipX                                              = false;
    private              boolean       mCameraFlipY                                              = false;
    public               String        mCurrentCameraDeviceId                                    = null;
    public               boolean       mIsCameraCapturing                                        = false;
    public               GlobalConfig  mGlobalConfig                                             = new GlobalConfig();
    protected            IMEConfig     mIMEConfig                                                = new IMEConfig();
    protected            ClientImeType mClientImeType                                            = new ClientImeType();
    /**
     * sei 控制
     */
    protected            int           mSeiDataSwitch                                            = 0;
    protected            int           mSeiDataReportInterval                                    = 1;
    protected            float         currentSound                                              = 1.0f;
    protected            boolean       isAudioMute                                               = false;
    protected            boolean       checkAccessWhenSwitchResolution                           = false;
    protected            boolean       isGetControl                                              = false;
    protected            Boolean       enableHighBitrate                                         = null;
    protected            boolean       enableHighBitrateRequesting                               = false;
    private              Map<String, Object> jsonMap                                             = new HashMap<>();
    private              long          webSocketUrlTimeStamp                                     = -1;
    protected            boolean       isStartIM                                                 = false;
    protected            HashMap<String, HmPermissionCallback> mPermissionCBs                    = new HashMap<>();
    /**
     * Fixed capacity of 20 with fair ordering, so waiting producers and consumers are served first
     * come, first served.
     */
    protected            ArrayBlockingQueue<String> mPermissionQueue                             = new ArrayBlockingQueue<>(20, true);
    protected            TransferHelper mTransferHelper                                          = null;
    private              int           currentVolume                                             = -1;
    private              MessageType   mMessageType                                              = MessageType.PAY_TYPE;
    private              ReportSysNotifyStatus mReportSysNotifyStatus                            = new ReportSysNotifyStatus();
    protected            long          scene                                                     = 0;
    protected            boolean       isReconnectStream                                         = false;
    protected            boolean       isStartPlayCallBack                                       = false;
    public               boolean       isCallbackFirstFrameArrived                               = false;
    protected            int           mTouchUpPolicy                                            = 1;
    /**
     * 上一次操作的势力ID
     */
    protected volatile   int           mLastOperateDeviceId                                      = -1;
    /**
     * Synchronized because stick events and readers can touch the order list from different
     * threads. Callers that iterate it must still hold the list's lock.
     */
    private final        List<Integer> splitterOperateOrder                                      = Collections.synchronizedList(new ArrayList<>());// 左右双摇杆操作顺序
    private final        Map<Integer, Float> deviceL2AxisCache                                   = new ConcurrentHashMap<>();
    private final        Map<Integer, Float> deviceR2AxisCache                                   = new ConcurrentHashMap<>();
    private final        Set<Integer>  deviceAtRestInGenericSet                                  = new HashSet<>();
    protected            boolean       isFirstFrameArrived                                       = false;
    private              int           mSceneMethod                                              = 0;
    public               int           screenWidth                                               = 0;
    public               int           screenHeight                                              = 0;
    public               int           currentApkType                                            = 0;
    public               boolean       turnOffVideo                                              = false;
    public               int           decodeType                                                = 1;
    public               boolean       mSwitchAuto                                               = false;
    public               boolean       isGameStart                                               = false;
    public               int           mCurrentState                                             = 0;
    protected            int           mTargetState                                              = 0;
    protected            IMediaPlayer  mMediaPlayer                                              = null;
    protected            IMediaPlayer  mAudioPlayer                                              = null;
    private              boolean       isRelease                                                 = false;

    /**
     * The four-argument FrameLayout constructor only exists from API 21, so this constructor needs
     * that level.
     */
    @TargetApi(21)
    public AbsIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // These defaults are assigned before init(context) at the end of the constructor, so init
        // always sees them set.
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
        // Default step size for a d-pad driven mouse move.
        mDpadMouseMoveStep = 0.21f;
        mIsGyroscopeEnable = false;
        isExchangeControl = false;
        mIsPCMouseMode = false;
        mIsPCMouseModeWithClient = null;
        dataTrafficOwner = null;
        mDevicePixelRatio = null;
        hasWakeLockPermission = true;
        // Atomic flags, so config results reported from other threads are seen without extra
        // locking.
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
        // Handler for the instance WebSocket connection. Callbacks here drive recording, IME,
        // sensors and reconnect.
        simpleInstanceWsServerConnectionHandler = new WebSocketManager.SimpleInstanceConnectionHandler() {

            @Override
            public void onConnect(boolean isReconnect) {
                LogUtils.e(WebSocketConnection.TAG,
                        "onConnect connect2InstanceWsServer," + " screenUrl=" + screenUrl + "isReconnect="+isReconnect);
                LogUtils.i(TAG, "====connectWsServer onConnect Success====");
                CountlyUtil.recordEvent("12402");
                AbsIjkVideoView.this.sendWsMessageRecord("START_RECORD");
                AbsIjkVideoView.this.requestIMEList();
                initSensor();
                sendScreenOrientation();
                registerScreenMonitor();
            }

            @Override
            public void onDisconnect(int code, String reason, boolean showPrompt) {
                LogUtils.e(WebSocketConnection.TAG, "onDisconnect connect2InstanceWsServer,"
                        + " screenUrl=" + screenUrl + "reason=" + reason + "showPrompt=" + showPrompt);
                RecordHelper.getsInstance().stop(true);
                LogUtils.i(TAG, "==== connectWsServer onDisconnect====");
                // Decided before any state is reset, so the choice to refresh the stoken or simply
                // reconnect uses the current counters.
                boolean isNeedRefreshStoken = isNeedRefreshStoken(1);
                String wsState = "";
                // The retry note is only added once at least one reconnect has already been tried.
                // On the first drop it stays empty.
                if (mInstanceWsReconnectCount > 0) {
                    wsState = String.format(Locale.getDefault(), "第 %1$d 次重连失败",
                            mInstanceWsReconnectCount);
                }
                ReportBaseError reportBaseError = new ReportBaseError(StringFormatter.formatStringAndInt("", code), reason +","+ wsState);

                // In the background the drop is neither reported nor retried. stopSensor below
                // still runs in every case.
                if (!isBackground) {
                    CountlyUtil.recordEvent("12403", JsonUtil.toJsonString(reportBaseError));
                    String vinputUrlEncode;
                    if (isNetworkOk) {
                        vinputUrlEncode = URLEncoder.encode(mVInputUrl);
                        CountlyUtil.recordEvent("12404",
                                JsonUtil.toJsonString(new ReportInput(vinputUrlEncode)));
                        // No reconnect while the server is under maintenance, or while either
                        // player state is 5.
                        if (!SASS_SERVER_MAINTENANCE && mPlayerState != 5
                                && mCurrentState != 5) {
                            // Either the stoken is refreshed (after resetting state and closing
                            // the socket), or the same screenUrl is reconnected after 30 ms.
                            if (isNeedRefreshStoken) {
                                resetState();
                                CountlyUtil.recordErrorEvent("screen disconnected and refresh stoken ,retry max time:"
                                        + Constants.WS_RETRY_MAX_TIMES);
                                disconnectSocketIo(false, true, false);
                                refreshStoken(0, "InstanceWsServer Socket connect lost", false);
                                LogUtils.d(TAG, "refresh token");
                            } else {
                                disconnectSocketIo(false, true, false);
                                // The counter is raised only when the delayed task runs. A
                                // reconnect still pending does not show in
                                // mInstanceWsReconnectCount yet.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInstanceWsReconnectCount++;
                                        connectWsServer(screenUrl);
                                    }
                                }, 30);
                            }
                        }
                    } else {
                        // When the network is down the drop is only recorded. Nothing is retried
                        // from here.
                        CountlyUtil.recordEvent("12305", JsonUtil.toJsonString(reportBaseError));
                    }

                }
                stopSensor();
            }

            @Override
            public void onTextMessage(String text) {
                DialogHelper.logInfoTwoStrings("====onInputMessageWsServer7682=====", text, TAG);
                CountlyUtil.recordEvent("12904", StringUtils.encodeToBase64String(getMessage("===receive WsMessage===" + text)));
                // handleWSMsg returning true consumes the message, and the general dispatcher is
                // skipped.
                if (AbsIjkVideoView.this.handleWSMsg(text)) return;
                AbsIjkVideoView.this.wsServerMessageDispatcher(text);
            }

            @Override
            public void onMessage(byte[] data, boolean binary) {
                // Binary frames carry no text commands. They all go to the screen-capture path.
                AbsIjkVideoView.this.notifyCapScreen(data);
            }

            @Override
            public void onClockDiffChange(long clockDiff, int finalUseClockDiff) {
            }

            @Override
            public void onFirstDiffClockSuccess(long diffInterval) {
            }
            @Override
            public void onHeartBeatSuccess() {
            }

        };

        hmKeyBoardListener = new HmIMEManager.HmKeyBoardListener() {
            @Override
            public boolean onKeyBoardShowHeight(final int height) {
                // On X86 the keyboard height is not forwarded. Returning false reports that the
                // event was not handled.
                if(mGamePlatformType == GamePlatformType.X86){
                    LogUtils.e(TAG,"==onKeyBoardShowHeight====");
                    return false;
                }
                // Screen size is filled in lazily, only while it is still 0. After that the cached
                // values are reused.
                if (screenWidth == 0) {
                    screenWidth = ConfigUtil.getScreenWidth(getContext());
                }
                if (screenHeight == 0) {
                    screenHeight = ConfigUtil.getScreenHeight(getContext());
                }
                // A zero show size falls back to the full screen, so the scale below has a
                // non-zero base.
                mShowHeight = (mShowHeight == 0 ? screenHeight : mShowHeight);
                mShowWidth = (mShowWidth == 0 ? screenWidth : mShowWidth);
                DialogHelper.appendIntAndLogInfo(
                        StringFormatter.buildStatusString(
                                "<==开启键盘状态 高度: ",
                                        height,
                                        ";screenHeight: ")
                                .append(screenHeight)
                                .append(";mShowHeight: ").append(mShowHeight)
                                .append(";screenWidth: ").append(screenWidth)
                                .append(";mShowWidth: "),
                        mShowWidth,
                        TAG);
                // 横竖屏切换时候，不会涉及到键盘弹起，高度判断直接忽略
                if (height == Math.abs(screenWidth - screenHeight)) {
                    LogUtils.i(TAG, "横竖屏切换，忽略键盘状态；");
                    return false;
                }

                // Landscape uses the short side, portrait the long side, as the vertical extent
                int orientation = mAppContext.getResources().getConfiguration().orientation;
                int screenSize;
                int showSize;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screenSize = Math.min(screenHeight, screenWidth);
                    showSize = Math.min(mShowHeight, mShowWidth);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    screenSize = Math.max(screenHeight, screenWidth);
                    showSize = Math.max(mShowHeight, mShowWidth);
                } else {
                    screenSize = 0;
                    showSize = 0;
                }
                // Half of the unused space between the screen and the shown video. For example, a
                // short side of 1080 with a shown side of 1000 gives 40.
                int centerY = (screenSize - showSize) / 2;
                int inputOffset = HmIMEManager.getInstance().getInputOffset();
                float heightScale = 0.5f;
                float scale;
                if (showSize != 0) {
                    // Keyboard height relative to the video area. For example, (400 − 40 + 0) /
                    // 1000 = 0.36.
                    scale = (float) (height - centerY + inputOffset) / showSize;
                } else {
                    scale = 0.5f;
                }
                // Values outside 0 to 1 are logged as errors and replaced by 0.5, so the instance
                // never gets an out-of-range percentage.
                if (scale > 1 || scale < 0) {
                    CountlyUtil.recordErrorEvent("heightScale error: inputShowOffset" + inputOffset
                                    + ",surfaceHeight:" + showSize + ",height:"
                                    + height);
                } else {
                    heightScale = scale;
                }

                // Locale.US keeps '.' as the decimal separator whatever the device language. %f
                // gives six decimals, for example "IME:KBH:0.360000".
                mEventContent = String.format(Locale.US, "IME:KBH:%f", heightScale);
                sendKeyboardHeightPercent(mEventContent);
                return true;
            }
            @Override
            public boolean onKeyBoardHide() {
                // On X86 only the local input dialog is closed. No StopIM is sent and orientation
                // is left as is.
                if(mGamePlatformType == GamePlatformType.X86){
                    LogUtils.e(TAG,"===onKeyBoardHide====");
                    if (localKeyBoardDialog != null && localKeyBoardDialog.isShowing()) {
                        localKeyBoardDialog.dismiss();
                    }
                    return false;
                }
                // The listener is stopped first so no further height events arrive. Then the
                // instance is told input stopped, and the app is notified.
                stopKeyboardListener();
                sendToInstanceMsg("IME:StopIM");
                callbackCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus.CLOUD_PLAYER_KEYBOARD_STATUS_HIDE);
                // 切回到外层
                if (mOrientation != mOrientationOrigin) {
                    LogUtils.i(TAG, "隐藏键盘：切回原视频方向；" + mOrientationOrigin + "当前方向：" + mOrientation);
                    // With the screen monitor enabled, the current orientation is kept. Otherwise
                    // the view returns to the orientation saved before the keyboard opened.
                    if(mHmScreenMonitor != null && mHmScreenMonitor.isEnable()){
                        setScreenOrientationForKeyboard(mOrientation,mRenderView);
                    }
                    else {
                        setScreenOrientationForKeyboard(mOrientationOrigin,mRenderView);
                    }
                }
                // Local text is cleared before the model state is reset to 0, so no stale text
                // remains when the model goes back to state 0.
                localKeyboardModel.clearText();
                localKeyboardModel.changeState(0);
                return true;
            }

            @Override
            public void onKeyBoardFlowMode() {
                if(mGamePlatformType == GamePlatformType.X86){
                    return;
                }
                LogUtils.i(TAG,"进入输入法软键盘悬浮模式");
                // A floating keyboard does not cover the video, so a height of 0 is sent.
                float percentage = 0f;
                mEventContent = String.format(Locale.US, "IME:KBH:%f", percentage);
                sendKeyboardHeightPercent(mEventContent);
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
        // elapsedRealtime is monotonic, so intervals measured from here are not affected by
        // wall-clock changes.
        intervalBegin = SystemClock.elapsedRealtime();
        streamWidth = 0;
        streamHeight = 0;
        paint = new Paint();
        point = new Point();
        mSpeed = 0.0f;
        SAAS_WS_DELAY = 2;
        mIsAhead = false;
        mCacheListener = new AbsIjkVideoViewCacheListener(this);
        // Input-channel callbacks are forwarded to the view. streamModel is used without a null
        // check, so it must be set before clock callbacks arrive.
        mHMInputCallback = new HMInputCallback() {
            @Override
            public void onClockDiffChange(long clockDiff, int finalUseClockDiff) {
                streamModel.onClockDiffChange(finalUseClockDiff);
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
            public void onFirstDiffClockSuccess(long diffInterval) {
                streamModel.onFirstDiffClockSuccess();
            }

            @Override
            public void onHeartBeatSuccess() {
            }

            @Override
            public void onTextMessage(String text) {
                instanceTextMessage(text);
            }
        };
        // Runs last, after every field above and both listeners have been created.
        init(context);
    }
}

package com.privilin.hmcp.widgets;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.GamePadId;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.InternalJoinBattle;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IMessage;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.IWsMessage;
import com.privilin.hmcp.business.MessageManager;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.business.WsMessageManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.interfaces.IDeviceInput;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.DownloadMode;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.TouchMode;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.input.HMInput;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnJoinBattleListener;
import com.privilin.hmcp.model.LocalKeyboardModel;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.bean.HmVirtualLayoutBean;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import com.privilin.hmcp.widgets.virtualkey.VirtualKeyboardSurfaceView;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

import tv.privilin.ijk.media.player.IMediaPlayer;

public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
protected SwitchStreamTypeData switchStreamTypeData;
protected Context mContext;
protected Context mAppContext;
protected String mAppName;
public HmcpPlayerListener mListener;
protected String mVInputUrl;
protected ScreenOrientation mOrientation;
protected IStreamModel streamModel;
protected IMediaPlayer mMediaPlayer;
protected IMediaPlayer mAudioPlayer;

public IRenderViewBase mRenderView;
public HmVirtualTextureView mVirtualDeviceLayout;
public String mKeyboardConfigJsonApp;
public HMInput mHMInput;
public JSONObject object;
public TouchUtil mTouchUtil;
public GamePlatformType mGamePlatformType;
protected IWebSocket mWebSocketManager;
private SwitchIMEAckTimer switchIMEAckTimer;
public int mCurrentState ;
protected boolean isNetworkOk;
protected Bitmap mScreenShotBitmap;
public boolean mIsUserConfig;
public int currentApkType;
public VirtualKeyboardSurfaceView mVirtualKeyboardSurfaceView;
public boolean mVirtualKeyboardVisible;
public boolean mSwitchAuto;
protected IDeviceInput deviceInputManager;
protected IMessage mMessageManager;
protected IWsMessage mWsMessageManager;

protected HmcpRequest mRequestManager;
protected LocalKeyboardModel localKeyboardModel;
protected CloudFileManager mCloudFileManager;

public boolean turnOffVideo;
protected boolean mInQueued;
public boolean mLodingShow;
public int mPlayerState;
public TouchMode mTouchMode;
/** USB vendor/product ids always treated as gamepads. */
protected static final GamePadId __GAME_PAD_LIST[] = {
        new GamePadId(0x20bc, 0x5500),
};
protected ScreenShotManager mScreenShotManager;
protected DownloadTaskProxy mDownloadTaskProxy;
protected boolean mBandwidthDetectionSwitch;
private static long lastCallTime;
protected boolean mIsGamepadToMouse;
private long mInputStartTime;
private boolean hasWakeLockPermission;
protected AtomicBoolean isExtraConfigRequestSuccess;
protected boolean isAudioMute;
protected float currentSound;
private TvBattleModel tvBattleMode;

protected boolean isStartPlayCallBack;

protected AtomicBoolean isConfigSuccess;

public static CloudPlayInfo cloudPlayInfo;
protected int curCloudServiceState;
protected CountDownLatch screenShotCompletionLatch;
protected int mInstanceWsReconnectCount;

protected int mInstanceReconnectCount;

protected int mTransferReconnectCount;

private boolean isHandleInputEvent;

protected long mBaseConnectInputTime;

/**
 * Time at which the current websocket url was obtained, used to decide whether the SToken expired.
 */
private long webSocketUrlTimeStamp;
private boolean mIsPCMouseMode;
private Boolean mIsPCMouseModeWithClient;
private boolean nativeDpadGame;
protected boolean isOperationStreamUrlPreReceived;
protected boolean isOperationStreamUrlReceived;
protected boolean SASS_SERVER_MAINTENANCE;
protected boolean sendStopIMEOneShot;
/**
 * Managers are created only on the first call, and later calls reuse them. The listener is
 * re-registered, and initConfigInfo runs on every call. The websocket manager must exist first
 * because the request and message managers are built around it.
 */
public void initManager() {
    LogUtils.i("AbsIjkVideoView", "====initManager====");

    if (mWebSocketManager == null) {
        mWebSocketManager = new WebSocketManager(mAppContext);
    }
    if (mRequestManager == null) {
        mRequestManager = HmcpRequest.getInstance(getContext());
        mRequestManager.setHmcpSaasRequestListener(this);
        mRequestManager.setWebSocketManager(mWebSocketManager);
    } else {
        mRequestManager.setHmcpSaasRequestListener(this);
    }
    mRequestManager.initConfigInfo();
    mRequestManager.setHmcpPlayerListener(mListener);
    if (mMessageManager == null) {
        mMessageManager = new MessageManager(mContext, mWebSocketManager);
    }
    if (mWsMessageManager == null) {
        mWsMessageManager = new WsMessageManager(mAppContext, mWebSocketManager);
    }

    // These casts assume the concrete MessageManager and WebSocketManager created above.
    if (mListener != null) {
        ((MessageManager) mMessageManager).setHmcpPlayerListener(mListener);
        ((WebSocketManager) mWebSocketManager).setHmcpPlayerListener(mListener);
    }

    initManagerSpecial();

    mWebSocketManager.addObserver(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, mCloudFileManager);

    if (deviceInputManager != null) {
        deviceInputManager.setWebSocket(mWebSocketManager);
    }
}

public void initView(Context context) {
    // The listener is taken only from a context that implements it. Otherwise mListener stays null
    // and the listener calls guarded by null checks are skipped.
    if (context instanceof HmcpPlayerListener) {
        mListener = (HmcpPlayerListener) context;
    } else {
        LogUtils.e("AbsIjkVideoView", "Notice：SDK Need Implement HmcpPlayerListenerD");
    }
    mOrientation = ScreenOrientation.LANDSCAPE;

}

public void instanceConnect() {
    LogUtils.d("AbsIjkVideoView", "onConnect connect2Instance, inputUrl=" + mVInputUrl);
    LogUtils.i("AbsIjkVideoView", "====start2Play====onConnect==Success");
    mHMInput.startSendPing();
    mBaseConnectInputTime = SystemClock.elapsedRealtime();
    // The stop-IME message is sent at most once per request. The flag is cleared before sending,
    // so a later reconnect does not repeat it.
    if(sendStopIMEOneShot){
        sendStopIMEOneShot = false;
        sendToInstanceMsg("IME:StopIM");
    }
    localKeyboardModel.hideInput();
    if (mRequestManager != null) {
        mRequestManager.setResultNetData("input", "success", "", mInputStartTime);

    }
    onInstanceConnected();
    // The reported value is elapsedRealtime in milliseconds since boot, not wall-clock time.
    CountlyUtil.recordEvent("10021", "" + mBaseConnectInputTime);
    // A successful instance connection ends the server-maintenance state.
    SASS_SERVER_MAINTENANCE = false;
}

public void instanceTextMessage(String message) {
    if (mListener != null) {
        mListener.onInputMessage(message);
    }
    onInputMessage(message, mRenderView);
}

@Override
public boolean inputText(String text) {
    // Empty, null or over-256-character text is rejected without touching the throttle.
    if (!TextUtils.isEmpty(text) && text.length() <= 256) {
        long currentTime = System.currentTimeMillis();
        // ignore input arriving less than a second after the previous one
        if (currentTime - lastCallTime < 1000) {
            LogUtils.i("AbsIjkVideoView", "====inputText=====invalid input=====" + text);
            return false;
        }
        lastCallTime = currentTime;
        // X86 games take the text as a protobuf event. All other platforms get a plain "textIM:"
        // message.
        if (mGamePlatformType == GamePlatformType.X86) {
            byte[] inputTxtData = ProtoBufUtil.sendContent(text);
            return sendEvent(inputTxtData);
        }
        String message = "textIM:" + text;
        return sendToInstanceMsg(message);
    } else {
        DialogHelper.logWithValue("====inputText=====payload is invalid=====", text, "AbsIjkVideoView");
        return false;
    }
}
/**
 * Back, Home and Menu are the keys reported as intercepted.
 */
public boolean interceptKey(int keyCode) {
    return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_MENU;
}

public void logAndReport(String msg) {
    LogUtils.e("AbsIjkVideoView", msg);
    CountlyUtil.recordErrorEvent(msg);
}

public void markWebSocketUrlTimeStamp() {
    webSocketUrlTimeStamp = System.currentTimeMillis();
}

/**
 * Whether the SToken has to be refreshed: it expired, or the reconnect attempts of the given
 * connection type (0 instance, 1 instance websocket, 2 transfer) are used up.
 */
public boolean isNeedRefreshStoken(int type) {
    // This comes before the age check on purpose. While the operation stream URL is pending, no
    // refresh is requested, even for an expired token.
    if (isWaitStreamUrlPre()) {
        LogUtils.d("AbsIjkVideoView", "OperationStream===isWaitStreamUrlPre not refresh SToken");
        return false;
    }
    // The stamp is in milliseconds and the constant is in seconds. Until markWebSocketUrlTimeStamp
    // runs, the stamp is 0, so the age is the whole wall-clock time.
    if (System.currentTimeMillis() - webSocketUrlTimeStamp > Constants.REFRESH_STOKEN_VALID_TIME * 1000) {
        CountlyUtil.recordErrorEvent("stoken timeout not valid,nedd refresh stoken");
        return true;
    }

    // The counters reach the limit with >=. With a limit of 3, the third failed attempt already
    // asks for a refresh. Any type other than 0, 1 or 2 falls through to false.
    switch (type) {
        case 0:
            return mInstanceReconnectCount >= Constants.WS_RETRY_MAX_TIMES;
        case 1:
            return mInstanceWsReconnectCount >= Constants.WS_RETRY_MAX_TIMES;

        case 2:
            return mTransferReconnectCount >= Constants.WS_RETRY_MAX_TIMES;

    }
    return false;
}

public void maintenanceInQueued(String bizCode, String msg) throws JSONException {
    String maintainBeginTime = "";
    String maintainEndTime = "";
    // A non-JSON message leaves both maintenance times as empty strings. A string that passes the
    // check but fails to parse throws JSONException before release runs.
    if (JsonUtil.isJsonObject(msg)) {
        JSONObject msgObject = new JSONObject(msg);
        maintainBeginTime = msgObject.optString("maintainBegin");
        maintainEndTime = msgObject.optString("maintainEnd");
    }
    // The session is released before state 5 is set and maintenance is reported to the listener.
    release(msg);
    mPlayerState = 5;
    SendSceneState.gameMaintenance(mContext, mListener, mInQueued, maintainBeginTime, maintainEndTime);


}
public void internalScreenShot() {
    if (mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()) {
        LogUtils.d("AbsIjkVideoView", "ScreenShot->recycle last screen shot");
        mScreenShotBitmap.recycle();
        mScreenShotBitmap = null;
    }
    LogUtils.d("AbsIjkVideoView", "ScreenShot->to capture frame");
    // The old bitmap is recycled first. A fresh latch with count 1 replaces the previous one
    // before the capture is requested, so waiters on screenShotCompletionLatch wait for this
    // capture.
    screenShotCompletionLatch = new CountDownLatch(1);
    mScreenShotManager.screenShot(this);
}
public boolean isBandwidthDetectionSwitch() {
    return mBandwidthDetectionSwitch;
}
@Override
public boolean isSwitchAuto() {
    return mSwitchAuto;
}
    public boolean isInPlaybackState() {
        // Both players must exist, and states -1, 0 and 1 do not count as playback.
        return (mMediaPlayer != null && mAudioPlayer != null && mCurrentState != -1 &&
                mCurrentState != 0 && mCurrentState != 1);
    }

    public void keepAliveTimeUp(Message message) {
        LogUtils.d("AbsIjkVideoView", "download-file: keep alive time up");
        CountlyUtil.recordEvent("12636");
        int type = JSON.parseObject(message.payload).getInteger("code");
        mDownloadTaskProxy.keepAliveTimeUp();
    }

public boolean isInterceptStreaming() {
    boolean isInterceptStreamingBack = false;
    if (mDownloadTaskProxy != null && mDownloadTaskProxy.isRunning()) {
        DownloadMode downloadMode = mDownloadTaskProxy.getMode();
        // instanceof also rejects a null mode. Only DOWNLOAD_ONLY during a running task blocks
        // replay, and other modes let streaming resume.
        if (downloadMode instanceof DownloadMode && downloadMode == DownloadMode.DOWNLOAD_ONLY) {
            isInterceptStreamingBack = true;
        }
    }
    if (isInterceptStreamingBack) {
        LogUtils.d("AbsIjkVideoView", "download-file: intercept rePlay()...");
        CountlyUtil.recordEvent("12630", "intercept rePlay() function");
    }
    return isInterceptStreamingBack;
}

public void initVirtualDevice() {
    // && binds tighter than ||, so this reads (config && extra config) || app JSON present. A
    // keyboard JSON supplied by the app builds the layout even before either config request has
    // succeeded.
    if (isConfigSuccess.get() && isExtraConfigRequestSuccess.get() || !TextUtils.isEmpty(mKeyboardConfigJsonApp)) {
        LogUtils.i("AbsIjkVideoView", "VirtualDeviceTag=initVirtualDevice======");
        initX86LayoutConfig();

        addVirtualDevice();
    } else {
        LogUtils.i("AbsIjkVideoView", "115 or firstFrame is not success! firstFrame=" + isConfigSuccess.get() + " 115="+isExtraConfigRequestSuccess.get());
    }
}

    @Override
    public boolean isVirtualStickShow() {
        return false;
    }
        public void initX86() {
        // On TV the PC mouse mode is forced on and overrides any client choice. Elsewhere a null
        // client choice leaves the current mode unchanged.
        if (Utils.isTV()) {
            //if switch to tv device, set pcMouseMode to true by default
            LogUtils.i("AbsIjkVideoView", "auto set pc mouse mode when initX86");
            setPCMouseModeInternal(true);
            if (mTouchUtil != null) {
                mTouchUtil.updateMouse();
            }
        } else if (mIsPCMouseModeWithClient != null) {
            setPCMouseModeInternal(mIsPCMouseModeWithClient);
        }

        // Mouse mode is settled before the virtual device and gamepads are set up.
        initVirtualDevice();
        initGamePadDevices();
        registGamePadListener();
    }

@Override
public void loadSwitchStreamTypeData(SwitchStreamTypeData mSwitchStreamTypeData) {

    // The service state is set to 2 before the new data is taken over.
    curCloudServiceState = 2;

    switchStreamTypeData = mSwitchStreamTypeData;
    mGamePlatformType = mSwitchStreamTypeData.gamePlatformType;

    // cloudPlayInfo is static and shared by all views. It is only synced when both it and the
    // incoming info exist, and it is never replaced here.
    if (mSwitchStreamTypeData.cloudPlayInfo != null && cloudPlayInfo != null) {
        cloudPlayInfo.syncStatus(mSwitchStreamTypeData.cloudPlayInfo);
    }

}

@Override
public boolean isNativeDpadGame() {
    return nativeDpadGame;
}
@Override
public boolean isVirtualKeyBoardViewVisible() {
    // All three conditions are needed. A visible view with mVirtualKeyboardVisible false does not
    // count.
    return mVirtualKeyboardSurfaceView != null && mVirtualKeyboardSurfaceView.getVisibility() == View.VISIBLE && mVirtualKeyboardVisible;
}

public void internalPlayPreparation(int codec, PlayStreamPayloadData playStreamPayloadData) {}

public boolean isModelNull(){
    if (streamModel == null) {
        LogUtils.e("AbsIjkVideoView", "streamModel is null");
        CountlyUtil.recordEvent("12200", "streamModel is null");
        return true;
    }else{
        return false;
    }
}

@Override
public boolean isLoadingShow() {
    return mLodingShow;
}

@Override
public boolean isOnSound() {
    // Any volume of 0 or below counts as sound off.
    return currentSound > 0;
}

public boolean isWaitStreamUrlPre(){
    // True only between the pre-stream-URL message and the final stream-URL message, and only when
    // currentApkType is 1.
    return isOperationStreamUrlPreReceived && !isOperationStreamUrlReceived && currentApkType == 1;
}

    public boolean isGamePad(UsbDevice device) {
        for (GamePadId gamePad : __GAME_PAD_LIST) {
            if (gamePad.vendorId == device.getVendorId()
                    && gamePad.productId == device.getProductId()) {
                return true;
            }
        }
        // Any device exposing a HID-class interface counts as a gamepad, so keyboards and mice on
        // USB also return true here.
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                return true;
            }
        }
        return false;
    }

    public boolean isJoystick(InputDevice device) {
        return HmInputDeviceManager.isJoyStick(device);
    }

    public boolean isGamePadToMouse() {
        return mIsGamepadToMouse;
    }

    @Override
    public boolean isHandleInputEvent() {
        return isHandleInputEvent;
    }

    @Override
    public boolean isPCMouseMode() {
        return mIsPCMouseMode;
    }

    public boolean isPlaying() {
        return streamModel.isPlaying();
    }
    public boolean isStartPlayCallBack() {
        return isStartPlayCallBack;
    }
    public boolean joyStickInsert() {
        final InputManager mInputManager = (InputManager) getContext().getSystemService(Context.INPUT_SERVICE);
        int[] devices = mInputManager.getInputDeviceIds();

        // Scans every input device currently known to the system and stops at the first joystick.
        for (int i = 0; i < devices.length; i++) {
            if (isJoystick(mInputManager.getInputDevice(devices[i]))) {
                return true;
            }
        }
        return false;
    }

    public boolean isSwitchIMETiming(){
        // The IME switch counts as pending only while a timer exists and has not been cancelled.
        return switchIMEAckTimer != null && !switchIMEAckTimer.isCancel();
    }

    @Override
    public boolean isTurnOffVideo() {
        return turnOffVideo;
    }

    @Override
    public boolean isImageEnhancementEnabled() {
        boolean isImageEnhancementEnabled = false;
        if (streamModel != null) {
            isImageEnhancementEnabled = streamModel.isImageEnhancementEnabled();
            DialogHelper.logWithFlag("isImageEnhancementEnabled:", isImageEnhancementEnabled, "AbsIjkVideoView");
        } else {
            LogUtils.d("AbsIjkVideoView", "isImageEnhancementEnabled:false, streamModel is null");
        }
        return isImageEnhancementEnabled;
    }
    public boolean isWakeLockPermission() {
        return hasWakeLockPermission;
    }
    public boolean isAllowInput() {
        return isHandleInputEvent;
    }
    @Override
    public void joinBattle(InternalJoinBattle battle, OnJoinBattleListener listener) {
        tvBattleMode.joinBattle(battle, listener);
    }
    public boolean isAudioMute() {
        return isAudioMute;
    }
    @Override
    public boolean isNetworkOk() {
        return isNetworkOk;
    }
    @Override
    public boolean isX86Game() {
        return mGamePlatformType == GamePlatformType.X86;
    }
    @Override
    public boolean loadKeyboardConfigFromJson(String keyboardConfig, boolean isUserConfig) {


        if (!isValidHmVirtualLayoutJson(keyboardConfig)) {
            LogUtils.e("AbsIjkVideoView", "loadKeyboardConfigFromJson failure, keyboardConfigJson is invalid");
            CountlyUtil.recordErrorEvent("loadKeyboardConfigFromJson failure, keyboardConfigJson is invalid");
            return false;
        }
        // The JSON must be stored before initVirtualDevice runs, because that method's non-empty
        // mKeyboardConfigJsonApp check is what lets an app-supplied layout through. An invalid
        // JSON returns above and leaves the previous layout in place.
        this.mKeyboardConfigJsonApp = keyboardConfig;
        this.mIsUserConfig = isUserConfig;
        if (mVirtualDeviceLayout != null) {
            mVirtualDeviceLayout.setUserConfig(isUserConfig);
            mVirtualDeviceLayout.setLoadedFromJson(true);
            mVirtualDeviceLayout.resetOperator();
        }
        initVirtualDevice();
        setTouchModeInner(mTouchMode);
        showVirtualDeviceByConfig(getVirtualLayoutBean());

        LogUtils.i("AbsIjkVideoView", "loadKeyboardConfigFromJson====" + keyboardConfig);
        CountlyUtil.recordEvent("13998");
        return true;
    }
    public HmVirtualLayoutBean loadKeyboardConfigJsonPre() {

        // Returns null when no app JSON has been loaded. Otherwise the layout is parsed again from
        // the stored JSON on each call.
        if(TextUtils.isEmpty(mKeyboardConfigJsonApp)){
            return null;
        }else{
            HmVirtualLayoutBean saAndroidXmlAndJson = HmVirtualDeviceManager.get().loadingLayoutFromJson(mKeyboardConfigJsonApp, mAppName, mAppContext, false);
            return saAndroidXmlAndJson;
        }
    }



}

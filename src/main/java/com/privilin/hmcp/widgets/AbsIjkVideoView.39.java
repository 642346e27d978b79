package com.privilin.hmcp.widgets;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.beans.IMESwitchCallbackResult;
import com.privilin.hmcp.beans.IMESwitchMessage;
import com.privilin.hmcp.beans.InputDeviceInfo;
import com.privilin.hmcp.beans.SdkStreamPayloadData;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.business.display.HmScreenMonitor;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.cloud.video.bean.DownloadTransferData;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.DownloadMode;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.listeners.FrameCaptureCallback;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnSwitchStreamTypeListener;
import com.privilin.hmcp.listeners.OnUpdataGameUIDListener;
import com.privilin.hmcp.listeners.OnUpdateInstanceTimeListener;
import com.privilin.hmcp.listeners.UpdateCallback;
import com.privilin.hmcp.model.LocalKeyboardModel;
import com.privilin.hmcp.model.TokenTimeStampModel;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.bean.HmVirtualLayoutBean;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import java.util.List;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.HmRtcAdapter;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends FrameLayout implements
        IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener,
        SeiDataReportEvent,
        ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler,
        DeviceInputListener,
        HmcpManager.OnUpdateDataReportStatusListener,
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    public String mPackageName;

    protected String mToken;
    protected volatile int mLastOperateDeviceId;

    public int mBitRate;
    
    private boolean isRelease = false;

    public boolean mIsCameraCapturing = false;

    public String mCurrentCameraDeviceId;

    protected LocalKeyboardModel localKeyboardModel;// 本地键盘

    protected Context mAppContext;
    /**
     * 虚拟摇杆
     */
    public HmVirtualTextureView mVirtualDeviceLayout;

    protected DownloadTaskProxy mDownloadTaskProxy;

    protected HmScreenMonitor mHmScreenMonitor;
    private BroadcastReceiver networkReceiver;

    private BroadcastReceiver volumeChangeReceiver;

    public boolean mIsFirstGetCloudService;
    public int mPlayerState;
    public IRenderViewBase mRenderView;
    protected HmcpRequest mRequestManager;
    protected IWebSocket mWebSocketManager;
    protected String screenUrl;
    protected IStreamModel streamModel;
    protected SwitchStreamTypeData switchStreamTypeData;
    protected int curConnectState;
    protected int curCloudServiceState;
    public GlobalConfig mGlobalConfig;
    protected IMEConfig mIMEConfig;
    protected float currentSound;
    public boolean turnOffVideo;
    public boolean isGameStart;
    public GamePlatformType mGamePlatformType;
    public VirtualOperateType mDefaultOperateType;

    public void switchInputModeInternal() {
        LogUtils.i("AbsIjkVideoView", "switchInputMode sendEvent to gs");
        sendEvent(ProtoBufUtil.gamePadToMouse(true));
    }

    public void turnOffVideo() {
        this.turnOffVideo = true;
        showScreenCover();
    }

    public void turnOnVideo() {
        this.turnOffVideo = false;
        hideScreenCover();
    }

    @Override
    public void turnOnSound() {
        LogUtils.i("AbsIjkVideoView", "===turnOnSound====");
        // The volume value is recorded before the null check, so it holds the last request even
        // when no stream model exists.
        currentSound = 1.0f;
        if (isModelNull()) {
            return;
        }
        streamModel.turnOnSound();
    }

    @Override
    public void turnOffSound() {
        LogUtils.i("AbsIjkVideoView", "===turnOffSound====");
        currentSound = 0.0f;
        if (isModelNull()) {
            return;
        }
        streamModel.turnOffSound();
    }

    public void switchResolutionId(String resolutionId, boolean ignorePermissionResolutionId) {
        // Passing a null list changes only the resolution id.
        setResolutionList(null, resolutionId, ignorePermissionResolutionId, false);
    }

    @Override
    public void switchStreamType(StreamType streamType, OnSwitchStreamTypeListener switchListener) {
        switchStreamType(streamType, 1, switchListener);
    }

    @Override
    public boolean switchVideoCamera(int width, int height, int fps) {
        LogUtils.d("AbsIjkVideoView", "=cameraVideoUpload=switchVideoCamera width:" + width + " height:" + height + " fps:" + fps);
        recordLifeCycleEvent("switchVideoCamera: width" + width + " height=" + height + " fps=" + fps);
        // Camera switching applies only to X86 and only while a capture is running.
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }
        if (!mIsCameraCapturing) {
            LogUtils.d("AbsIjkVideoView", "=cameraVideoUpload=switchVideoCamera: ignored, camera is not capturing");
            return false;
        }
        HmRtcAdapter hmRtcAdapter = getHmRtcAdapterInternal();
        if (hmRtcAdapter == null) {
            LogUtils.e("AbsIjkVideoView", "=cameraVideoUpload=switchVideoCamera: adapter is null");
            return false;
        }
        // Capture restarts on the current camera device with the new size and frame rate. True
        // means only that the request reached the adapter.
        hmRtcAdapter.startVideoCapture(width, height, fps, mCurrentCameraDeviceId);
        return true;
    }

    /**
     * Decides whether the cloud stream should start playing. On ARM a pending download task or
     * stream interception can stop playback and connect only the websocket. Otherwise playback
     * starts only when curConnectState is 1 and mPlayerState is not 5.
     */
    public void syncSpeedVsPlay(SdkStreamPayloadData data) {
        if (mGamePlatformType == GamePlatformType.ARM) {
            if (streamModel.isSupportFirstFrameOptimization()) {
                if (continueDownloadTask(null) && mDownloadTaskProxy != null) {
                    DownloadMode mode = mDownloadTaskProxy.getMode();
                    if (mode != null && mode == DownloadMode.DOWNLOAD_ONLY) {
                        LogUtils.d("AbsIjkVideoView", "download-file: intercept play stream when continue task");
                        CountlyUtil.recordEvent("12630", "intercept play stream when continue task");
                        connectWsServer(screenUrl);
                        // Only the DOWNLOAD_ONLY path sets isGameStart; the interception path
                        // below leaves it unchanged.
                        isGameStart = true;
                        UiMessageSend(45, "");
                        return;
                    }
                }
            } else {
                DownloadTransferData downloadTransferData = null;
                if (switchStreamTypeData != null) {
                    downloadTransferData = switchStreamTypeData.downloadTransferData;
                    // The transfer data is cleared once taken, so a later call cannot continue the
                    // same task again.
                    switchStreamTypeData.downloadTransferData = null;
                }
                if (continueDownloadTask(downloadTransferData)) {
                    DownloadMode mode = null;
                    if (downloadTransferData != null) {
                        mode = downloadTransferData.downloadMode;
                    } else if (mDownloadTaskProxy != null) {
                        mode = mDownloadTaskProxy.getMode();
                    }
                    if (mode != null && mode == DownloadMode.DOWNLOAD_ONLY) {
                        LogUtils.d("AbsIjkVideoView", "download-file: intercept play stream when continue task");
                        CountlyUtil.recordEvent("12630", "intercept play stream when continue task");
                        connectWsServer(screenUrl);
                        isGameStart = true;
                        UiMessageSend(45, "");
                        return;
                    }
                }
            }
            if (isInterceptStreaming()) {
                connectWsServer(screenUrl);
                UiMessageSend(45, "");
                LogUtils.d("AbsIjkVideoView", "download-file: intercept play stream");
                return;
            }
        }
        // The cloud service state is sent and stored as 3 whether or not playback starts below.
        CloudStateSend(3);
        curCloudServiceState = 3;
        DialogHelper.appendIntAndLogDebug(new StringBuilder().append(mIsFirstGetCloudService).append(":").append(mPlayerState)
                .append("--------------- = syncSpeedVsPlay = ").append(mBitRate).append("=curConnectState="),
                curConnectState, "AbsIjkVideoView");
        if (curConnectState != 1) {
            return;
        }
        if (mPlayerState == 5) {
            return;
        }
        streamModel.start2Play(data);
        // Moving to 3 makes the check above fail on any repeat call, so start2Play runs once per
        // connect cycle.
        curConnectState = 3;
    }

    @Override
    public void takeSnapshot(FrameCaptureCallback callback) {
        DialogHelper.appendBoolAndLogDebug(new StringBuilder("takeSnapshot mRenderView is null? "), mRenderView == null, "AbsIjkVideoView");
        // When there is no render view the callback is never called.
        if (mRenderView != null) {
            mRenderView.takeSnapshot(callback);
        }
    }

    public void unregisterScreenMonitor() {
        if (null == mHmScreenMonitor) {
            return;
        }

        if (!mHmScreenMonitor.isEnable()) {
            LogUtils.d(HmScreenMonitor.TAG, "Screen monitor can not unregister, cause disable");
            return;
        }

        // The orientation listener is detached before unregistering, so no callbacks arrive during
        // teardown. A disabled monitor is left as it is.
        mHmScreenMonitor.setHmScreenOrientationListener(null);
        mHmScreenMonitor.unregister();
    }

    public void unregisterReceiver() {
        // Each receiver has its own try block, so a failure on the first one does not skip the
        // second. A receiver is cleared only after it unregisters successfully.
        if (networkReceiver != null) {
            try {
                LogUtils.i("AbsIjkVideoView", "=====unregisterReceiver===========");
                CountlyUtil.recordEvent("12304", "network broadcast unregister");
                // Android throws IllegalArgumentException for a receiver not registered on this
                // context. The exception is caught and only logged.
                getContext().getApplicationContext().unregisterReceiver(networkReceiver);
                networkReceiver = null;
            } catch (Exception e) {
                LogUtils.e("AbsIjkVideoView", "==unregisterReceiver==" + e.toString());
            }
        }
        if (volumeChangeReceiver != null) {
            try {
                LogUtils.i("AbsIjkVideoView", "=====unregisterReceiver===========");
                getContext().getApplicationContext().unregisterReceiver(volumeChangeReceiver);
                volumeChangeReceiver = null;
            } catch (Exception e) {
                LogUtils.e("AbsIjkVideoView", "==unregisterReceiver==" + e.toString());
            }
        }
    }

    @Override
    public boolean updateCTokenTimeStamp(String cToken, Long timeStamp) {
        LogUtils.e("AbsIjkVideoView", "updateCTokenTimeStamp: timeStamp = "+timeStamp);
        this.recordLifeCycleEvent("updateCTokenTimeStamp");
        if(!tokenTimeStampModel.isWait()){
            LogUtils.e("AbsIjkVideoView", "don`t wait update cToken and time stamp");
            return false;
        }

        // The wait flag is cleared before the request manager is checked, so a call that fails
        // here still uses up the pending wait.
        tokenTimeStampModel.wait(false);

        if (mRequestManager == null) {
            LogUtils.e("AbsIjkVideoView", "updateCToken fail, mRequestManager is null...");
            return false;
        }
        // A null timestamp keeps the stored one, but it is still passed on to updateCTokenData.
        if (timeStamp != null) {
            tokenTimeStampModel.updateTimeStamp(timeStamp);
        }
        mRequestManager.updateCTokenData(cToken, timeStamp);
        mRequestManager.getReCloudServiceRequestV2();
        return true;
    }
    private TokenTimeStampModel tokenTimeStampModel;

    @Override
    public boolean updateDataReportEnable(boolean enabled) {
        // The isRelease flag makes release run at most once, however many times reporting is
        // disabled. The argument is returned unchanged.
        if( !enabled && !isRelease) {
            checkDataReportIsDisable();
            this.release();
            isRelease = true;
        }
        return enabled;
    }

    @Override
    public void updateGameUID(final Bundle bundle, final OnUpdataGameUIDListener listener) {
        if(mRequestManager != null) {
            // The timestamp is parsed before the request and applied only on success, so a failed
            // update leaves the stored timestamp as it was.
            final Long tmpTokenTimeStamp = tokenTimeStampModel.parseTokenTimeStamp(bundle);
            mRequestManager.updateGameUID(bundle, new OnUpdataGameUIDListener() {
                @Override
                public void success(boolean isGameProtoStart) {
                    if(tmpTokenTimeStamp != null) {
                        tokenTimeStampModel.updateTimeStamp(tmpTokenTimeStamp);
                    }
                    // The listener is notified before mToken is replaced, so during the callback
                    // mToken still holds the previous token.
                    if (listener != null) listener.success(isGameProtoStart);
                    // The token is replaced only when the bundle carries a non-empty cToken.
                    if (!TextUtils.isEmpty(bundle.getString("cToken"))) {
                        mToken = bundle.getString("cToken");
                    }
                }

                @Override
                public void fail(String msg) {
                    if (listener != null) listener.fail(msg);
                }
            });
        } else {
            CountlyUtil.recordErrorEvent("updateGameUID() mRequestManager == null" + " : " + Log.getStackTraceString(new Throwable()));
        }
    }

    @Override
    public void updateCloudFile(CloudOperation operation, List<CloudFile> files, UpdateCallback callback) {
        mDownloadTaskProxy.updateFiles(operation, files, callback);
    }

    @Override
    public boolean switchKeyboard(boolean switchState) {
        // Keyboard switching is limited to X86 games; other platforms get false and nothing
        // changes.
        if (mGamePlatformType != GamePlatformType.X86) {
            LogUtils.w("AbsIjkVideoView", "only x86 games support input-keyboard");
            return false;
        }
        DialogHelper.logDebugStringBool("switchKeyboard:", switchState, "AbsIjkVideoView");
        return showFullKeyboard(switchState);
    }

    @Override
    public boolean switchLocalKeyboard(boolean switchState) {
        if (mGamePlatformType != GamePlatformType.X86) {
            LogUtils.w("AbsIjkVideoView", "only x86 games support input-switchLocalKeyboard");
            return false;
        }
        DialogHelper.logDebugStringBool("switchLocalKeyboard:", switchState, "AbsIjkVideoView");
        return showLocalKeyboard(switchState);
    }

    @Override
    public void switchMobileNetworkTransport(boolean isVisible){
        if (streamModel != null) {
            streamModel.switchMobileNetworkTransport(isVisible);
        }
    }

    @Override
    public void updateInstanceTime(int instanceTime, int remainingTime, OnUpdateInstanceTimeListener listener) {
        if (listener == null) {
            LogUtils.e("AbsIjkVideoView", "OnUpdateInstanceTimeListener == null");
            return;
        }

        if(mGamePlatformType == GamePlatformType.X86) {
            if (mRequestManager == null) {
                listener.onUpdateInstanceTimeResult(false, "RequestManager null cannot updateInstanceTime");
                return;
            }

            String cloudId = mRequestManager.getCloudId();
            if (TextUtils.isEmpty(cloudId)) {
                listener.onUpdateInstanceTimeResult(false, "Cannot getCloudId for updateInstanceTime");
                return;
            }

            // Negative values are rejected. Zero is allowed for one of the two values but not for
            // both, so (0, 30) passes and (0, 0) fails.
            if (instanceTime < 0 || remainingTime < 0) {
                LogUtils.e("AbsIjkVideoView", "updateInstanceTime parameters is wrong");
                listener.onUpdateInstanceTimeResult(false, "updateInstanceTime parameters is wrong!");
                return;
            }
            if (instanceTime == 0 && remainingTime == 0) {
                LogUtils.e("AbsIjkVideoView", "The parameters must have a value greater than 0");
                listener.onUpdateInstanceTimeResult(false, "The parameters must have a value greater than 0");
                return;
            }
            mRequestManager.updateInstanceTimeRequest(cloudId, instanceTime, remainingTime, (success, errorMsg) -> {
                listener.onUpdateInstanceTimeResult(success, errorMsg);
            });
        } else {
            LogUtils.e("AbsIjkVideoView","updateInstanceTime only support x86!");
            listener.onUpdateInstanceTimeResult(false, "updateInstanceTime only support x86!");
        }
    }

    /**
     * Sends notifyDeviceActive only when a different, active joystick starts sending input.
     * Repeated events from the same device return early.
     */
    public void updateLastOperateDeviceId(InputEvent event) {
        InputDevice device = event.getDevice();
        if (device == null) {
            return;
        }

        if (!HmInputDeviceManager.isJoyStick(event)) {
            return;
        }

        if (event instanceof MotionEvent &&
                !isJoystickActive((MotionEvent) event)) {
            return;
        }

        final int deviceId = device.getId();
        if (mLastOperateDeviceId == deviceId) {
            return;
        }

        InputDeviceInfo deviceInfo = HmInputDeviceManager.getDeviceInfoByEvent(event);

        if (null == deviceInfo) {
            LogUtils.w("AbsIjkVideoView", "updateLastOperateDeviceId deviceInfo=null deviceId=" + deviceId);
            return;
        }

        final int slot = HmInputDeviceManager.getIndexByEvent(event);
        LogUtils.d("AbsIjkVideoView", "updateLastOperateDeviceId dev=" + deviceId + " slot=" + slot + " last=" + mLastOperateDeviceId);
        notifyDeviceActive(deviceInfo, slot);
        // The id is stored only after notifying. If deviceInfo is null the id stays unchanged, so
        // the next event from that device tries again.
        mLastOperateDeviceId = deviceId;
    }

    /**
     * 控制虚拟摇杆要不要显示
     */
    public void updateVirtualDevice(String packageName) {
        LogUtils.i("AbsIjkVideoView", "==VirtualDeviceTag==updateVirtualDevice()= " + packageName);
        if (TextUtils.isEmpty(packageName)) {
            String message = "updateVirtualDevice error: packageName is empty";
            LogUtils.e("AbsIjkVideoView", message);
            CountlyUtil.recordErrorEvent(message);
            return;
        }
        final boolean isSamePackage = TextUtils.equals(mPackageName, packageName);
        // The package name is stored before the config and layout checks. A failed attempt
        // therefore still counts as the same package on the next call.
        mPackageName = packageName;
        // 根据packageName，移除或创建VirtualDeviceLayout
        if (null != mVirtualDeviceLayout) {
            // The current layout is hidden first, so any early return below leaves no virtual
            // layout on screen.
            hideVirtualDeviceLayout();
        }
        if (mGlobalConfig == null || mGlobalConfig.x86KeyboardMapConfigs == null ||
                mGlobalConfig.x86KeyboardMapConfigs.isEmpty()) {
            String message = "updateVirtualDevice error: config is not exist";
            LogUtils.e("AbsIjkVideoView", message);
            CountlyUtil.recordErrorEvent(message);
            return;
        }

        HmVirtualLayoutBean bean = HmVirtualDeviceManager.get().loadingLayoutFromJson(getVirLayoutJson(packageName),
                packageName, mAppContext, false);
        if (bean == null) {
            String message = "updateVirtualDevice error : layout is empty";
            LogUtils.e("AbsIjkVideoView", message);
            CountlyUtil.recordErrorEvent(message);
            return;
        }
        if (!hasOperatePermission()) {
            // 无控制权
            mDefaultOperateType = getVirtualOperateTypeFromLayoutJson(bean);
            loadVirtualDeviceLayoutAndHide(mDefaultOperateType);
            return;
        }
        // A new package is shown from its layout config. The same package is shown again with
        // mDefaultOperateType instead.
        if (!isSamePackage) {
            showVirtualDeviceByConfig(bean);
        } else {
            showVirtualDeviceByOperate(mDefaultOperateType);
        }
    }

    public void syncCapLock(boolean capLock) {
        LogUtils.d("AbsIjkVideoView", "cap status: " + (capLock ? "cap lock" : "cap unlock"));
        // The caps lock state is sent as toggled or untoggled. The send result is only logged.
        boolean success = sendEvent(ProtoBufUtil.sendCapLockStatus(capLock ? GSSDK.OneInputOPData.InputState.OP_VK_TOGGLED :
                GSSDK.OneInputOPData.InputState.OP_VK_UNTOGGLED));
        DialogHelper.appendStringAndLogDebug(new StringBuilder("cap status: ").append(capLock ? "cap lock" : "cap unlock"), success? " success":" fail", "AbsIjkVideoView");
    }

    public void toSwitchIME() {
        WebSocketManager.WebSocketType webSocketType = WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        boolean hasWebSocketManager = mWebSocketManager != null;
        boolean isConnect = hasWebSocketManager && mWebSocketManager.isConnect(webSocketType);
        if (hasWebSocketManager && isConnect) {
            IMESwitchMessage imeSwitchMessage = new IMESwitchMessage();
            // When the current IME type is 1, the instance IME name is sent; otherwise the local
            // IME name is sent.
            String event = mIMEConfig.getCurrentIMEType() == 1 ? mIMEConfig.getInstanceIMEName() : mIMEConfig.getLocalIMEName();
            imeSwitchMessage.setEvent(event);
            LogUtils.d(HmIMEManager.TAG, "switch： " + imeSwitchMessage.getEvent());
            mWebSocketManager.sendTextMessage(webSocketType, imeSwitchMessage.toString());

            if(localKeyboardModel!= null ) {
                localKeyboardModel.hideInput();
            }
            // The ack timer is keyed by the event name that was just sent.
            this.startSwitchIMEAckTimer(imeSwitchMessage.getEvent());
        } else {
            // When the instance websocket is missing or disconnected, the failure is reported
            // through switchIMECallback and nothing is sent.
            IMESwitchCallbackResult result = new IMESwitchCallbackResult();
            result.result = 0;
            result.code = "1003";
            result.message = "ws server is not active";
            result.reportMessage = new StringBuffer(result.message)
                    .append("; mWebSocketManager is null: ").append(hasWebSocketManager)
                    .append("; ws server connected: ").append(isConnect).toString();
            switchIMECallback(result);
        }
    }
}

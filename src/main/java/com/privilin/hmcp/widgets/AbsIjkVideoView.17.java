package com.privilin.hmcp.widgets;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.Control;
import com.privilin.hmcp.beans.ControlInfo;
import com.privilin.hmcp.beans.ContronResult;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.HMCameraConfig;
import com.privilin.hmcp.beans.HmSysNotify;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.QuitPayload;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IMessage;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.IWsMessage;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.business.display.HmScreenMonitor;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.input.HMInput;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnGetControlResultListener;
import com.privilin.hmcp.utils.CacheUtil;
import com.privilin.hmcp.utils.DisplayUtil;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.StringUtils;
import java.util.List;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Abstract FrameLayout base for the cloud streaming view. It also implements the request, SEI
 * report, screenshot, permission, device input, data report status and D-pad timer listener
 * interfaces.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
    protected IStreamModel streamModel;
    protected Context mAppContext;
    protected IMessage mMessageManager;
    protected IWsMessage mWsMessageManager;
    protected HmcpRequest mRequestManager;
    protected IWebSocket mWebSocketManager;
    protected ScreenOrientation mOrientation;
    protected OnContronListener mOnContronListener;
    protected boolean mEnableVirtualKeyboardView;
    protected DownloadTaskProxy mDownloadTaskProxy;
    protected boolean mUserConfigVirtualKeyboardView;
    protected boolean mIsNotifyConnectedWaitOP5;
    protected boolean closeStream;
    protected boolean isBackground;
    protected boolean isNetworkOk;
    protected int currentNetType;
    protected int curConnectState;
    protected int curCloudServiceState;
    protected int mInstanceReconnectCount;
    protected int mRefreshStokenCount;
    protected String mCloudId;
    protected String mVInputUrl;
    public HMInput mHMInput;
    protected UserInfo mUserInfo;
    protected HMCameraConfig mCameraConfig;
    protected boolean isGetControl;
    protected Handler mHandler;
    protected boolean isShowTime;
    protected long startPlayTime;
    protected String promptMsg;
    protected boolean SASS_SERVER_MAINTENANCE;
    /**
     * Shared scratch object. The forced offline, game over, countdown and highlight handlers each
     * overwrite it, so it only holds the payload of the latest handler.
     */
    public JSONObject object;
    public GamePlatformType mGamePlatformType;
    public boolean mHasOperatePermission;
    public int mPlayerState;
    protected String mAppName;
    protected HmScreenMonitor mHmScreenMonitor;
    protected boolean mIsGyroscopeEnable;
    private HmVibratorManager mHmVibratorManager;
    private long mInputStartTime;
    private String mLastStatus;
    private String mCli;

    /**
     * 开始串流
     *
     * @param control          参数
     * @param onContronListener 串流回调
     */
    public void controlInternal(Control control, final OnContronListener onContronListener) {
        // In the background this returns silently, and the listener is never called.
        if (isBackground) {
            return;
        }
        SwitchControllerManager.getInstance().reset();
        HmcpManager.getInstance();
        if (!HmcpManager.INIT_SUCCESS) {
            if (null != onContronListener) {
                onContronListener.contronResult(false, ResourceManager.getString(R.string.Error_000003));
            }
            return;
        }
        if (control == null) {
            if (null != onContronListener) {
                onContronListener.contronResult(false, "Control parameters is null");
            }
            CountlyUtil.recordErrorEvent("Control parameters is null");
            return;
        }
        // State is reset only after the init and null checks pass, so a rejected call leaves the
        // current session untouched.
        resetState();
        isGetControl = true;
        mOnContronListener = onContronListener;
        initManager();
        setPlayerRenderview();
        setVideoViewListener();
        if (null != mRequestManager) {
            mRequestManager.setUserInfo(mUserInfo);
        } else {
            LogUtils.e("AbsIjkVideoView", "mRequestManager is null!");
        }

        // A null enableVirtualKeyboard means the caller did not choose. The previous
        // mEnableVirtualKeyboardView is kept and only the user-config flag is cleared.
        if (control.enableVirtualKeyboard != null) {
            mEnableVirtualKeyboardView = control.enableVirtualKeyboard;
            mUserConfigVirtualKeyboardView = true;
        } else {
            mUserConfigVirtualKeyboardView = false;
        }

        // These are static fields shared by every view instance, so the most recent call
        // overwrites them.
        HmcpRequestManager.clientISP = control.clientISP;
        HmcpRequestManager.clientProvince = control.clientProvince;
        HmcpRequestManager.clientCity = control.clientCity;

        boolean ipv6OpenStatus = false;
        if (!TextUtils.isEmpty("")) {
            ipv6OpenStatus = control.isIPV6;
        }
        //设置每次调用前端摄像头是否优先检测权限
        mCameraConfig.permissionCheckEachTimeLocal = control.cameraOpenPermissionCheck;
        if (null != mRequestManager) {
            mRequestManager.requestControl(
                    control.cid,
                    control.pinCode,
                    control.accessKeyID,
                    ipv6OpenStatus,
                    control.enableHighBitRate,
                    onContronListener,
                    new OnGetControlResultListener() {

                        @Override
                        public void getControlResult(ContronResult controlData) {
                            // A null result is ignored. The pkgName and the X86 permission reset
                            // apply only to a non-null result.
                            if (null != controlData) {
                                if (null != controlData.gsmAddressInfo) {
                                    callbackRemoteInfo(controlData.gsmAddressInfo.gsmUsbNatData);
                                }
                                mAppName = controlData.pkgName;

                                /**
                                 * X86添加操作权限判断
                                 */
                                if (mGamePlatformType == GamePlatformType.X86) {
                                    // On X86 the operate permission is cleared before the extra
                                    // configuration is requested.
                                    mHasOperatePermission = false;
                                    getExtraConfigure();
                                }
                            }
                        }
                    },
                    control.languageConfig);
        } else {
            LogUtils.e("AbsIjkVideoView", "mRequestManager is null!");
        }
    }

    /**
     * 控制权丢失：通知回调、取消下载并停止播放
     *
     * @param playStreamPayload message
     */
    public void controlLost(PlayStreamPayload playStreamPayload) {
        //上报结束场景
        addScene(2L);
        // The listener is told first, then the download proxy is cleared and cancelled, and only
        // then is playback stopped.
        if (mOnContronListener != null) {
            mOnContronListener.contronLost();
        }
        if (null != mDownloadTaskProxy) {
            mDownloadTaskProxy.setUrl(null);
            mDownloadTaskProxy.setCid(null);
            mDownloadTaskProxy.cancelDownload(null, null);
        }
        stopPlay();
        // Player state 5 is the value that disConnectInput and disconnectWSTest check to skip
        // reconnecting.
        setPlayerState(5);
        onStopInternal();
    }

    @Override
    public void controlPlay(Control control, OnContronListener onContronListener) {
        setOrientationInit(control.orientation);
        controlInternal(control, onContronListener);
    }


    /**
     * Returns true only when the monitor is enabled, the display rotation maps to a different
     * orientation, and streamModel exists. mOrientation is updated even when streamModel is null,
     * so a repeat call with the same rotation does nothing.
     */
    public boolean correctRenderRotation() {
        if (null != mHmScreenMonitor && mHmScreenMonitor.isEnable()) {
            int displayRotation = DisplayUtil.getSystemDisplayRotation(mAppContext);
            ScreenOrientation orientation = getConvertOrientation(displayRotation);
            if (null != orientation && mOrientation != orientation) {
                mOrientation = orientation;
                if (null != streamModel) {
                    // Portrait renders at 90 degrees and every other orientation at 0.
                    streamModel.changeRenderRotation(orientation == ScreenOrientation.PORTRAIT ? 90 : 0);
                    LogUtils.d(HmScreenMonitor.TAG, "correct render view rotation to " + mOrientation);
                    return true;
                } else {
                    LogUtils.d(HmScreenMonitor.TAG, "can`t correct render view rotation to " + mOrientation + ", cause streamModel is null");
                }
            }
        }
        return false;
    }

    public void createTimer(String msg) {
        LogUtils.e("AbsIjkVideoView", "==time out of timer is schedule");
        // The delay and the period are both VIDEO_URL_TIMER_INTVAL seconds converted to
        // milliseconds. For example, 5 gives 5000 ms.
        startTimer(1000 * Constants.VIDEO_URL_TIMER_INTVAL, 1000 * Constants.VIDEO_URL_TIMER_INTVAL, 2, msg);
    }


    /**
     * Single-line diagnostic dump with "; " between fields.
     */
    public String currentStatusInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("mCloudId = ").append(mCloudId).append("; ");
        sb.append("isBackground = ").append(isBackground).append("; ");
        sb.append("isNetworkOk = ").append(isNetworkOk).append("; ");
        sb.append("currentNetType = ").append(currentNetType).append("; ");
        sb.append("closeStream = ").append(closeStream).append("; ");
        sb.append("mPlayerState = ").append(mPlayerState).append("; ");
        sb.append("curConnectState = ").append(curConnectState).append("; ");
        sb.append("curCloudServiceState = ").append(curCloudServiceState).append("; ");
        sb.append("mRefreshStokenCount = ").append(mRefreshStokenCount).append("; ");
        sb.append("mAppName = ").append(mAppName).append("; ");
        sb.append("mWebSocketManager = ").append(mWebSocketManager).append("; ");
        sb.append("mRequestManager = ").append(mRequestManager).append("; ");
        sb.append("mMessageManager = ").append(mMessageManager).append("; ");
        sb.append("mWsMessageManager = ").append(mWsMessageManager).append("; ");
        sb.append("DISPLAY = ").append(Build.DISPLAY).append("; ");
        return sb.toString();
    }

    public void disConnectInput(int pingCounts, String errorMessage) {
        LogUtils.d("AbsIjkVideoView", "disConnectInput");
        // Pinging stops before the background check, so it also stops while in the background.
        mHMInput.stopSendPing();
        if (isBackground) {
            return;
        }
        String replaceSpecialStr = StringUtils.replaceSpecialStr(errorMessage);
        if (null != mRequestManager) {
            mRequestManager.setResultNetData("input", "fail", pingCounts + ":" + replaceSpecialStr, mInputStartTime);
        }
        // Evaluated before mInstanceReconnectCount is incremented below.
        boolean needRefreshStoken = isNeedRefreshStoken(0);

        String retryRecord;
        // Empty on the first failure. With a count of 2, the report reads "第 2 次重连失败".
        if (mInstanceReconnectCount > 0) {
            retryRecord = "第 " + mInstanceReconnectCount + " 次重连失败";
        } else {
            retryRecord = "";
        }
        ReportBaseError reportBaseError = new ReportBaseError
                (String.valueOf(pingCounts), replaceSpecialStr + "," + retryRecord);
        // The same payload is reported under two event ids.
        CountlyUtil.recordEvent("10022", JsonUtil.toJsonString(reportBaseError));
        CountlyUtil.recordEvent("12049", JsonUtil.toJsonString(reportBaseError));

        // Without network the failure is reported, but no reconnect or token refresh is started.
        if (!isNetworkOk) {
            LogUtils.d("AbsIjkVideoView", "isNetworkOk=" + isNetworkOk + ",onDisconnect(), not refresh stoken");
            return;
        }
        // No recovery while the maintenance flag is set, or while the player or connect state is
        // 5.
        if (!SASS_SERVER_MAINTENANCE && mPlayerState != 5 && curConnectState != 5) {
            if (needRefreshStoken) {
                LogUtils.d("AbsIjkVideoView", "start2Play disconnect and refreshStoken");
                resetState();
                CountlyUtil.recordErrorEvent("input disconnected and refresh stoken ,retry max time:" + Constants.WS_RETRY_MAX_TIMES);
                // Only the input channel is dropped. The instance and transfer sockets stay
                // connected.
                disconnectSocketIo(true, false, false);
                refreshStoken(0, "InstanceSocket connect lost", false);
            } else {
                // The count is raised before the retry, which is posted 30 ms later. The next
                // failure report uses the raised count.
                mInstanceReconnectCount++;
                disconnectSocketIo(true, false, false);
                mHandler.postDelayed(new VideoViewTaskRunnable(this, 0), 30L);
            }
        }
    }

    @Override
    public void disableGyroscope() {
        LogUtils.d("AbsIjkVideoView", "disableGyroscope====");
        recordLifeCycleEvent("disableGyroscope");
        mIsGyroscopeEnable = false;
        stopGyroscope();
    }

    @Override
    public void disableVibrator(boolean disable) {
        recordLifeCycleEvent("disableVibrator:" + disable);
        if (mHmVibratorManager != null) {
            mHmVibratorManager.disabled(disable);
        }
    }

    @Override
    public void disconnectAccProxy() {
        if (null != streamModel) {
            streamModel.disconnectAccProxy();
        }
    }

    /**
     * The three flags act independently. The sensor stops only when the instance socket is
     * dropped. The input is still disconnected when mWebSocketManager is null.
     */
    public void disconnectSocketIo(boolean disconnectInput, boolean disconnectWs, boolean transferWs) {
        LogUtils.d("AbsIjkVideoView", "disconnectSocketIo disconnectInput:" + disconnectInput + ",disconnectWs:" + disconnectWs + ",transferWs:" + transferWs);
        if (disconnectInput && null != mHMInput) {
            mHMInput.disConnect();
        }
        if (mWebSocketManager != null) {
            if (disconnectWs) {
                mWebSocketManager.disconnect2InstanceWsServer();

                stopSensor();
            }
            if (transferWs) {
                mWebSocketManager.disconnect2Transfer();
            }
        }
    }


    @Override
    public void disconnectWSTest() {
        if (null != mHMInput) {
            mHMInput.disConnect();
        }
        if (mWebSocketManager != null) {
            mVInputUrl += "abc";
            if (!SASS_SERVER_MAINTENANCE && mPlayerState != 5) {
                resetState();
                refreshStoken(0, "InstanceSocket connect lost", false);
                LogUtils.d("AbsIjkVideoView", "refresh token");
            }
        }
    }


    /**
     * 断开各类链接
     */
    public void disconnectWebSocket() {
        // Each manager is skipped if null. Observers are cleared before the socket channels are
        // closed one by one.
        if (mRequestManager != null) {
            mRequestManager.dis2Access();
        }
        if (null != mHMInput) {
            mHMInput.disConnect();
        }
        if (mWebSocketManager != null) {
            LogUtils.i("AbsIjkVideoView", "==disconnectWebSocket===");
            mWebSocketManager.cleanObserver();
            mWebSocketManager.disconnect2InstanceWsServer();
            mWebSocketManager.disconnect2Upload();
            mWebSocketManager.disconnect2Download();
            mWebSocketManager.disconnect2Transfer();

            stopSensor();
        }
    }

    @Override
    public void distributeControlPermit(List<ControlInfo> controlInfoList, OnContronListener onContronListener) {
        LogUtils.i("AbsIjkVideoView", "distributeControlPermit()" + mRequestManager + "; " + getCid());
        // The guard checks getCid(), but the request sends the cloud id held by HmcpManager.
        if (null != mRequestManager && !TextUtils.isEmpty(getCid())) {
            mRequestManager.requestX86ControlDistribute(HmcpManager.getInstance().getCloudId(), controlInfoList, onContronListener);
        }
    }

    public void doCli(String type, String hmSysConfigNotify) {
        LogUtils.e("AbsIjkVideoView", "hmSysConfigNotify:" + hmSysConfigNotify);
        // Empty input is ignored, and nothing is cached.
        if (TextUtils.isEmpty(hmSysConfigNotify)) {
            return;
        }
        HmSysNotify data = JsonUtil.parseObject(hmSysConfigNotify, HmSysNotify.class);
        if (data != null) {
            HmSysNotify hmSysNotify = CacheUtil.get(data.getSocketId(), HmSysNotify.class);
            String status = data.getHm_sys_config_notify();
            String newCli = data.getCli();
            // When both the previous and new cli are empty, the status is remembered. It is sent
            // only when mIsNotifyConnectedWaitOP5 is false.
            if (TextUtils.equals(mCli, newCli) && TextUtils.isEmpty(newCli)) {
                mLastStatus = status;
                if (!mIsNotifyConnectedWaitOP5) {
                    if (MessageType.PAY_TYPE != getMessageType()) {
                        setMessageType(MessageType.PAY_TYPE);
                    }
                    sendSysNotify(status);
                }
            }
            // This runs whenever newCli is empty, regardless of the branch above.
            if (TextUtils.isEmpty(newCli)) {
                setMessageType(MessageType.PAY_TYPE);
                sendSysNotify(status);
            }
            // mCli is updated only after both comparisons, so they see the previous value.
            mCli = newCli;
            String key = type + "," + data.getSocketId() + "," + data.getHm_sys_config_notify();
            // The cache key is type, socket id and status joined by commas. The entry lives 60
            // seconds (60 * 1000 ms).
            CacheUtil.put(key, data, 60 * 1000L);
            // A disconnect is forwarded only for the transfer socket. A connect is only logged.
            if ("disconnected".equals(status)) {
                if (WebSocketManager.WebSocketType.TYPE_TRANSFER.name().equals(type)) {
                    setMessageType(MessageType.PAY_TYPE);
                    sendSysNotify(status);
                }
            } else if ("connected".equals(status)) {
                if (null != hmSysNotify && "disconnected".equals(hmSysNotify.getHm_sys_config_notify())) {
                    LogUtils.i("AbsIjkVideoView", "receive disconnected before connect,ignore ");
                } else {
                    LogUtils.i("AbsIjkVideoView", "new Message sdk, wait channel deal");
                }
            }
        }
    }

    public void doHmSysConfigNotify(String payloadStr) {
        LogUtils.e("AbsIjkVideoView", "payloadStr:" + payloadStr);
        // Only JSON objects are handled. A missing "data" gives an empty string from optString,
        // which doCli ignores.
        if (!TextUtils.isEmpty(payloadStr) && JsonUtil.isJsonObject(payloadStr)) {
            try {
                JSONObject jsonObject = new JSONObject(payloadStr);
                String hmSysConfigNotify = jsonObject.optString("data");
                // Always passed as the access socket type, so the transfer-only disconnect branch
                // in doCli never fires from here.
                doCli(WebSocketManager.WebSocketType.TYPE_ACCESS.name(), hmSysConfigNotify);
            } catch (JSONException e) {
                LogUtils.e("AbsIjkVideoView", e.getMessage());
            }
        }
    }

    public void doOperationAppCrash(String payload) throws JSONException {
        boolean isNormal = false;
        QuitPayload quitPayload = JSON.parseObject(payload, QuitPayload.class);
        if (null != quitPayload && null != quitPayload.data) {
            // Type 1 maps to callbackQuit(-1). Any other type maps to callbackQuit(2). A payload
            // without data is only logged.
            isNormal = quitPayload.data.type == 1;
            if (isNormal) {
                callbackQuit(-1);
            } else {
                callbackQuit(2);
            }
        } else {
            LogUtils.d("AbsIjkVideoView", "=doOperationAppCrash= quitPayload is not correct");
        }
    }

    public void doOperationForcedOffline(String errorCode, String response) {
        // Set before release so the reconnect paths see state 5.
        mPlayerState = 5;
        promptMsg = chooseMsg(response, getMetaInfoByKey("tips_forced_offline_action"));
        // The error callback result is kept in object, and its string form is what release
        // receives. Error type 24.
        release((object = callbackHmcpError(new ErrorInfo().
                put("errorCode", errorCode).
                put("errorMessage", promptMsg), 24)).toString());
        // Elapsed play time in whole seconds. For example, 125400 ms gives 125.
        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000, ResourceManager.getString(R.string.privilin_hmcp_scene_token_expire));
    }

    /**
     * 游戏计时结束，从服务获取结束信息
     *
     * @param payload   结束信息
     * @param errorCode 结束类型
     * @throws JSONException JSONException
     */
    public void doOperationGameOver(String payload, String errorCode, String response) throws JSONException {
        PlayStreamPayload playStreamPayload = JSON.parseObject(payload, PlayStreamPayload.class);
        PlayStreamPayloadData playStreamPayloadData = playStreamPayload.data;
        if (null != playStreamPayloadData) {
            promptMsg = chooseMsg(response, getMetaInfoByKey("prompt_game_over"));
            object = new JSONObject();
            object.put("errorMessage", promptMsg);
            object.put("finishByServer", playStreamPayloadData.finishByServer);
            object.put("finishTip", playStreamPayloadData.finishTip);
            // quitType is added only on X86.
            if (mGamePlatformType == GamePlatformType.X86) {
                object.put("quitType", 1);
            }
            // The UI message is built from object before status and errorCode are added, so it
            // never carries them.
            UiMessageSend(getCallbackData(15, object.toString()));
            // Only a server-side finish marks state 5 and releases. Otherwise only a timeout scene
            // is reported.
            if (playStreamPayloadData.finishByServer) {
                mPlayerState = 5;
                object.put("status", 15);
                object.put("errorCode", errorCode);
                release(object.toString());
                sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000, ResourceManager.getString(R.string.privilin_hmcp_scene_time_limit));
            } else {
                sendSceneTimeoutMessage((System.currentTimeMillis() - startPlayTime) / 1000);
            }
        }
    }

    public void doOperationGameTimeCountDown(String payload) throws JSONException {
        PlayStreamPayload playStreamPayload = JSON.parseObject(payload, PlayStreamPayload.class);
        PlayStreamPayloadData playStreamPayloadData = playStreamPayload.data;
        if (null != playStreamPayloadData) {
            object = new JSONObject();
            object.put("ahead", playStreamPayloadData.ahead);
            object.put("countDown", playStreamPayloadData.countDown);
            object.put("formatter", playStreamPayloadData.formatter);
            object.put("type", playStreamPayloadData.type);
            // Countdown values go to the UI with code 30.
            UiMessageSend(getCallbackData(30, object.toString()));
        }
    }

    public void doOperationGameTimeHighlight(String payload) throws JSONException {
        // The playing-time highlight is sent with code 32, and only when isShowTime is set.
        if (isShowTime) {
            PlayStreamPayload playStreamPayload = JSON.parseObject(payload, PlayStreamPayload.class);
            PlayStreamPayloadData playStreamPayloadData = playStreamPayload.data;
            if (null != playStreamPayloadData) {
                object = new JSONObject();
                object.put("playingTime", playStreamPayloadData.playingTime);
                UiMessageSend(getCallbackData(32, object.toString()));
            }
        }
    }
}

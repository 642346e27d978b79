package com.privilin.hmcp.widgets;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.AppSettingsState;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.GameArchitectureType;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.RequestPreCheck;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GetCloudImeTransaction;
import com.privilin.hmcp.business.GyroscopeHelper;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IMessage;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.interfaces.IDeviceInput;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.CloudFileProtocol;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.GyroscopeActivateMode;
import com.privilin.hmcp.enums.NetWorkState;
import com.privilin.hmcp.listeners.GetCloudIMECallback;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnEnableHighBitrateListener;
import com.privilin.hmcp.model.EventMappingModel;
import com.privilin.hmcp.model.MappingInputTypeModel;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.views.HmBaseVirtualTextureView;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import com.privilin.hmcp.websocket.WebSocketConnection;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import com.privilin.hmcp.widgets.view.CircularProgressIndicatorView;
import com.privilin.hmcp.widgets.view.MouseView;
import com.privilin.hmcp.widgets.virtualkey.VirtualKeyboardSurfaceView;
import java.util.List;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

import tv.privilin.ijk.media.player.IMediaPlayer;

public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener,
        SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler,
        DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener,
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    private static String STATUS = "status";
    private static String DATA = "data";
    public HmcpPlayerListener mListener;
    public TouchUtil mTouchUtil;
    public ResolutionInfo mCurResolution;

    protected OnContronListener mOnContronListener;//是否请求成功

    public AppSettingsState appSettingsState;
    public boolean isExchangeControl;
    private MappingInputTypeModel inputTypeModel;
    private EventMappingModel eventMappingModel;
    public boolean mVirtualKeyboardVisible;
    public VirtualKeyboardSurfaceView mVirtualKeyboardSurfaceView;
    public int mBitRate;
    public GamePlatformType mGamePlatformType;
    protected String mInstanceAccessUrl;

    protected String screenUrl; //快照Url;

    protected IDeviceInput deviceInputManager;
    protected DownloadTaskProxy mDownloadTaskProxy;
    protected GetCloudImeTransaction mGetCloudImeTransaction;
    protected Context mAttachContext;
    //上次清晰度id
    protected String currenteResolutionID;
    protected SwitchStreamTypeData switchStreamTypeData;
    protected boolean isBackground;
    protected boolean isNetworkOk;
    protected boolean closeStream;
    //连接状态
    protected int curConnectState;
    public HmVirtualTextureView mVirtualDeviceLayout;
    public MouseView mCursorImageView;
    public CircularProgressIndicatorView mCursorOverLay;

    protected IMEConfig mIMEConfig;

    protected float currentSound;
    protected Boolean enableHighBitrate;
    protected boolean enableHighBitrateRequesting;
    public int currentApkType;

    public int mPlayerState;
    private boolean positionPercentageEnable;
    public boolean mHasOperatePermission;
    public int decodeType;

    /**
     * Static, so every instance of this view shares and overwrites the same play info.
     */
    public static CloudPlayInfo cloudPlayInfo;
    protected String mAppName;

    protected boolean mEntryQueue;
    protected String mVInputUrl;
    /* message */
    protected IMessage mMessageManager;
    /* user config*/
    public boolean mIsUserConfig;
    protected IWebSocket mWebSocketManager;
    /* gyroscope */
    protected GyroscopeHelper mGyroscopeHelper;
    protected GyroscopeActivateMode mGyroscopeActivateMode;
    protected boolean mIsGyroscopeEnable;
    /*切换清晰度流程标志位*/
    protected boolean isChangeStreamType;
    protected HmcpRequest mRequestManager;
    protected IStreamModel streamModel;

    public void downloadOnlyReplay() {
        LogUtils.d(WebSocketConnection.TAG, "replay when download only complete");
        // The token is refreshed on every call, even when the replay below is skipped.
        streamModel.rfreshStoken();
        // only replay in foreground and when playing has not been stopped
        if (!isBackground && (mRequestManager == null || !mRequestManager.isStopPlay)) {
            // If either the player state or the connection state is 5, the replay is skipped; this
            // path is logged as game over.
            if (mPlayerState != 5 && curConnectState != 5) {
                setSupportLiving(-1);
                if (mRequestManager == null) {
                    LogUtils.e("AbsIjkVideoView", "RequestManager is null, replay when download only complete");
                    CountlyUtil.recordErrorEvent("RequestManager is null, replay when download only complete");
                    return;
                }
                mRequestManager.getCloudService(0, 1, false);
                return;
            }
            LogUtils.e("AbsIjkVideoView", "===game over no refresh ====");
            return;
        }
        LogUtils.d("AbsIjkVideoView", "don`t replay, cause in background or is stop play");
    }

    public boolean enableCursorPositionPercentage() {
        return positionPercentageEnable;
    }

    @Override
    public void enableGyroscope(GyroscopeActivateMode gyroscopeActivateMode) {
        LogUtils.d("AbsIjkVideoView", "enableGyroscope====");
        // Only x86 games are handled here. For ARM games the flag and mode are left untouched.
        if (!isX86Game()) {
            LogUtils.d("AbsIjkVideoView", "arm game not support by this method");
            return;
        }
        initGyroscopeHelper();
        // The enable flag and mode are recorded even if the helper could not be created, so
        // detection is simply not started.
        mIsGyroscopeEnable = true;
        mGyroscopeActivateMode = gyroscopeActivateMode;
        recordLifeCycleEvent("enableGyroscope");
        if (mGyroscopeHelper != null) {
            mGyroscopeHelper.startDetection();
        }
    }

    @Override
    public void enableHighBitrate(final boolean enable, final OnEnableHighBitrateListener listener) {
        recordLifeCycleEvent("enableHighBitrate_level");
        //防止pooled在op4.5rehost后没等到op5把资源清空就外部调用了
        if (isWaitStreamUrlPre()) {
            LogUtils.d("AbsIjkVideoView", "enable high bitrate-> enable high bitrate cancel because pooled restart receive op4.5 but not receive op5");
            CountlyUtil.recordEvent("12200", "enable high bitrate cancel because pooled restart receive op4.5 but not receive op5");
            if (listener != null) {
                String errorCode = "201";
                String errorMessage = errorCode + "-wait op 4.5";
                listener.onFail(errorMessage);
            }
            return;
        }

        if (isExchangeControl) {
            LogUtils.e("AbsIjkVideoView", "enable high bitrate-> exchange control, can not enable high bitrate!");
            if (listener != null) {
                String errorCode = "201";
                String errorMessage = errorCode + "-is exchange control";
                listener.onFail(errorMessage);
            }
            return;
        }
        if (mRequestManager == null) {
            LogUtils.e("AbsIjkVideoView", "enable high bitrate-> mRequestManager == null!");
            CountlyUtil.recordErrorEvent("enableHighBitrate() mRequestManager == null : " + Log.getStackTraceString(new Throwable()));
            if (listener != null) {
                // Only this branch uses -1001; every other synchronous failure is reported as
                // "201-" followed by a reason.
                String errorCode = "-1001";
                String errorMessage = errorCode + "-Request Manager is null";
                listener.onFail(errorMessage);
            }
            return;
        }
        RequestPreCheck requestPreCheck = mRequestManager.preCheck(201);
        if (!requestPreCheck.requestAllow) {
            LogUtils.e("AbsIjkVideoView", "enable high bitrate-> quest pre check " + requestPreCheck);
            CountlyUtil.recordErrorEvent("enableHighBitrate() failed, cause: quest pre check " + requestPreCheck);
            if (listener != null) {
                String errorCode = "201";
                String errorMessage = errorCode + "-" + requestPreCheck.msg;
                listener.onFail(errorMessage);
            }
            return;
        }
        // A second call while one is pending fails at once with "201-has already requesting". The
        // first request keeps running and its callback is not affected.
        if (enableHighBitrateRequesting) {
            LogUtils.e("AbsIjkVideoView", "enable high bitrate-> has already requesting");
            if (listener != null) {
                String errorCode = "201";
                String errorMessage = errorCode + "-has already requesting";
                listener.onFail(errorMessage);
            }
            return;
        }
        enableHighBitrateRequesting = true;
        // The in-flight flag is set only after every guard has passed, so a rejected call never
        // blocks later ones. Both callbacks clear it, which lets the next request through once
        // this one settles.
        mRequestManager.enableHighBitrate(enable, new OnEnableHighBitrateListener() {
            @Override
            public void onSuccess() {
                enableHighBitrateRequesting = false;
                enableHighBitrate = enable;
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFail(String errorString) {
                enableHighBitrateRequesting = false;
                // On failure the request manager is reset to the last value confirmed by
                // onSuccess. enableHighBitrate is only assigned on success, so a failed toggle
                // leaves the previous setting in force.
                mRequestManager.setHighBitrateEnable(enableHighBitrate);
                if (listener != null) {
                    listener.onFail(errorString);
                }
            }
        });
    }

    @Override
    public void enableVirtualKeyBoardView(boolean z) {
        View view = this.mVirtualKeyboardSurfaceView;
        // The visibility flag changes only when the keyboard view exists, so it never claims a
        // keyboard that is not there.
        if (view != null) {
            view.setVisibility(z ? View.VISIBLE : View.GONE);
            this.mVirtualKeyboardVisible = z;
        }
    }

    @Override
    public void enterVirDeviceEditMode(VirtualOperateType type, boolean callBackEdit) {
        // 虚拟操作只有x86的游戏才可以用
        if (this.mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        LogUtils.d("AbsIjkVideoView", "enterVirDeviceEditMode : " + type.name() + ",mHasOperatePermission:" + mHasOperatePermission);
        if (!mHasOperatePermission) {
            return;
        }
        // Guards run in this order: platform, permission, type, layout present, not already
        // editing. Each one returns silently except the last two, which log.
        if (type == VirtualOperateType.NONE) {
            return;
        }
        HmBaseVirtualTextureView virtualLayout = this.mVirtualDeviceLayout;
        if (virtualLayout == null) {
            LogUtils.e("AbsIjkVideoView", "enterVirDeviceEditMode error : virtualLayout is null");
            return;
        }
        if (virtualLayout.isEditModeShow()) {
            LogUtils.d("AbsIjkVideoView", "enterVirDeviceEditMode error : is already in edit mode");
            return;
        }
        // The layout index passed is 0 for the Xbox stick and 1 for the keyboard. Any other type
        // loads no layout data but still shows the overlay and enters edit mode.
        if (type == VirtualOperateType.VIRTUAL_STICK_XBOX) {
            showVirtualStickInner(true);
            this.mVirtualDeviceLayout.loadVirtualData(HmVirtualDeviceManager.get().getXboxLayout(), 0);
        } else if (type == VirtualOperateType.VIRTUAL_KEYBOARD) {
            showVirtualKeyboardInner(true);
            this.mVirtualDeviceLayout.loadVirtualData(HmVirtualDeviceManager.get().getKeyboardLayout(), 1);
        }
        showOverLay(0);
        if (mHasOperatePermission) {
            this.mVirtualDeviceLayout.setVisibility(VISIBLE);
        }
        this.mVirtualDeviceLayout.enterEditModel(getPluginContext(), mIsUserConfig, callBackEdit);
    }

    @Override
    public void entryQueue() {
        if (mRequestManager != null) {
            RequestPreCheck requestPreCheck = mRequestManager.preCheck(201);
            if (requestPreCheck.requestAllow) {
                // mEntryQueue is set only when the pre-check allows the request. A rejected call
                // leaves it unchanged and reports error 29 to the listener.
                mEntryQueue = true;
                mRequestManager.getCloudService(1, 0, false);
                CountlyUtil.recordEvent("12019");
            } else {
                String errorCode = "100201005";
                String cid = getCid();
                if (!TextUtils.isEmpty(cid)) {
                    // For example, cid "abc" gives "100201005-abc[entryQueue failed, cause: ...]".
                    // An empty cid leaves the bare code.
                    errorCode = errorCode + "-" + cid;
                }
                String errorMessage = errorCode + "[entryQueue failed, cause: " + requestPreCheck.msg + "]";
                callbackHmcpError(new ErrorInfo().put("errorCode", errorCode).put("errorMessage", errorMessage), 29);
                CountlyUtil.recordErrorEvent(errorMessage);
                LogUtils.e("AbsIjkVideoView", errorCode);
            }
        } else {
            // Without a request manager the failure is only recorded; the player listener is not
            // told.
            CountlyUtil.recordErrorEvent("entryQueue() mRequestManager == null : " + Log.getStackTraceString(new Throwable()));
        }
    }

    @Override
    public void exitQueue() {
        CountlyUtil.recordEvent("10039");
    }

    public void forwardMessageToApplication(Message message) {
        LogUtils.d("AbsIjkVideoView", "forwardMessageToApplication==ack==> " + message.ack);
        // Ack 0 marks a message for the application. Any other ack only removes the message from
        // the resend list and is not forwarded.
        if (message.ack == 0) {
            LogUtils.i("AbsIjkVideoView", "notify application");
            if (mListener != null) {
                mListener.onMessage(message.payload);
            }
            // Payloads that are empty or not valid JSON are still forwarded above but skip the
            // status check. Only a status of exactly 200 triggers the input device report.
            if (!TextUtils.isEmpty(message.payload) && JsonUtil.isJSONValid(message.payload)) {
                try {
                    if (new JSONObject(message.payload).optInt("status", 0) == 200) {
                        sendInputDevice(4, 3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtils.i("AbsIjkVideoView", "this message is send by server, remove message from resend list");
            if (mMessageManager != null) {
                mMessageManager.removeSendMessage(true, message);
            }
        }
    }

    @Override
    public String getAppName() {
        return mAppName;
    }

    @Override
    public int getBitRate() {
        return mBitRate;
    }

    @Override
    public VideoDelayInfo getClockDiffVideoLatencyInfo() {
        return streamModel.getClockDiffVideoLatencyInfo();
    }

    public boolean getCloseStream() {
        return closeStream;
    }



    @Override
    public int getCloudFileStatus(CloudOperation operation, CloudFileProtocol protocol) {
        if (operation == CloudOperation.DOWNLOAD) {
            if (protocol == CloudFileProtocol.HTTP) {
                // Returns 1 while an HTTP download is running and 0 when idle. Any other operation
                // or protocol gets -1.
                return mDownloadTaskProxy.isRunning() ? 1 : 0;
            }
        }
        return -1;
    }

    @Override
    public void getCloudImeType(GetCloudIMECallback getCloudIMECallback) {
        if (mGetCloudImeTransaction != null) {
            mGetCloudImeTransaction.getCloudImeType(getCloudIMECallback, mIMEConfig, mWebSocketManager);
        }
    }

    @Override
    public CloudPlayInfo getCloudPlayInfo() {
        return cloudPlayInfo;
    }

    @Override
    public String getCloudPlayStatusCode() {
        if (cloudPlayInfo != null) {
            return cloudPlayInfo.toStatusCode();
        }
        LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null, return empty");
        // Returns an empty string, not null, when no play info has been received.
        return "";
    }

    public String getBid() {
        return CountlyUtil.mAccessKey;
    }

    public void getContronResult(boolean success, String msg) {
        // A failed result triggers controlFailed before the external listener is told.
        if (!success) {
            controlFailed(msg);
        }

        if (mOnContronListener != null) {
            mOnContronListener.contronResult(success, msg);
        }
    }

    public Activity getCurActOrNull() {
        // Falls back to the IME manager's current activity when the attached context is not an
        // Activity. Any exception there is logged and turned into null.
        if (mAttachContext instanceof Activity) {
            return (Activity) mAttachContext;
        } else {
            try {
                return HmIMEManager.getInstance().getCurrentActivity();
            } catch (Exception ex) {
                LogUtils.e("AbsIjkVideoView", ex);
                return null;
            }
        }
    }

    @Override
    public ResolutionInfo getCurResolution() {
        return mCurResolution;
    }

    public int getCurrentApkType() {
        return this.currentApkType;
    }

    @Override
    public int getCurrentInputMode() {
        IDeviceInput iDeviceInput = this.deviceInputManager;
        if (iDeviceInput != null) {
            return iDeviceInput.getCurrentInputMode();
        }
        // Reports mode 0 when no device input manager is attached.
        return 0;
    }

    public int getCurrentNetType() {
        Context context = getContext();
        ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conn.getActiveNetworkInfo();

        // This getter has side effects. It updates isNetworkOk, and each call made with no usable
        // network sends NO_NETWORK to the listener again.
        if (network != null && network.isAvailable()) {
            int cn = network.getType();
            isNetworkOk = true;
            LogUtils.d("AbsIjkVideoView", "==isNetworkOk is ture by getCurrentNetType");
            return cn;
        } else {
            LogUtils.d("AbsIjkVideoView", "==isNetworkOk is false by getCurrentNetType");
            isNetworkOk = false;
            SendSceneState.networkCuts(mListener, NetWorkState.NO_NETWORK);
            // Returns -1 when there is no available network; otherwise it returns the
            // ConnectivityManager network type.
            return -1;
        }

    }

    public float getCurrentSound() {
        return this.currentSound;
    }

    public String getCurrenteResolutionID() {
        return this.currenteResolutionID;
    }

    public MouseView getCursorImageView() {
        return this.mCursorImageView;
    }

    public CircularProgressIndicatorView getCursorOverLay() {
        return this.mCursorOverLay;
    }


    public int getDecodeType() {
        return this.decodeType;
    }

    public String getDownloadUrl() {
        return this.screenUrl;
    }

    public String getExtParam() {
        return JsonUtil.toJsonString(null);
    }

    @Override
    public float getFunctionSensitivity() {
        float sensitivity = 1.0f;
        String which;

        // Precedence is the value set by the app, then TouchUtil, then 1.0. A null app value falls
        // through to the next source.
        if (appSettingsState != null && appSettingsState.functionSensitivitySetByApp != null) {
            sensitivity = appSettingsState.functionSensitivitySetByApp;
            which = "from SetByApp";
        } else if (mTouchUtil != null) {
            sensitivity = mTouchUtil.getFunctionSensitivity();
            which = "from SDKInner";
        } else {
            which = "from default";
        }
        LogUtils.e("AbsIjkVideoView", "API getFunctionSensitivity " + which + " and result is " + sensitivity);

        return sensitivity;
    }

    @Override
    public GameArchitectureType getGameArchitectureType() {
        // Anything other than ARM, including a null platform type, reports X86.
        return (this.mGamePlatformType == GamePlatformType.ARM) ? GameArchitectureType.ARM : GameArchitectureType.X86;
    }

    @Override
    public HmcpPlayerListener getHmcpPlayerListener() {
        return mListener;
    }

    @Override
    public IMediaPlayer getIMediaPlayer(boolean mode) {
        // Returns null when no stream model exists instead of delegating.
        if (isModelNull()) {
            return null;
        }
        return this.streamModel.getIMediaPlayer(mode);
    }

    @Override
    public String getInputUrl() {
        // The input URL is exposed only while Constants.GET_INPUT is enabled; otherwise callers
        // get null.
        if (Constants.GET_INPUT) {
            return mVInputUrl;
        }
        return null;
    }

    @Override
    public String getInstanceAccessUrl() {
        return mInstanceAccessUrl;
    }

    @Override
    public int getButtonMappingMode() {
        // With no input type model the mode defaults to 1.
        if (this.inputTypeModel == null) {
            return 1;
        }
        return inputTypeModel.getmCurrentInputMode();
    }

    @Override
    public List getButtonMappings() {
        // Returns null, not an empty list, when no mapping model is set.
        if (this.eventMappingModel != null) {
            return eventMappingModel.getButtonMappings();
        }
        return null;
    }

    public String getCallbackData(int status, String msg) {
        // During a stream type switch, statuses 1, 3 and 20 are suppressed (null is returned)
        // unless switchCode is 2. Callers must therefore handle a null result.
        if (this.isChangeStreamType
                && (status == 1
                || status == 3
                || status == 20)) {
            if (this.switchStreamTypeData == null) {
                return null;
            } else if (this.switchStreamTypeData.switchCode != 2) {
                return null;
            }
        }
        // For example, status 3 with msg "ok" gives {"status":3,"data":"ok"}.
        JSONObject jo = new JSONObject();
        try {
            jo.put(STATUS, status);
            jo.put(DATA, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public String getCid() {
        return HmcpManager.getInstance().getCloudId();
    }
}

package com.privilin.hmcp.widgets;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import common.StringFormatter;
import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.HMCameraConfig;
import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.beans.IMEListMessage;
import com.privilin.hmcp.beans.IMESwitchCallbackResult;
import com.privilin.hmcp.beans.RelaunchGameBean;
import com.privilin.hmcp.beans.RemoteCaptureParameters;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ReportChangeResolutionEnd;
import com.privilin.hmcp.beans.ReportChangeResolutionInfo;
import com.privilin.hmcp.beans.ReportChangeResolutionStart;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GetCloudImeTransaction;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.StreamingMonitor;
import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.business.display.HmScreenMonitor;
import com.privilin.hmcp.business.display.HmScreenMonitorConfig;
import com.privilin.hmcp.business.display.HmScreenOrientationListener;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.listeners.RemoteCaptureListener;
import com.privilin.hmcp.utils.DisplayUtil;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.virtual.HmNetworkBitmapLoader;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionCallback;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent,
        ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
    private static final String TAG = "AbsIjkVideoView";
    public static CloudPlayInfo cloudPlayInfo;
    public HmcpPlayerListener mListener;
    public int mPlayerState;
    public TouchUtil mTouchUtil;
    public JSONObject object;
    protected GetCloudImeTransaction mGetCloudImeTransaction;
    protected Context mAppContext;
    public GamePlatformType mGamePlatformType;
    protected HmcpRequest mRequestManager;
    protected IStreamModel streamModel;
    protected IWebSocket mWebSocketManager;
    protected StreamingMonitor mStreamingMonitor;
    protected Handler mHmcpHandler;
    protected Runnable mStopAliveTimer;
    protected Runnable mRequestAliveTimer;
    protected ScreenOrientation mOrientation;
    protected CloudFileManager mCloudFileManager;
    protected DownloadTaskProxy mDownloadTaskProxy;
    protected HmScreenMonitor mHmScreenMonitor;
    protected HmScreenMonitorConfig mScreenMonitorConfig;
    protected HMCameraConfig mCameraConfig;
    protected HashMap<String, HmPermissionCallback> mPermissionCBs;
    protected boolean SASS_SERVER_MAINTENANCE;
    protected int curConnectState;
    protected int mTransferReconnectCount;
    protected boolean isBackground;
    protected boolean isNetworkOk;//网络是否OK
    protected IMEConfig mIMEConfig;
    public List<ResolutionInfo> mResolutionList;
    protected long scene;
    protected String mAutoSwitchDuration;
    protected String mAutoSwitchFrozentime;
    protected String mAutoSwitchDetectInterval;//检测间歇
    protected String mDelayThresholdPercent;//延时阈值
    private int mSceneMethod;
    private BroadcastReceiver volumeChangeReceiver;
    private BroadcastReceiver networkReceiver;
    private long mResolutionSwitchStartTime;//记录某些事件的开始时间
    private ResolutionInfo mResolutionNow;//当前分辨率

    @Override
    public void reconnection() {
        recordLifeCycleEvent("reconnection");
        LogUtils.e(TAG, "===reconnection ====" + curConnectState);
        setSupportLiving(-1);
        rePlay();
    }

    public void recordLifeCycleEvent(String s){
        CountlyUtil.recordEvent("12301", s + " ; " + currentStatusInfo());
    }

    public void recordSceneEvent(String method, String debugMessage) {
        LogUtils.i(TAG, "recordSceneEvent " + method + debugMessage);
        try {
            // An empty message records nothing.
            if (!TextUtils.isEmpty(debugMessage)) {
                // A missing key throws JSONException partway through. If "method" is absent, the
                // start time and mResolutionNow are already updated while mSceneMethod keeps its
                // old value.
                JSONObject object = new JSONObject(debugMessage);
                if (TextUtils.equals(method, ResourceManager.getString(R.string.privilin_hmcp_scene_crst))) {
                    mResolutionSwitchStartTime = System.currentTimeMillis();
                    mResolutionNow = getResolution(mResolutionList, object.getString("source"), null);
                    ResolutionInfo resolutionDes = getResolution(mResolutionList, object.getString("des"), null);
                    mSceneMethod = object.getInt("method");
                    // Nothing is recorded unless both resolutions resolve to non-null entries.
                    // mSceneMethod 1 uses the start event codes, and any other value uses the info
                    // code.
                    if (mResolutionNow != null && resolutionDes != null) {
                        if (mSceneMethod == 1) {
                            CountlyUtil.recordEvent("12011", JsonUtil.toJsonString(new ReportChangeResolutionStart(mResolutionNow.id, mResolutionNow.bitRate, resolutionDes.id, resolutionDes.bitRate, mAutoSwitchDuration, mAutoSwitchFrozentime, mAutoSwitchDetectInterval, mDelayThresholdPercent)));
                        } else {
                            CountlyUtil.recordEvent("12014", JsonUtil.toJsonString(new ReportChangeResolutionInfo(mResolutionNow.id, mResolutionNow.bitRate, resolutionDes.id, resolutionDes.bitRate)));
                        }
                    }
                } else if (TextUtils.equals(method, ResourceManager.getString(R.string.privilin_hmcp_scene_cred))) {
                    long mResolutionSwitchEndTime = System.currentTimeMillis();
                    int result = object.getInt("result");
                    ResolutionInfo resolutionCread = getResolution(mResolutionList, object.getString("cur_rate"), null);
                    // The end event pairs the source saved by the last crst with the current rate.
                    // If no crst was seen, mResolutionNow is null and nothing is reported.
                    if (mResolutionNow != null && resolutionCread != null) {
                        ReportChangeResolutionEnd reportChangeResolutionEnd = new ReportChangeResolutionEnd(mResolutionNow.id, mResolutionNow.bitRate, resolutionCread.id, resolutionCread.bitRate, "-1");
                        if (mSceneMethod == 1) {
                            if (result == 1) {
                                // The interval is measured from the start time of the latest crst
                                // event. For example, a start of 1000 and an end of 1350 give
                                // "350". A result other than 0 or 1 records nothing.
                                reportChangeResolutionEnd.interval = "" + (mResolutionSwitchEndTime - mResolutionSwitchStartTime);
                                CountlyUtil.recordEvent("12012", JsonUtil.toJsonString(reportChangeResolutionEnd));
                            } else if (result == 0) {
                                reportChangeResolutionEnd.interval = "-1";
                                CountlyUtil.recordEvent("12013", JsonUtil.toJsonString(reportChangeResolutionEnd));
                            }
                        } else if (mSceneMethod == 0) {
                            if (result == 1) {
                                reportChangeResolutionEnd.interval = "" + (mResolutionSwitchEndTime - mResolutionSwitchStartTime);
                                CountlyUtil.recordEvent("12015", JsonUtil.toJsonString(reportChangeResolutionEnd));
                            } else if (result == 0) {
                                reportChangeResolutionEnd.interval = "-1";
                                CountlyUtil.recordEvent("12016", JsonUtil.toJsonString(reportChangeResolutionEnd));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CountlyUtil.recordErrorEvent("recordSceneEvent::JSONException=>" + Log.getStackTraceString(e));
        }
    }

    public void recordStopGameError(String errorCode, int stopByApp) {
        JSONObject object = new JSONObject();
        try {
            object.put("eventDataVer", "1.0");
            object.put("version", "1.0");
            if (cloudPlayInfo != null) {
                object.put("statusCode", cloudPlayInfo.reportStatusCode);
            }
            object.put("stopByApp", stopByApp);
            object.put("errorCode", errorCode);

            LogUtils.i(TAG, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event is sent even if a put failed, carrying whatever fields were added before the
        // exception.
        CountlyUtil.recordEvent("13053", object.toString());
    }

    public void refreshStoken(int errCode, String reason, boolean isCheckScene) {
        refreshStoken(errCode, reason, isCheckScene, true);
    }

    @Override
    public void refreshTransferToken(int code, String reason) {
        // Background or offline calls return before anything is recorded, so these failures add to
        // neither the event log nor mTransferReconnectCount.
        if (isBackground) {
            return;
        }
        if (!isNetworkOk) {
            LogUtils.d(TAG, "isNetworkOk=" + isNetworkOk + ",refreshTransferToken(), not refresh stoken");
            return;
        }
        LogUtils.d(TAG, "code:" + code + ",reason:" + reason);
        String reconfigCode = "";
        // The reconnect-count text is appended only after at least one retry has been posted by
        // this method.
        if (mTransferReconnectCount > 0) {
            Locale.getDefault();
            reconfigCode = "\u7b2c " + mTransferReconnectCount + " \u6b21\u91cd\u8fde\u5931\u8d25";
        }
        CountlyUtil.recordEvent("12923", JsonUtil.toJsonString(new ReportBaseError(StringFormatter.concatStringAndInt("", code), reason + "," + reconfigCode)));
        // 5 is the value releaseNotStop assigns to mPlayerState, so no reconnect or token refresh
        // starts after that release. The error event above is still recorded in these states.
        if (SASS_SERVER_MAINTENANCE || mPlayerState == 5 || curConnectState == 5) {
            return;
        }
        // If no new token is needed, the count grows and task 2 is posted after 30 ms. Otherwise
        // state is reset and the socket dropped before the token refresh is requested.
        boolean isNeedRefreshSToken = isNeedRefreshStoken(2);
        DialogHelper.logDebugStringBool("isNeedRefreshSToken:", isNeedRefreshSToken, TAG);
        if (!isNeedRefreshSToken) {
            mTransferReconnectCount++;
            mHmcpHandler.postDelayed(new VideoViewTaskRunnable(this, 2), 30);
        } else {
            //1、释放状态
            resetState();
            //2、断开Socket
            disconnectSocketIo(false, false, true);
            refreshStoken(0, "Transfer Socket connect lost", false);
            LogUtils.d(TAG, "refresh token");
        }

    }

    /**
     * 注册携带数据广播数据
     */
    public void registerReceiver() {
        // The null checks make repeated calls register each receiver only once. Both are
        // registered on the application context rather than the view's context.
        if (networkReceiver == null) {
            LogUtils.i(TAG, "=====registerReceiver===========");
            CountlyUtil.recordEvent("12304", "network broadcast register");
            networkReceiver = new HmNetworkBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            getContext().getApplicationContext().registerReceiver(networkReceiver, intentFilter);
        }
        if (volumeChangeReceiver == null) {
            LogUtils.i(TAG, "=====registerReceiver===========");
            volumeChangeReceiver = new VolumeChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            getContext().getApplicationContext().registerReceiver(volumeChangeReceiver, intentFilter);
        }
    }

    /**
     * 注册屏幕方向监听器
     */
    public void registerScreenMonitor() {
        // A null config counts as enabled, and only an explicit disable skips registration.
        if (mScreenMonitorConfig != null && !mScreenMonitorConfig.isEnable()) {
            LogUtils.d(HmScreenMonitor.TAG, "Screen monitor can not register, cause disable");
            return;
        }
        if (mHmScreenMonitor == null) {
            mHmScreenMonitor = new HmScreenMonitor(getContext(), mWebSocketManager);
        }
        mHmScreenMonitor.setConfig(mScreenMonitorConfig);
        // Portrait maps to a render rotation of 90 and every other orientation to 0. Unknown
        // rotations convert to null and are ignored.
        mHmScreenMonitor.setHmScreenOrientationListener(new HmScreenOrientationListener() {
            @Override
            public void onScreenOrientationChanged(int rotation) {
                ScreenOrientation orientation = getConvertOrientation(rotation);
                if (orientation == null) {
                    return;
                }
                mOrientation = orientation;
                if (streamModel == null) {
                    return;
                }
                streamModel.changeRenderRotation(orientation == ScreenOrientation.PORTRAIT ?
                        90 : 0);
            }
        });
        mHmScreenMonitor.register();

        // The current display rotation is applied immediately after registering. If no corrected
        // target results, mOrientation stays as it was.
        int rotation = DisplayUtil.getSystemDisplayRotation(mAppContext);
        ScreenOrientation internal = getConvertOrientation(rotation);
        ScreenOrientation target = correctOrientation(mOrientation, internal);
        if (target != null) {
            mOrientation = target;
            if (streamModel != null) {
                streamModel.changeRenderRotation(target == ScreenOrientation.PORTRAIT ? 90 : 0);
            }
        }
    }

    @Override
    public void relaunchGame(RelaunchGameBean bean, OnRelaunchGameListener listener) {
        recordLifeCycleEvent("relaunchGame:" + bean);
        relaunchGameInternal(bean, listener);
    }

    @Override
    public void release(String stopInfo) {
        removeScene(1L);
        // A fresh Throwable captures the call path that led to this release for the error event.
        String error = StringUtils.replaceSpecialStr(Log.getStackTraceString(new Throwable()));
        CountlyUtil.recordErrorEvent("release(error) " + (TextUtils.isEmpty(stopInfo) ? "error" : stopInfo) + "; " + error);
        if (cloudPlayInfo != null) {
            cloudPlayInfo.reset();
        }
        recordLifeCycleEvent("release: " + stopInfo);
        LogUtils.i(TAG, "==release===");
        CountlyUtil.recordEvent("12053", "1 ; " + currentStatusInfo());
        String errorCode = "";
        String from = "";
        // Non-JSON stopInfo leaves errorCode and from empty, so stopByApp is reported as 0.
        if (JsonUtil.isJsonObject(stopInfo)) {
            try {
                JSONObject object = new JSONObject(stopInfo);
                errorCode = object.optString("errorCode", "");
                from = object.optString("from", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // stopByApp is 1 only when "from" is exactly "app".
        recordStopGameError(errorCode, TextUtils.equals("app", from) ? 1 : 0);
        cancelRefreshStokenTask();
        cleanTimer();
        unregisterReceiver();
        if (mDownloadTaskProxy != null) {
            mDownloadTaskProxy.setUrl(null);
            mDownloadTaskProxy.setCid(null);
            mDownloadTaskProxy.cancelDownload(null, null);
        }
        stopRomRecord();
        //调用断网操作
        disconnectWebSocket();
        // A pending IME switch is completed with result 0 and code 1003, so its callback still
        // fires when the session ends.
        if (isSwitchIMETiming()) {
            cancelSwitchIMEAckTimer();
            IMESwitchCallbackResult imeSwitchCallbackResult = new IMESwitchCallbackResult();
            imeSwitchCallbackResult.result = 0;
            imeSwitchCallbackResult.code = "1003";
            imeSwitchCallbackResult.message = "release";
            imeSwitchCallbackResult.reportMessage = imeSwitchCallbackResult.message;
            switchIMECallback(imeSwitchCallbackResult);
        }

        // The fields are nulled after removal, so a second release skips them.
        if (mRequestAliveTimer != null) {
            removeCallbacks(mRequestAliveTimer);
            mRequestAliveTimer = null;
        }
        if (mStopAliveTimer != null) {
            removeCallbacks(mStopAliveTimer);
            mStopAliveTimer = null;
        }
        if (mGetCloudImeTransaction != null) {
            mGetCloudImeTransaction.cancelGetCloudImeTypeTask("release");
        }
        if (mCloudFileManager != null) {
            mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
        }
        if (mRequestManager != null) {
            mRequestManager.stopCloudService();
        }
        resetState();
        unregisterScreenMonitor();
        SwitchControllerManager.getInstance().release();
        // streamModel is dereferenced without a check, so it must be set before release is called.
        streamModel.release();
        if (mStreamingMonitor != null) {
            mStreamingMonitor.release();
        }
        // Mouse mode, the cursor and the gyroscope are reset only for X86 sessions.
        if (mGamePlatformType == GamePlatformType.X86) {
            closePcMoueMode();
            if (mTouchUtil != null) {
                mTouchUtil.setIsShowMouse(false);
            }
            stopGyroscope();
        }
        HmNetworkBitmapLoader.getInstance().release();
    }

    @Override
    public void releaseNotStop() {
        // State 5 is set first, so refreshTransferToken stops retrying while this teardown runs.
        // Unlike release, this keeps the cloud service, the receivers and the screen monitor.
        mPlayerState = 5;
        if (cloudPlayInfo != null) {
            cloudPlayInfo.reset();
        }
        cancelRefreshStokenTask();
        stopRomRecord();
        disconnectWebSocket();
        cleanTimer();
        resetState();
        streamModel.releaseNotStop();
    }

    public void releaseScreenMonitor() {
        if (mHmScreenMonitor != null) {
            // The listener is detached before release, and the field is nulled, so a later
            // registerScreenMonitor builds a new monitor.
            mHmScreenMonitor.setHmScreenOrientationListener(null);
            mHmScreenMonitor.release();
            mHmScreenMonitor = null;
        }
    }


    @Override
    public void remoteCapture(RemoteCaptureParameters parameters, RemoteCaptureListener listener) {
        LogUtils.i(TAG, "remoteCapture()" + mRequestManager + "; " + getCid());
        // Without a request manager or cid this returns silently, and the listener is never
        // called.
        if (mRequestManager == null || TextUtils.isEmpty(getCid())) {
            return;
        }
        mRequestManager.remoteCapture(parameters, listener);
    }

    public void removeScene(long sceneVal) {
        // Negative values are ignored and leave scene unchanged.
        if (sceneVal < 0) {
            return;
        }
        if (!queryScene(sceneVal)) return;
        // The guard above matters because XOR toggles rather than clears. With scene 5 (binary
        // 101) and sceneVal 1 this leaves 4, but on a value whose bits were absent it would turn
        // them on.
        scene = scene ^ sceneVal;
        LogUtils.d(TAG, "handle scene->: remove : " + scene);
    }

    @Override
    public void reportFinishInfo(int finishCode, String cid, String pkgName, String appChannel, String appVersion, String imei, String deviceId, String gameId) {
        com.alibaba.fastjson.JSONObject logObject = new com.alibaba.fastjson.JSONObject();
        logObject.put("finishCode", finishCode);
        logObject.put("cid", cid);
        logObject.put("pkgName", pkgName);
        logObject.put("appChannel", appChannel);
        logObject.put("appVersion", appVersion);
        logObject.put("imei", imei);
        // deviceId is sent Base64-encoded rather than raw.
        logObject.put("deviceId", StringUtils.encodeToBase64String(deviceId));
        logObject.put("gameId", gameId);
        // A status code is attached only for a non-zero finish code.
        if (finishCode != 0 && cloudPlayInfo != null) {
            logObject.put("statusCode", cloudPlayInfo.toStatusCode());
        }
        CountlyUtil.recordEvent("15000", logObject.toJSONString());
    }

    @Override
    public boolean request(String permission, HmPermissionCallback callback) {
        // False is returned only for a null callback. Every other path returns true, even when no
        // listener notification is sent.
        if (callback == null) {
            LogUtils.e(TAG, "HmPermissionCallback is null");
            return false;
        }

        // Callbacks are keyed by permission string, with at most one per permission. A repeat
        // request replaces the stored callback. It notifies the listener again only when the
        // camera config allows permission checks, while a first request always notifies.
        synchronized (mPermissionCBs) {
            HmPermissionCallback cb = mPermissionCBs.get(permission);
            if (cb == null) {
                mPermissionCBs.put(permission, callback);
                LogUtils.d(TAG, "need permission: " + permission);
                mListener.onPermissionNotGranted(permission);
            } else {
                LogUtils.e(TAG, "Duplicate permission request, did u write some bugs?");
                LogUtils.e(TAG, "Duplicate permission request, yes, u did write a bug and I fixed.");
                mPermissionCBs.remove(permission);
                mPermissionCBs.put(permission, callback);
                if (mCameraConfig.allowPermissionCheck()) {
                    LogUtils.d(TAG, "need permission: " + permission);
                    mListener.onPermissionNotGranted(permission);
                }
            }
        }
        return true;
    }

    public void requestIMEList() {
        WebSocketManager.WebSocketType wsType = WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        if (mWebSocketManager != null && mWebSocketManager.isConnect(wsType)) {
            LogUtils.d(HmIMEManager.TAG, "request IME list");
            mWebSocketManager.sendTextMessage(wsType, new IMEListMessage().toString());
        } else {
            LogUtils.d(HmIMEManager.TAG, "request IME list fail, cause ws server is not active");
            CountlyUtil.recordErrorEvent("request IME list fail, cause ws server is not active");
            mIMEConfig.setIMEList(null);
        }
    }
}

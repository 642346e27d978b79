package com.privilin.hmcp.widgets;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.beans.IMESwitchCallbackResult;
import com.privilin.hmcp.beans.ReportTimer;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GetCloudImeTransaction;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.StreamingMonitor;
import com.privilin.hmcp.business.VideoViewDelayReportManager;
import com.privilin.hmcp.business.sensor.HmSensorManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.job.JobExecutor;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.listeners.OnStartStreamingListener;
import com.privilin.hmcp.listeners.StartRecordStreamListener;
import com.privilin.hmcp.listeners.StopRecordStreamListener;
import com.privilin.hmcp.listeners.SwitchIMECallback;
import com.privilin.hmcp.utils.FileDownloadUtil;
import com.privilin.hmcp.utils.GameActionUtil;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.HmRtcAdapter;
import org.webrtc.haima.audio.HmAudioManager;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Base view for a cloud streaming session. It owns the request manager, the stream model, timers
 * and capture state, and receives callbacks from many sources through the interfaces it
 * implements.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
    private static final String TAG = "AbsIjkVideoView";

    public JSONObject object;

    public int mPlayerState;
    public boolean isRecordOn;
    protected HmcpRequest mRequestManager;
    protected StreamingMonitor mStreamingMonitor;
    protected IMEConfig mIMEConfig;
    protected boolean isBackground;
    protected FileDownloadUtil mFileDownloadUtil;
    protected OnLivingListener mOnLivingListener;
    protected ReconnectAccess mReconnectAccess;
    protected SwitchIMECallback mSwitchIMECallback;
    protected RefreshStokenTask mRefreshStokenTask;
    protected TimeOutTask mTimeOutTask;
    protected Handler mHandler;
    protected JobExecutor mUploadX86JobExecutor;
    protected DownloadTaskProxy mDownloadTaskProxy;
    protected CloudFileManager mCloudFileManager;
    protected GetCloudImeTransaction mGetCloudImeTransaction;
    protected IStreamModel streamModel;
    protected Context mContext;

    protected String mAppName;
    protected boolean mBandwidthDetectionSwitch;
    protected volatile VideoViewDelayReportManager videoViewDelayReportManager;

    protected boolean isOperationWaitStreamingConfirmReceived;
    private WaitOperationStreamingTimeOut mWaitOperationStreamingTimeOut;
    private WaitOperationStreamingConfirm mWaitOperationStreamingConfirm;
    private WaitOperationFive mWaitOperationFive;
    private SwitchIMEAckTimer switchIMEAckTimer;

    private HmVibratorManager mHmVibratorManager;

    private HmSensorManager mHmSensorManager;

    private int mPendingCaptureWidth;
    private int mPendingCaptureHeight;
    private int mPendingCaptureFps;
    private String mPendingCaptureDeviceId;
    private boolean mHasPendingCapture;
    private boolean mCameraFlipX;
    private boolean mCameraFlipY;
    public String mCurrentCameraDeviceId;

    public GamePlatformType mGamePlatformType;

    @Override
    public void startRecordStream(StartRecordStreamListener listener) {
        if (listener == null) {
            LogUtils.e(TAG, "StartRecordStreamListener is null");
            return;
        }
        if (mRequestManager == null) {
            listener.startRecord(false, ResourceManager.getString(R.string.privilin_hmcp_requestManager_error_null));
            return;
        }
        String cloudId = mRequestManager.getCloudId();
        // An empty or null cloud id is reported through the listener, never sent as a request.
        if (TextUtils.isEmpty(cloudId)) {
            listener.startRecord(false, ResourceManager.getString(R.string.privilin_hmcp_no_cid));
            return;
        }
        mRequestManager.requestStartRecordStream(cloudId, listener::startRecord);
    }

    /**
     * The manager is created lazily. The interval is -1 when there is no request manager, and the
     * monitor is registered only when it exists and is enabled.
     */
    public void startReportClockDiffLatency() {
        if (videoViewDelayReportManager == null) {
            videoViewDelayReportManager = new VideoViewDelayReportManager(this);
        }
        int report_time_last = -1;
        if (mRequestManager != null) {
            report_time_last = mRequestManager.getReportFrameDelayInterval();
        }
        if (mStreamingMonitor != null && mStreamingMonitor.isEnable()) {
            videoViewDelayReportManager.registerStreamingMonitor(mStreamingMonitor);
        }
        videoViewDelayReportManager.startCollectionReport(report_time_last);
        post(new VideoViewTaskRunnable(this, 1));
    }

    @Override
    public boolean startStreaming() {
        LogUtils.i(TAG, "====startStreaming=====");
        // The type 5 wait timer is cancelled before the checks below, so it is stopped even when
        // this call then returns false.
        cancelTimer(mWaitOperationStreamingTimeOut);
        if (mRequestManager == null) {
            String msg = "RequestManager is null, startStreaming failure";
            LogUtils.e(TAG, msg);
            CountlyUtil.recordErrorEvent(msg);
            return false;
        }

        if (!isOperationWaitStreamingConfirmReceived) {
            String msg = "Operation 68 is not received, startStreaming failure";
            LogUtils.e(TAG, msg);
            CountlyUtil.recordErrorEvent(msg);
            return false;
        }

        mRequestManager.getStartStreamingRequest(new OnStartStreamingListener() {
            @Override
            public void onSuccess() {
                LogUtils.i(TAG, "====startStreaming==getStartStreamingRequest=onSuccess==");
            }

            @Override
            public void onFail(String message) {
                String msg = "====startStreaming==getStartStreamingRequest=onFail==";
                LogUtils.e(TAG, msg);
                CountlyUtil.recordErrorEvent(msg);
            }
        });

        // The confirmation flag is cleared once the request is sent, whatever its later outcome,
        // so each confirmation allows exactly one startStreaming. A second call fails until the
        // flag is set true again.
        isOperationWaitStreamingConfirmReceived = false;
        return true;
    }

    public void startSwitchIMEAckTimer(String ackId) {
        // Any earlier ack timer is cancelled, so only the newest ackId can time out.
        cancelSwitchIMEAckTimer();
        LogUtils.d(HmIMEManager.TAG, "start switch IME timer");
        switchIMEAckTimer = new SwitchIMEAckTimer(ackId);
        // The ack timeout is configured in seconds and converted to milliseconds, e.g. 5 becomes
        // 5000. mIMEConfig must be non-null here.
        postDelayed(switchIMEAckTimer, mIMEConfig.getSwitchIMEAckTimeout() * 1000);
        ReportTimer timerBean = new ReportTimer(SwitchIMEAckTimer.class.getSimpleName(), String.valueOf(switchIMEAckTimer.hashCode()), mIMEConfig.getSwitchIMEAckTimeout() * 1000, false, ReportTimer.Action.CREATE);
        CountlyUtil.recordErrorEventRaw(JsonUtil.toJsonString(timerBean));
    }

    /**
     * Timer types: 0 refresh stoken, 1 reconnect access, 2 timeout, 3 wait operation five, 4 wait
     * streaming confirm, 5 wait streaming timeout. Each type holds at most one timer, because the
     * previous one is cancelled before it is replaced. Any other type does nothing. operationName
     * is used only by type 2.
     */
    public void startTimer(long milliseconds, long delayMillis, int timerType, String operationName) {
        switch (timerType) {
            case 0: {
                cancelTimer(mRefreshStokenTask);
                mRefreshStokenTask = new RefreshStokenTask(milliseconds, delayMillis);
                mRefreshStokenTask.start();
                break;
            }
            case 1: {
                cancelTimer(mReconnectAccess);
                mReconnectAccess = new ReconnectAccess(milliseconds, delayMillis);
                mReconnectAccess.start();
                break;
            }
            case 2: {
                cancelTimer(mTimeOutTask);
                mTimeOutTask = new TimeOutTask(milliseconds, delayMillis, operationName);
                mTimeOutTask.start();
                break;
            }
            case 3: {
                cancelTimer(mWaitOperationFive);
                mWaitOperationFive = new WaitOperationFive(milliseconds, delayMillis);
                mWaitOperationFive.start();
                break;
            }
            case 4: {
                cancelTimer(mWaitOperationStreamingConfirm);
                mWaitOperationStreamingConfirm = new WaitOperationStreamingConfirm(milliseconds, delayMillis);
                mWaitOperationStreamingConfirm.start();
                break;
            }
            case 5: {
                cancelTimer(mWaitOperationStreamingTimeOut);
                mWaitOperationStreamingTimeOut = new WaitOperationStreamingTimeOut(milliseconds, delayMillis);
                mWaitOperationStreamingTimeOut.start();
                break;
            }
        }
    }

    @Override
    public boolean startVideoCapture(int width, int height, int fps, String deviceId) {
        LogUtils.d(TAG, "=cameraVideoUpload=startVideoCapture width:" + width + " height:" + height + " fps:" + fps + " deviceId:" + deviceId);
        recordLifeCycleEvent("startVideoCapture: width" + width + " height=" + height + " fps=" + fps + " deviceId=" + deviceId);
        // Capture starts only on X86 in app video record mode, and returns false otherwise.
        if (mGamePlatformType != GamePlatformType.X86) {
            LogUtils.d(TAG, "=cameraVideoUpload=startVideoCapture: not X86, ignored");
            return false;
        }
        if (Constants.CONFIG_VIDEO_RECORD_MODE != Constants.VIDEO_RECORD_MODE_APP) {
            LogUtils.d(TAG, "=cameraVideoUpload=startVideoCapture: ignored, video_record_mode=" + Constants.CONFIG_VIDEO_RECORD_MODE);
            return false;
        }
        return startVideoCaptureInternal(width, height, fps, deviceId);
    }

    /**
     * Without camera permission, the arguments are saved so capture can be retried once permission
     * is granted. Only the latest request is kept. False here means the capture has not started
     * yet.
     */
    public boolean startVideoCaptureInternal(int width, int height, int fps, String deviceId) {
        if (!com.privilin.hmcp.utils.GameActionUtil.isCameraPermissionAllowed(mContext)) {
            LogUtils.d(TAG, "=cameraVideoUpload=startVideoCaptureInternal: no camera permission, requesting");
            mPendingCaptureWidth = width;
            mPendingCaptureHeight = height;
            mPendingCaptureFps = fps;
            mPendingCaptureDeviceId = deviceId;
            mHasPendingCapture = true;
            requestPermission(android.Manifest.permission.CAMERA);
            return false;
        }
        HmRtcAdapter adapter = getHmRtcAdapterInternal();
        if (adapter == null) {
            LogUtils.e(TAG, "=cameraVideoUpload=startVideoCaptureInternal: adapter is null");
            return false;
        }
        // The device id is recorded before the open listener is registered and capture starts.
        mCurrentCameraDeviceId = deviceId;
        registerCameraOpenListener(adapter);
        // Apply flip before start
        setCameraFlipInternal(mCameraFlipX, mCameraFlipY);
        // Non-positive sizes and fps are passed as 0, e.g. width -1 becomes 0.
        adapter.startVideoCapture(width > 0 ? width : 0, height > 0 ? height : 0, fps > 0 ? fps : 0, deviceId);
        return true;
    }

    /**
     * Tear-down order matters. Reconnecting to access is disallowed first, and the receiver is
     * unregistered before the model check. Everything after that check is skipped when there is no
     * stream model.
     */
    public void stop() {
        LogUtils.i(TAG, "timeframe====stop======");
        mAppName = null;

        CountlyUtil.recordEvent("12053", "0 ; " + currentStatusInfo());
        recordStopGameError("", 1);

        if (mRequestManager != null) {
            mRequestManager.isAllowConnect2Access(false);
        }
        if (mFileDownloadUtil != null) {
            mFileDownloadUtil.stopSpeedTest();

            JSONObject eventFile = new JSONObject();
            try {
                eventFile.put("status", "stop");
                eventFile.put("stopByApp", "0");
                eventFile.put("msg", "internal stop called");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CountlyUtil.recordEvent("13704", eventFile.toString());
        }
        // The URL and cid are cleared before cancelling, so the proxy holds no target afterwards.
        if (mDownloadTaskProxy != null){
            mDownloadTaskProxy.setUrl(null);
            mDownloadTaskProxy.setCid(null);
            mDownloadTaskProxy.cancelDownload(null, null);
        }
        unregisterReceiver();
        if (isModelNull()) {
            return;
        }
        streamModel.stop();
        stopRomRecord();
        stopTransfer();
        quitManager();
        // A pending IME switch is completed with result 0 and code 1003, so its callback is not
        // left waiting after the timer is cancelled.
        if (isSwitchIMETiming()) {
            cancelSwitchIMEAckTimer();
            IMESwitchCallbackResult result = new IMESwitchCallbackResult();
            result.result = 0;
            result.code = "1003";
            result.message = "stop cloud game";
            result.reportMessage = "stop cloud game";
            switchIMECallback(result);
        }
        if (mGetCloudImeTransaction != null) {
            mGetCloudImeTransaction.cancelGetCloudImeTypeTask("stop cloud game");
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(null);
        }

        if (mCloudFileManager != null) {
            mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
        }
    }

    public void stopAllPhoneVibrators() {
        if (mHmVibratorManager != null) {
            mHmVibratorManager.stopAllVibrators();
        }
    }

    public void stopAllVibrators() {
        if (!HmInputDeviceManager.isSystemAPISupportVibrator()) {
            LogUtils.d("AbsIjkVideoView_VIBRATOR", "stopAllVibrators failed:SystemAPISupportVibrator is unsupported");
            return;
        }
        HmInputDeviceManager.stopAllVibrators(mContext);
    }

    @Override
    public void stopAndDismiss(Activity activity, int second) {
        // mArchiveMinSeconds is static, so this value applies across instances and is set before
        // release runs.
        HmcpRequestManager.mArchiveMinSeconds = second;
        release();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The cloud id is cleared first. The same 401 JSON is then sent to the UI and passed to
     * release, and the state becomes 5 only after release.
     */
    public void stopButNotReleaseCid() throws JSONException {
        if (mRequestManager != null) {
            mRequestManager.clearCloudId();
        }
        object = new JSONObject();
        object.put("errorCode", 401);
        String msg = chooseMsg("", getMetaInfoByKey("prompt_game_over"));
        object.put("errorMessage", msg);
        UiMessageSend(401, object.toString());

        release(object.toString());
        mPlayerState = 5;
        sendSceneStopMessage(0L, ResourceManager.getString(R.string.privilin_hmcp_scene_link_limit));
    }

    @Override
    public void stopLiving(String authorizationUrl, OnLivingListener livingListener) {
        // In the background the call is ignored and the listener is never invoked.
        if (isBackground) {
            return;
        }
        mOnLivingListener = livingListener;
        requestPrepare();
        // The cloud id comes from the HmcpManager singleton rather than mRequestManager. The
        // listener is stored even when no request is sent.
        String cloudId = HmcpManager.getInstance().getCloudId();
        if (mRequestManager != null) {
            mRequestManager.requestStopLiving(cloudId, authorizationUrl, livingListener);
        }

    }

    @Override
    public void stopRecord() {
        // On X86, only app record mode stops the audio record, and isRecordOn is cleared only
        // there. Any other X86 mode does nothing.
        if (mGamePlatformType == GamePlatformType.X86) {
            if (Constants.CONFIG_RECORD_MODE == Constants.RECORD_MODE_APP) {
                HmAudioManager.getInstance().stopRecord();
                isRecordOn = false;
            }
        } else {
            stopRomRecord();
        }
    }

    @Override
    public void stopRecordStream(StopRecordStreamListener listener) {
        if (listener == null) {
            LogUtils.e(TAG, "StopRecordStreamListener is null");
            return;
        }
        if (mRequestManager == null) {
            listener.stopRecord(false, ResourceManager.getString(R.string.privilin_hmcp_requestManager_error_null), null);
            return;
        }
        String cloudId = mRequestManager.getCloudId();
        // An empty or null cloud id is reported through the listener with a null payload.
        if (TextUtils.isEmpty(cloudId)) {
            listener.stopRecord(false, ResourceManager.getString(R.string.privilin_hmcp_no_cid), null);
            return;
        }
        mRequestManager.stopRecordStream(cloudId, listener::stopRecord);
    }

    /**
     * The manager is nulled after stopping, so the next startReportClockDiffLatency builds a fresh
     * one.
     */
    public void stopReportClockDiffLatency() {
        if (videoViewDelayReportManager != null) {
            videoViewDelayReportManager.unregisterStreamingMonitor();
            videoViewDelayReportManager.stopCollectionReport();
            videoViewDelayReportManager = null;
    }
    // stopSendVideoDelay runs whether or not a manager existed.
    stopSendVideoDelay();}

    public void stopRomRecord() {
        sendWsMessageRecord("STOP_RECORD");
        RecordHelper.getsInstance().stop(false);
    }

    public void stopSensor() {
        if (mHmSensorManager != null) {
            mHmSensorManager.stopAllSensors();
        }
    }

    public void stopTransfer() {
        if (getTransferDelegateInternal() != null) {
            getTransferDelegateInternal().disconnectInternal();
        }
    }

    /**
     * The failure callback fires only if a job is still running, and before cancellation. Jobs are
     * cancelled in either case.
     */
    public void stopUploadX86() {
        LogUtils.e(TAG, "internalUploadX86 stop");
        if (mUploadX86JobExecutor != null) {
            if (mUploadX86JobExecutor.isRunning()) {
                callBackUploadX86Failure("upload fail because rtc is disconnect");
            }
            mUploadX86JobExecutor.cancelAllJobs();
        }

    }

    @Override
    public void stopVideoCapture() {
        recordLifeCycleEvent("stopVideoCapture");
        LogUtils.d(TAG, "=cameraVideoUpload=stopVideoCapture");
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        if (Constants.CONFIG_VIDEO_RECORD_MODE != Constants.VIDEO_RECORD_MODE_APP) {
            LogUtils.d(TAG, "=cameraVideoUpload=stopVideoCapture: ignored, video_record_mode=" + Constants.CONFIG_VIDEO_RECORD_MODE);
            return;
        }
        stopVideoCaptureInternal();
    }

    @Override
    public boolean switchBandWidthDetection(boolean bandwidthDetectionSwitch) {
        LogUtils.d(TAG, "switchBandWidthDetection:" + bandwidthDetectionSwitch);
        mBandwidthDetectionSwitch = bandwidthDetectionSwitch;
        boolean result = false;
        // The requested switch is stored even when there is no model to apply it to.
        if (streamModel != null) {
            result = streamModel.switchBandWidthDetection(bandwidthDetectionSwitch);
        }
        // The event records whether a model existed, the requested switch and the result. The
        // result stays false when there is no model.
        String countString = "streamModel is null?=" + (streamModel == null) + ",switchBandWidthDetection:" + bandwidthDetectionSwitch + ",result:" + result;
        CountlyUtil.recordEvent("13344", countString);
        return result;
    }

    @Override
    public boolean switchCamera() {
        LogUtils.d(TAG, "=cameraVideoUpload=switchCamera");
        recordLifeCycleEvent("switchCamera");
        // Unlike start and stop, switching is not gated on the video record mode.
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }
        HmRtcAdapter adapter = getHmRtcAdapterInternal();
        if (adapter == null) {
            LogUtils.e(TAG, "=cameraVideoUpload=switchCamera: adapter is null");
            return false;
        }
        // Reset flip state before actual switch
        setCameraFlipInternal(false, false);
        adapter.switchCamera(null);
        return true;
    }

    @Override
    public void switchIME(SwitchIMECallback callback) {
        LogUtils.d(HmIMEManager.TAG, "start switch IME");
        CountlyUtil.recordEvent("12706");
        mSwitchIMECallback = callback;
        // A non-null check result means the switch cannot proceed. The callback is stored first so
        // switchIMECallback can deliver that result.
        IMESwitchCallbackResult switchIMECheckResult = switchIMECheck();
        if (switchIMECheckResult != null) {
            switchIMECallback(switchIMECheckResult);
            return;
        }
        toSwitchIME();
    }

    /**
     * The stored callback is kept after delivery. With no callback, the result is only logged and
     * reported.
     */
    public void switchIMECallback(IMESwitchCallbackResult result) {
        LogUtils.d(HmIMEManager.TAG, "end switch IME: " + result.toCountlyString());
        CountlyUtil.recordEvent("12707", result.toCountlyString());
        if (mSwitchIMECallback != null) {
            mSwitchIMECallback.onSwitchIMEResult(result.result, result.toString());
        }
    }

    @Override
    public void switchInputMode() {
        // Without operate permission the call returns silently and no callback is given.
        if(!hasOperatePermission()) {
            LogUtils.i(TAG, "switchInputMode failed：not has control permission");
            return;
        }
        switchInputModeInternal();
    }

}

package com.privilin.hmcp.widgets;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.AppSettingsState;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.InputDeviceInfo;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GyroscopeHelper;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.business.sensor.HmSensorManager;
import com.privilin.hmcp.business.sensor.IHmSensorStatusListener;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.IUpDownloadListener;
import com.privilin.hmcp.cloud.job.DownloadHelper;
import com.privilin.hmcp.cloud.job.JobExecutor;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.GyroscopeActivateMode;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.TouchMode;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.listeners.BatchCloudOperationListener;
import com.privilin.hmcp.model.LocalKeyboardModel;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.utils.DeviceConnectStatusStub;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.virtual.HmNetworkBitmapLoader;
import com.privilin.hmcp.virtual.bean.HmVirtualLayoutBean;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import java.util.List;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener,
        SeiDataReportEvent,
        ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler,
        DeviceInputListener,
        HmcpManager.OnUpdateDataReportStatusListener,
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    public AppSettingsState appSettingsState;
    protected LocalKeyboardModel localKeyboardModel;
    protected Context mContext;
    protected Context mAppContext;
    protected CloudFileManager mCloudFileManager;
    public boolean mCursorShowOrHide;
    protected JobExecutor mDownloadX86JobExecutor;
    protected JobExecutor mUploadX86JobExecutor;
    protected IWebSocket mWebSocketManager;
    protected HmcpRequest mRequestManager;
    protected String mAppName;
    public String mPackageName;
    private HmVibratorManager mHmVibratorManager;
    protected Handler mHmcpHandler;
    public TouchUtil mTouchUtil;
    public JSONObject object;

    public String  mKeyboardConfigJsonApp;

    public GlobalConfig mGlobalConfig;
    /**
     * 建立Websocket链接时间
     */
    private long webSocketUrlTimeStamp;

    public int screenWidth;
    public int screenHeight;

    public GamePlatformType mGamePlatformType;
    public TouchMode mTouchMode;

    /**
     * 默认的操作类型，VIRTUAL_STICK_XBOX or VIRTUAL_KEYBOARD
     * 未赋值时，从x86布局配置文件中赋值。
     */
    public VirtualOperateType mDefaultOperateType;

    private boolean isPlugged;

    private final HmIMEManager.HmKeyBoardListener hmKeyBoardListener;

    protected ScreenOrientation mOrientation;
    protected GyroscopeActivateMode mGyroscopeActivateMode;
    protected GyroscopeHelper mGyroscopeHelper;
    protected BatchCloudOperationListener mBatchCloudOperationListener;

    /**
     * The sensor manager is created once, but the sensor list is requested again on every call.
     * Failures reach the UI as callback code 301.
     */
    private void initSensor() {
        if (mHmSensorManager == null) {
            mHmSensorManager = HmSensorManager.newInstance(getContext(), mWebSocketManager);
            mHmSensorManager.setSensorStatusListener(new IHmSensorStatusListener() {
                @Override
                public void onSensorFailure(String message) {
                    UiMessageSend(getCallbackData(301, message));
                }
            });
        }
        mHmSensorManager.sendToGetSensorList();
    }

    private HmSensorManager mHmSensorManager;

    private void initKeyboardListener() {
        // The keyboard listener is registered for every platform except X86.
        if (mGamePlatformType != GamePlatformType.X86) {
            localKeyboardModel.setHmKeyBoardListener(mGamePlatformType, hmKeyBoardListener);
        }
    }

    /**
     * App-supplied keyboard JSON takes precedence over the global x86 layout config. Nothing is
     * applied at all while mRequestManager is null, even if app JSON is present.
     */
    private void initX86LayoutConfig() {
        if (mRequestManager == null) {
            LogUtils.i("AbsIjkVideoView", "initX86LayoutConfig mRequestManager is null");
            return;
        }
        LogUtils.i("AbsIjkVideoView", "VirtualDeviceTag----initX86LayoutConfig begin");
        HmVirtualLayoutBean hmVirtualLayoutBean;
        if (!TextUtils.isEmpty(mKeyboardConfigJsonApp)) {
            hmVirtualLayoutBean = loadKeyboardConfigJsonPre();
        } else {
            hmVirtualLayoutBean = mGlobalConfig.getX86VirtualLayoutConfig(
                    mRequestManager.getMetaMap(),
                    getContext(),
                    mAppName);
        }

        if (hmVirtualLayoutBean != null) {
            if (hmVirtualLayoutBean.getConfig() != null) {
                //如果没有传递VirtualOperateType，使用布局文件中的operateType字段
                if (mDefaultOperateType == null) {
                    String default_layout = hmVirtualLayoutBean.getConfig().getDefault_layout();
                    LogUtils.i("AbsIjkVideoView", "x86 virtual operate type config is: " + default_layout);
                    if (!TextUtils.isEmpty(default_layout)) {
                        if ("xbox".equals(default_layout)) {
                            mDefaultOperateType = VirtualOperateType.VIRTUAL_STICK_XBOX;
                        }
                        else if ("keyboard".equals(default_layout)) {
                            mDefaultOperateType = VirtualOperateType.VIRTUAL_KEYBOARD;
                        } else {
                            DialogHelper.logConcat("x86 virtual operate type config is not support: ", default_layout,
                                    "AbsIjkVideoView");
                        }
                    } else {
                        LogUtils.i("AbsIjkVideoView", "x86 virtual operate type config is null");
                    }
                } else {
                    LogUtils.i("AbsIjkVideoView", "x86 virtual operate type config is missed, mDefaultOperateType is already has value: " + mDefaultOperateType);
                }
            } else {
                LogUtils.i("AbsIjkVideoView", "x86 virtual config is null");
            }
            if (hmVirtualLayoutBean.getMouse() != null) {
                //应用设置了模式, 则以应用设置的模式为准
                if (!appSettingsState.isTouchModeSetByApp) {
                    this.mTouchMode = TouchMode.parse(hmVirtualLayoutBean.getMouse().getMode());
                    setTouchModeInner(mTouchMode);
                }
                //应用设置了灵敏度, 以应用设置的灵敏度为准
                if (!appSettingsState.isSensitivitySetByApp) {
                    setSensitivityInner(hmVirtualLayoutBean.getMouse().getSensitivity());
                }
                //btn_sensitivity
                mTouchUtil.setBtnSensitivity(hmVirtualLayoutBean.getMouse().getBtn_sensitivity());
            } else {
                LogUtils.i("AbsIjkVideoView", "x86 virtual mouse config is null");
            }
            // Bitmaps are preloaded whenever a layout bean exists, even if its config or mouse
            // section is null.
            HmNetworkBitmapLoader.getInstance().preloadBitmapsFromLayoutBean(getContext());
        } else {
            LogUtils.i("AbsIjkVideoView", "x86 virtual layout config is null");
        }
    }

    private void initGyroscopeHelper() {
        mGyroscopeHelper = new GyroscopeHelper(mAppContext, new GyroscopeHelper.AngleListener() {
            @Override
            public void onAngleChanged(float xDegrees, float yDegrees, float zDegrees) {
                LogUtils.d("AbsIjkVideoView", "=sensorSend=" + "onAngleChanged: xDegrees=" + xDegrees
                        + " yDegrees=" + yDegrees + " zDegrees=" + zDegrees);
                // The angle is handled on mHmcpHandler, so the cursor check and the mouse move
                // both run on that handler's thread rather than the sensor callback thread.
                mHmcpHandler.post(() -> {
                    //noCursor,有光标时，不执行陀螺仪控制
                    if (mGyroscopeActivateMode == GyroscopeActivateMode.NO_CURSOR
                            && (mCursorShowOrHide || isGamePadToMouse())) {
                        LogUtils.d("AbsIjkVideoView", "gyroscopeActivateMode is no_cursor & mCursorShowOrHide is true");
                        return;
                    }
                    Point point = GyroscopeHelper.convertAngleToScreenCoords(xDegrees, yDegrees, screenWidth, screenHeight);
                    if (mTouchUtil != null && point != null && mGyroscopeHelper != null) {
                        mTouchUtil.sendMouseMoveGyroscope(point.x, point.y,
                                mGyroscopeHelper.isXAxisReverse(),
                                mGyroscopeHelper.isYAxisReverse());
                    }
                });
            }
        }, mOrientation);
    }

    /**
     * The vibrator manager holds the application context. If mContext is still null, nothing is
     * created and a later call can retry.
     */
    private void initVibrator() {
        if (mHmVibratorManager == null) {
            if (mContext == null) {
                LogUtils.e("AbsIjkVideoView", "initVibrator failed: mContext is null");
                return;
            }
            mHmVibratorManager = HmVibratorManager.newInstance(mContext.getApplicationContext());
        }
    }

    Point point = null;

    private void initGamePadDevices() {
        // The plug state is reset before listening, so it reflects only devices seen after this
        // call.
        isPlugged = false;
        HmInputDeviceManager.initGamePadDevices(new HmInputDeviceManager.OnDeviceConnectStatusListener() {

            @Override
            public final void onInputDeviceAdded() {
                // The device-connect stub is only given this listener once an input device has
                // been added.
                DeviceConnectStatusStub.setDeviceConnectStatusListener(this);
            }

            @Override
            public void deviceConnected(InputDeviceInfo inputDeviceInfo, int current) {
                // Connect and disconnect events differ only in the boolean passed on: true for
                // connected, false for disconnected.
                processDeviceConnected(inputDeviceInfo, current, true);
            }

            @Override
            public void deviceDisconnected(InputDeviceInfo inputDeviceInfo, int remaining) {
                LogUtils.e("AbsIjkVideoView", "initGamePadDevices deviceDisconnected inputDeviceInfo:" + inputDeviceInfo + ",index:" + remaining);
                handleDeviceDisConnected(inputDeviceInfo, remaining, false);
            }

        });
    }



    /**
     * mPackageName changes only when the ext info parses and contains "pkgName". A null
     * notification or a parse error is logged and recorded as an error event, and any earlier
     * value is kept.
     */
    private void initPackageName(GSSDK.GSNotification gsNotification) {
        if (gsNotification == null) {
            String error = "gsNotification is null";
            LogUtils.e("AbsIjkVideoView", error);
            CountlyUtil.recordErrorEvent(error);
            return;
        }
        String pkgNameExt = null;
        try {
            pkgNameExt = gsNotification.getExtInfo();
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(pkgNameExt);
            if (jsonObject != null && jsonObject.containsKey("pkgName")) {
                mPackageName = jsonObject.getString("pkgName");
                LogUtils.e("AbsIjkVideoView", "initPackageName: " + mPackageName);
            }
        } catch (com.alibaba.fastjson.JSONException e) {
            String error = "parse pkgName error" + pkgNameExt;
            LogUtils.e("AbsIjkVideoView", error);
            CountlyUtil.recordErrorEvent(error);
        }
    }


    private void internalBatchUpload(final List<CloudFile> fileList, final BatchCloudOperationListener listener) {
        if (listener == null) {
            // With no listener there is no one to report to, so only an analytics event and a log
            // entry are made.
            CountlyUtil.recordEvent("12603", "callback interface is null");
            LogUtils.d("AbsIjkVideoView", "CloudOperationListener is null, do not execute upload task");
            return;
        }
        // The listener is stored before the file list is validated, so even a rejected call
        // replaces the previously stored batch listener.
        this.mBatchCloudOperationListener = listener;
        if (fileList == null || fileList.size() == 0) {
            listener.onStop(CloudOperation.BATCH_UPLOAD,
                    getMessage("fileList is null or size = 0"));
            LogUtils.d("AbsIjkVideoView", "cloud-file: fileList is null or size = 0");
            return;
        }

        // Only one batch upload may run at a time. The rejection message tells apart a busy task
        // from an upload socket that has dropped.
        if (mCloudFileManager.isRunning(CloudOperation.BATCH_UPLOAD)) {
            String tip;
            if (mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_UPLOAD)) {
                tip = "Task already running";
            } else {
                tip = "upload web-socket is disconnect";
            }
            listener.onStop(CloudOperation.BATCH_UPLOAD,
                    getMessage(tip));
            LogUtils.d("AbsIjkVideoView", "cloud-file: " + tip);
            return;
        }
        // -1 marks that no web-socket URL time has been recorded yet. This is checked before token
        // validity, because checkTokenValid needs a real timestamp.
        if (webSocketUrlTimeStamp == -1L) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: never mark web-socket url time stamp");
            listener.onStop(CloudOperation.BATCH_UPLOAD,
                    getMessage("web-socket url is null"));
            return;
        }
        boolean checkTokenValid = mCloudFileManager.checkTokenValid(webSocketUrlTimeStamp);
        // When the token has expired, the batch is not dropped. The files are parked with
        // hangUpBatch, an stoken refresh is requested and a hang-up timer is started. The listener
        // gets no onStop on this path.
        if (!checkTokenValid) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: web-socket token valid time is expire");
            refreshStoken(0,
                    "upload file web-socket stoken expire",
                    false);
            CountlyUtil.recordEvent("12607", "upload task is hang up");
            mCloudFileManager.hangUpBatch(CloudOperation.BATCH_UPLOAD, fileList);
            startHangUpTimer(CloudOperation.BATCH_UPLOAD);
            return;
        }

        mCloudFileManager.uploadBatch(fileList, new IUpDownloadListener() {
            @Override
            public String getCid() {
                return AbsIjkVideoView.this.getCid();
            }

            @Override
            public String getBid() {
                return AbsIjkVideoView.this.getBid();
            }

            @Override
            public String getUploadUrl() {
                return AbsIjkVideoView.this.getUploadUrl();
            }

            @Override
            public String getDownloadUrl() {
                // This listener serves uploads only, so no download URL is supplied.
                return null;
            }

            @Override
            public IWebSocket getWebSocket() {
                return AbsIjkVideoView.this.getWebSocket();
            }

            // Per-file callbacks are left empty. The caller learns the result only through
            // onBatchFinish or onStop.
            @Override
            public void onSuccess(CloudOperation operationType, CloudFile cloudFile) {

            }

            @Override
            public void onError(CloudOperation operationType, String error) {

            }

            @Override
            public void onComplete(CloudOperation operationType) {

            }

            @Override
            public void onBatchComplete(CloudOperation operationType,
                                        List<BatchCloudOperationListener.FileStatus> operationSuccessList,
                                        List<BatchCloudOperationListener.FileStatus> operationFailedList) {
                if (listener != null) {
                    BatchCloudOperationListener.BatchOperationResult result = new BatchCloudOperationListener.BatchOperationResult();
                    result.operationFailedStatusList = operationFailedList;
                    result.operationSuccessStatusList = operationSuccessList;
                    LogUtils.d("AbsIjkVideoView", "onBatchComplete:" + result.toString());
                    listener.onBatchFinish(operationType, result);
                }
            }

            @Override
            public void onFail(CloudFile file, String message) {

            }

            @Override
            public void onStop(CloudOperation operationType, String message, List<CloudFile> successFiles) {
                if (listener != null) {
                    listener.onStop(operationType,
                            AbsIjkVideoView.this.getMessage(message));
                }
            }

            // Only a true hang-up is handled; false is ignored. The file list is parked before the
            // running batch is cancelled, and then the token refresh and hang-up timer follow, as
            // in the expired-token path above.
            @Override
            public void onHangUp(boolean isHangUp) {
                if (!isHangUp) {
                    return;
                }
                mCloudFileManager.hangUpBatch(CloudOperation.BATCH_UPLOAD, fileList);
                mCloudFileManager.cancel(CloudOperation.BATCH_UPLOAD);
                AbsIjkVideoView.this.refreshStoken(0,
                        "web-socket connect fail and retry",
                        false);
                CountlyUtil.recordEvent("12607", "batch upload task is hang up");
                AbsIjkVideoView.this.startHangUpTimer(CloudOperation.BATCH_UPLOAD);
            }
        });


    }

    /**
     * This does nothing if the x86 upload executor was never set.
     */
    private void internalCancelUploadX86() {
        if (mUploadX86JobExecutor != null) {
            mUploadX86JobExecutor.cancelAllJobs();
        }
    }

    /**
     * Cancelling an upload always cancels a batch upload as well.
     */
    private void internalCancelUpload() {
        mCloudFileManager.cancel(CloudOperation.UPLOAD);
        //同时取消上传和批量上传
        mCloudFileManager.cancel(CloudOperation.BATCH_UPLOAD);
    }

    private void internalCancelDownload() {
        mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
    }

    /**
     * The DownloadHelper singleton is cancelled even when no x86 download executor exists.
     */
    private void internalCancelDownloadX86() {
        if (mDownloadX86JobExecutor != null) {
            mDownloadX86JobExecutor.cancelAllJobs();

        }
        DownloadHelper.getInstance().cancel();
    }
}

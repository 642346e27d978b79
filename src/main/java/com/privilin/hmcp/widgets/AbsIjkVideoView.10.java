package com.privilin.hmcp.widgets;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.FileUploadBean;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.VirtualGamePadCacheBean;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.IUpDownloadListener;
import com.privilin.hmcp.cloud.job.CloudFileJob;
import com.privilin.hmcp.cloud.job.JobExecutor;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.CloudOperation;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.privilin.hmcp.listeners.BatchCloudOperationListener;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.OnRequestAliveListener;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.virtual.bean.HmVirtualLayoutBean;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Base view that runs cloud file transfer two ways: through CloudFileManager over web-sockets, and
 * as X86 jobs queued on executors. It also classifies gamepad, D-pad and mouse input.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener,
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
    /**
     * The order only decides which axis ends the scan first; the result is the same for any order,
     * since any single axis at or past the dead zone counts.
     */
    private static final int[] JOYSTICK_AXES = {
            MotionEvent.AXIS_X,  // 0
            MotionEvent.AXIS_Y,  // 1
            MotionEvent.AXIS_Z,  // 11
            MotionEvent.AXIS_RZ, // 14
            MotionEvent.AXIS_RX, // 12
            MotionEvent.AXIS_RY, // 13
            MotionEvent.AXIS_HAT_X, // 15
            MotionEvent.AXIS_HAT_Y  // 16
    };
    public GamePlatformType mGamePlatformType;
    protected Context mContext;
    protected String mVInputUrl;
    protected CloudFileManager mCloudFileManager;
    protected CloudOperationListener mCloudOperationListener;
    protected CloudFileJob mUploadJob;
    protected CloudFileJob mDownloadJob;
    protected JobExecutor mUploadX86JobExecutor;
    protected JobExecutor mDownloadX86JobExecutor;
    protected FileUploadBean mFileUploadBean;
    private long webSocketUrlTimeStamp;
    protected IWebSocket mWebSocketManager;
    public VirtualOperateType mDefaultOperateType;
    public String mKeyboardConfigJsonApp;
    public HmVirtualTextureView mVirtualDeviceLayout;
    /**
     * This reconnects to the last stored mVInputUrl.
     */
    private void reconnectInput(){
        connect2Instance(this.mVInputUrl);
    }

    private void internalDownload(final CloudFile cloudFile) {
        if (mCloudOperationListener == null) {
            CountlyUtil.recordEvent("12613","callback interface is null");
            LogUtils.d("AbsIjkVideoView", "CloudOperationListener is null, do not execute download task");
            return;
        }

        if (cloudFile == null || TextUtils.isEmpty(cloudFile.getName())) {
            callbackStop(CloudOperation.DOWNLOAD, getMessage("files is null or size = 0"));
            LogUtils.d("AbsIjkVideoView", "cloud-file: files is null or size = 0");
            return;
        }

        // An empty path skips directory creation. A non-empty path is given a trailing separator
        // on the caller's CloudFile, so path + name in onFail joins into one file path.
        if (!TextUtils.isEmpty(cloudFile.getPath())) {
            try {
                if (!cloudFile.getPath().endsWith(File.separator)) {
                    cloudFile.setPath(cloudFile.getPath() + File.separator);
                }
                File file = new File(cloudFile.getPath());
                if (!file.exists()) {
                    // A false result from mkdirs ends the task with an error rather than a stop.
                    boolean result = file.mkdirs();
                    if (!result) {
                        callbackError(CloudOperation.DOWNLOAD, getMessage("make file path failed, please check download file path or permission!"));
                        LogUtils.e("AbsIjkVideoView", "cloud-file: make file path failed, please check download file path or permission!");
                        return;
                    } else {
                        LogUtils.i("AbsIjkVideoView", "cloud-file: make file path success:" + cloudFile.getPath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                String msg = "file path make faile:" + e;
                callbackError(CloudOperation.DOWNLOAD, getMessage(msg));
                DialogHelper.logErrorConcat("cloud-file: ", msg, "AbsIjkVideoView");
                return;
            }
        }

        // Only one download runs at a time. A second request is stopped, not queued.
        if (mCloudFileManager.isRunning(CloudOperation.DOWNLOAD)) {
            callbackStop(CloudOperation.DOWNLOAD, getMessage("Task already running"));
            LogUtils.d("AbsIjkVideoView", "cloud-file: Task already running");
            return;
        }
        // A value of -1 stops the task; any other value goes on to the token check.
        if (webSocketUrlTimeStamp == -1) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: never mark web-socket url time stamp");
            callbackStop(CloudOperation.DOWNLOAD, getMessage("web-socket url is null"));
            return;
        }
        // With an expired token the file is hung up and the hang-up timer started. The listener
        // gets no callback on this path.
        if (!mCloudFileManager.checkTokenValid(webSocketUrlTimeStamp)) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: web-socket token valid time is expire");
            refreshStoken(0, "download file web-socket stoken expire", false);
            CountlyUtil.recordEvent("12617","download task is hang up");
            mCloudFileManager.hangUp(CloudOperation.DOWNLOAD, cloudFile);
            startHangUpTimer(CloudOperation.DOWNLOAD);
            return;
        }

        List<CloudFile> cloudFiles = new ArrayList<>();
        cloudFiles.add(cloudFile);
        // The context is set on the manager before every download.
        mCloudFileManager.setContext(mContext);
        mCloudFileManager.download(cloudFiles, new IUpDownloadListener() {
            @Override
            public void onComplete(CloudOperation operation) {
                callbackFinish(operation);
            }

            @Override
            public void onSuccess(CloudOperation operation, CloudFile cloudTraceId) {
                callbackSuccess(operation, cloudTraceId);
            }

            @Override
            public void onFail(CloudFile cloudFile, String error) {
                if (cloudFile != null) {
                    error = cloudFile.getPath() + cloudFile.getName() + "[" + error + "]";
                }
                String message = getMessage(error);
                DialogHelper.logDebugTwoStrings("cloud-file: ", message, "AbsIjkVideoView");
                callbackError(CloudOperation.DOWNLOAD, message);
            }

            @Override
            public void onError(CloudOperation operation, String msg) {
                callbackError(operation, msg);
            }

            @Override
            public void onStop(CloudOperation operation, String msg, List<CloudFile> cloudFiles) {
                callbackStop(operation, getMessage(msg));
            }

            // Each task carries a single file, so batch results are ignored.
            @Override
            public void onBatchComplete(CloudOperation operation, List<BatchCloudOperationListener.FileStatus> success, List<BatchCloudOperationListener.FileStatus> fail) {

            }

            @Override
            public String getCid() {
                return AbsIjkVideoView.this.getCid();
            }

            @Override
            public String getBid() {
                return AbsIjkVideoView.this.getBid();
            }

            @Override
            public String getDownloadUrl() {
                return AbsIjkVideoView.this.getDownloadUrl();
            }

            // This listener only downloads, so it has no upload url.
            @Override
            public String getUploadUrl() {
                return null;
            }

            @Override
            public IWebSocket getWebSocket() {
                return AbsIjkVideoView.this.getWebSocket();
            }

            // The file is handed to hangUp before the running download is cancelled. The token
            // refresh and timer then follow, matching the expired-token path.
            @Override
            public void onHangUp(boolean hangUp) {
                LogUtils.i("cloud-file: ", "download task hang up :" + hangUp);
                if (hangUp) {
                    mCloudFileManager.hangUp(CloudOperation.DOWNLOAD, cloudFile);
                    mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
                    refreshStoken(0, "web-socket connect fail and retry", false);
                    CountlyUtil.recordEvent("12607","download task is hang up");
                    startHangUpTimer(CloudOperation.DOWNLOAD);
                }
            }
        });
    }



    /**
     * When mDownloadX86JobExecutor is null, the job is neither queued nor reported.
     */
    private void internalDownloadX86(CloudFile file, CloudOperationListener cloudOperationListener) {
        if (file == null || cloudOperationListener == null) {
            LogUtils.d("AbsIjkVideoView", "parameter is invalid, file is null or cloudOperationListener is null");
            CountlyUtil.recordErrorEvent("parameter is invalid, file is null or cloudOperationListener is null");
            return;
        }
        Runnable downLoadRunnable = new Runnable() {
            @Override
            public void run() {
                // mDownloadJob is replaced each time a job runs; isParamValid checks the most
                // recent one.
                mDownloadJob = new CloudFileJob(file, cloudOperationListener);
                byte[] eventData = ProtoBufUtil.getFileDownloadData(file.getName(), file.getCloudPath(), 0);
                boolean sendResult = sendEvent(eventData);
                DialogHelper.logDebugStringBool("internalDownloadX86->sendResult=", sendResult, "AbsIjkVideoView");
                if (!sendResult) {
                    callbackError(CloudOperation.DOWNLOAD, "download file failure,internalDownload error please retry");
                }
            }
        };
        if (mDownloadX86JobExecutor != null) {
            mDownloadX86JobExecutor.addJob(downLoadRunnable);
            // startNextJob is called only when the executor reports it is not running.
            if (!mDownloadX86JobExecutor.isRunning()) {
                mDownloadX86JobExecutor.startNextJob();
            }
        }
    }

    private void internalUpload(CloudFile file) {
        if (mCloudOperationListener == null) {
            CountlyUtil.recordEvent("12603","callback interface is null");
            LogUtils.d("AbsIjkVideoView", "CloudOperationListener is null, do not execute upload task");
            return;
        }
        // Unlike download, an upload needs a non-empty local path as well as a name.
        if (file == null || TextUtils.isEmpty(file.getName()) || TextUtils.isEmpty(file.getPath())) {
            callbackStop(CloudOperation.UPLOAD, getMessage("files is null or size = 0"));
            LogUtils.d("AbsIjkVideoView", "cloud-file: files is null or size = 0");
            return;
        }
        if (mCloudFileManager.isRunning(CloudOperation.UPLOAD)) {
            String msg = "Task already running";
            // While an upload runs, the stop message says so unless the upload web-socket is
            // disconnected.
            if (!mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_UPLOAD)) {
                msg = "upload web-socket is disconnect";
            }
            callbackStop(CloudOperation.UPLOAD, getMessage(msg));
            LogUtils.d("AbsIjkVideoView", "cloud-file: " + msg);
            return;
        }
        if (webSocketUrlTimeStamp == -1) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: never mark web-socket url time stamp");
            callbackStop(CloudOperation.UPLOAD, getMessage("web-socket url is null"));
            return;
        }
        // With an expired token the file is hung up and the timer started, with no listener
        // callback, as in download.
        if (!mCloudFileManager.checkTokenValid(webSocketUrlTimeStamp)) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: web-socket token valid time is expire");
            refreshStoken(0, "upload file web-socket stoken expire", false);
            CountlyUtil.recordEvent("12607","upload task is hang up");
            mCloudFileManager.hangUp(CloudOperation.UPLOAD, file);
            startHangUpTimer(CloudOperation.UPLOAD);
            return;
        }

        List<CloudFile> cloudFiles = new ArrayList<>();
        cloudFiles.add(file);
        mCloudFileManager.upload(cloudFiles, new IUpDownloadListener() {
            @Override
            public void onComplete(CloudOperation operation) {
                callbackFinish(operation);
            }

            @Override
            public void onSuccess(CloudOperation operation, CloudFile cloudTraceId) {
                callbackSuccess(operation, cloudTraceId);
            }

            @Override
            public void onFail(CloudFile cloudFile, String error) {
                if (cloudFile != null) {
                    error = cloudFile.getPath() + cloudFile.getName() + "[" + error + "]";
                }
                String message = getMessage(error);
                callbackError(CloudOperation.UPLOAD, message);
                LogUtils.d("AbsIjkVideoView", "cloud-file: " + message);
            }

            @Override
            public void onError(CloudOperation operation, String msg) {
                callbackError(operation, msg);
            }

            @Override
            public void onStop(CloudOperation operation, String msg, List<CloudFile> cloudFiles) {
                callbackStop(operation, getMessage(msg));
            }

            @Override
            public void onBatchComplete(CloudOperation operation, List<BatchCloudOperationListener.FileStatus> success, List<BatchCloudOperationListener.FileStatus> fail) {

            }

            @Override
            public String getCid() {
                return AbsIjkVideoView.this.getCid();
            }

            @Override
            public String getBid() {
                return AbsIjkVideoView.this.getBid();
            }

            // This listener only uploads, so it has no download url.
            @Override
            public String getDownloadUrl() {
                return null;
            }

            @Override
            public String getUploadUrl() {
                return AbsIjkVideoView.this.getUploadUrl();
            }

            @Override
            public IWebSocket getWebSocket() {
                return AbsIjkVideoView.this.getWebSocket();
            }

            @Override
            public void onHangUp(boolean hangUp) {
                // Same order as download: hang up the file, cancel, refresh the token, start the
                // timer.
                if (hangUp) {
                    mCloudFileManager.hangUp(CloudOperation.UPLOAD, file);
                    mCloudFileManager.cancel(CloudOperation.UPLOAD);
                    refreshStoken(0, "web-socket connect fail and retry", false);
                    CountlyUtil.recordEvent("12607","upload task is hang up");
                    startHangUpTimer(CloudOperation.UPLOAD);
                }
            }
        });
    }
    /**
     * Failures here go to the listener passed in, not to mCloudOperationListener.
     */
    private void internalUploadX86(CloudFile cloudFile, CloudOperationListener cloudOperationListener) {
        if (cloudOperationListener == null) {
            CountlyUtil.recordEvent("12603","callback interface is null");
            LogUtils.d("AbsIjkVideoView", "CloudOperationListener is null, do not execute upload task");
            return;
        }
        if (cloudFile == null || TextUtils.isEmpty(cloudFile.getName()) || TextUtils.isEmpty(cloudFile.getPath())) {
            CountlyUtil.recordEvent("12603","files is null or size = 0");
            // An invalid file is stopped through the given listener before anything is queued.
            cloudOperationListener.onStop(CloudOperation.UPLOAD, getMessage("files is null or size = 0"));
            LogUtils.d("AbsIjkVideoView", "files is null or size = 0");
            return;
        }
        Runnable uploadRunnable = () -> runUploadX86Job(cloudFile, cloudOperationListener);
        // When mUploadX86JobExecutor is null, the upload is neither queued nor reported.
        if (mUploadX86JobExecutor != null) {
            mUploadX86JobExecutor.addJob(uploadRunnable);
            if (!mUploadX86JobExecutor.isRunning()) {
                mUploadX86JobExecutor.startNextJob();
            }
        }
    }

    private void runUploadX86Job(CloudFile cloudFile, CloudOperationListener cloudOperationListener) {
        // Each run replaces mFileUploadBean and mUploadJob, so only the latest upload is held in
        // these fields.
        mFileUploadBean = new FileUploadBean();
        mFileUploadBean.name = cloudFile.getName();
        mFileUploadBean.path = cloudFile.getPath();
        mFileUploadBean.cloudPath = cloudFile.getCloudPath();
        mUploadJob = new CloudFileJob(cloudFile, cloudOperationListener);
        File file = new File(mFileUploadBean.getPathName());
        // The local file must exist when the job runs, not when it was queued.
        if (!file.exists()) {
            callBackUploadX86Failure("internalUploadX86->file not exists");
            return;
        }
        mFileUploadBean.size = file.length();
        // 按 204800 字节分片，向上取整
        mFileUploadBean.totalBlocks = (mFileUploadBean.size + 204799L) / 204800L;
        // The size limit is checked only after mFileUploadBean and mUploadJob are replaced, so a
        // rejected file still leaves them pointing at it.
        if (file.length() > Constants.CONFIG_UPLOAD_FILE_SIZE_X86) {
            callBackUploadX86Failure("internalUploadX86->file is larger than config size");
            return;
        }
        sendFileInSlices(0);
    }

    /**
     * The listener gets the send result together with the message's mid.
     */
    private static void notifyVirtualGamePad(VirtualGamePadCacheBean cacheBean, boolean isSendSuccess, Message message){
        cacheBean.getListener().result(isSendSuccess,message.mid);
    }

    private boolean isJoystickActive(MotionEvent ev) {
        // maxAxis is only used by the idle log below, because the loop returns at the first axis
        // that reaches JOYSTICK_DEAD_ZONE. Reads use pointer index 0, and the absolute value
        // counts deflection in both directions.
        float maxAxis = 0f;
        for (int axis : JOYSTICK_AXES) {
            float value = Math.abs(ev.getAxisValue(axis, 0));
            if (value > maxAxis) maxAxis = value;
            if (value >= Constants.JOYSTICK_DEAD_ZONE) {
                return true;
            }
        }

        // HID 外接手柄
        if (ev.getAxisValue(MotionEvent.AXIS_LTRIGGER) > 0f ||
                ev.getAxisValue(MotionEvent.AXIS_RTRIGGER) > 0f ||
                ev.getAxisValue(MotionEvent.AXIS_GAS) > 0f ||
                ev.getAxisValue(MotionEvent.AXIS_BRAKE) > 0f) {
            // Triggers count at any positive value, with no dead zone, unlike the sticks and hat
            // above.
            return true;
        }

        // Reached only when every listed axis is under the dead zone and no trigger is pressed.
        LogUtils.d("AbsIjkVideoView", "isJoystickActive idle dev=" + ev.getDeviceId() + " max=" + String.format(Locale.US, "%.4f", maxAxis));
        return false;
    }

    /**
     * This is valid only with a reply carrying a non-empty url and a pending mDownloadJob whose
     * file is set. Otherwise the case is logged and recorded.
     */
    private boolean isParamValid(GSSDK.FileDownload_R fileDownloadR) {
        if (fileDownloadR == null || mDownloadJob == null || mDownloadJob.getmCloudFile() == null || TextUtils.isEmpty(fileDownloadR.getUrl())) {
            String erroString = "internalDownloadX86=: fileDownloadR is = " + fileDownloadR
                    +" mDownloadJob is = " + mDownloadJob
                    + " fileDownloadR.getUrl() is = " +
                    (fileDownloadR != null ? fileDownloadR.getUrl() : null) ;

            LogUtils.e("AbsIjkVideoView", erroString);
            CountlyUtil.recordErrorEvent(erroString);
            return false;
        }
        return true;
    }

    private boolean isDisableTouchMoveMapperRocker(){
        boolean isDefaultStickXbox = mDefaultOperateType == VirtualOperateType.VIRTUAL_STICK_XBOX;

        int typeOfRocker = getTouchMapperType();
        // A disabled rocker needs both the Xbox stick default and touch mapper type 0.
        boolean flag =  isDefaultStickXbox && typeOfRocker == 0;
        return  flag;
    }

    private boolean isTouchMoveMapperRocker(){
        boolean isTouchesMoveMapperRockerEnable = JoyStickMappingManager.isTouchesMoveMapperRockerEnable;
        boolean isDefaultStickXbox = mDefaultOperateType == VirtualOperateType.VIRTUAL_STICK_XBOX;
        // mVirtualDeviceLayout must be set before this is called.
        boolean isMoveJoystickShow = mVirtualDeviceLayout.getVisibility() == View.VISIBLE;

        int typeOfRocker = getTouchMapperType();
        boolean flag =  isTouchesMoveMapperRockerEnable && isDefaultStickXbox && isMoveJoystickShow;

        // The logged flag is the value before the rocker-type filter below.
        LogUtils.d("AbsIjkVideoView","isTouchMoveMapperRocker flag:" + flag +", type:"+typeOfRocker);
        if (flag) {
            // Only touch mapper types 2 and 3 keep the flag set.
            flag = (typeOfRocker == 2 || typeOfRocker == 3) ? true : false;
        }
        return  flag;
    }

    private boolean isKeyboardMappingEnabled(){
        return JoyStickMappingManager.isKeyboardMapperGamepadEnable;
    }


    /**
     * An empty id on either side gives false. Otherwise only the PS / non-PS split is compared, so
     * two different non-PS pads count as the same type.
     */
    private boolean isSameType(String currentDeviceId, String oldDeviceId) {
        if (TextUtils.isEmpty(currentDeviceId)) {
            return false;
        }
        if (TextUtils.isEmpty(oldDeviceId)) {
            return false;
        }
        if (HmInputDeviceManager.isGamepadPS(oldDeviceId)) {
            return HmInputDeviceManager.isGamepadPS(currentDeviceId);
        } else {
            return !HmInputDeviceManager.isGamepadPS(currentDeviceId);
        }
    }

    private boolean isX86SingleGamePadMode() {
        // Both config flags must be set, and the platform must be X86.
        return Constants.CONFIG_IS_SINGLE_GAMEPAD_MODE &&
                Constants.CONFIG_IS_GAME_SUPPORT_GAMEPAD_HOT_SWAP &&
                mGamePlatformType == GamePlatformType.X86;
    }

    private boolean isUseClientKeyboardConfigJson() {
        // Any non-empty app keyboard config overrides the default.
        return !TextUtils.isEmpty(mKeyboardConfigJsonApp);
    }


    private boolean isDpadDirection(int keyCode) {
        // Only the four D-pad directions count; DPAD_CENTER does not.
        return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                keyCode == KeyEvent.KEYCODE_DPAD_UP;
    }

    private boolean isValidHmVirtualLayoutJson(String jsonData){
        // Empty JSON is rejected before parsing.
        if (TextUtils.isEmpty(jsonData)){
            LogUtils.e("AbsIjkVideoView","HmVirtualLayoutJson is empty");
            return false;
        }
        try {
            // Fields that do not match are ignored. Any parse exception or null result gives
            // false.
            HmVirtualLayoutBean hmVirtualLayoutBean = JSON.parseObject(jsonData, HmVirtualLayoutBean.class, Feature.IgnoreNotMatch);
            return hmVirtualLayoutBean != null;
        }catch (Exception e){
            LogUtils.e("AbsIjkVideoView","HmVirtualLayoutJson is invalid");
            return false;
        }
    }

    private boolean isMouseAction(MotionEvent ev) {
        // Only hover enter, move and exit count, so pressed-button or touch actions return false.
        int actionMasked = ev.getAction();
        DialogHelper.logDebugStringInt("isMouseAction: action = ", actionMasked, "AbsIjkVideoView");
        return actionMasked == MotionEvent.ACTION_HOVER_ENTER ||
                actionMasked == MotionEvent.ACTION_HOVER_EXIT ||
                actionMasked == MotionEvent.ACTION_HOVER_MOVE;
    }

    public static void invokeRequestKeepAlive(OnRequestAliveListener aliveListener) {
        notifyRequestKeepAlive(aliveListener);
    }

    /**
     * absVideoViewProxy must not be null.
     */
    public static void invokeInnerFirstFrameCallback(AbsIjkVideoView absVideoViewProxy) {
        absVideoViewProxy.handleInnerFirstFrame();
    }

    /**
     * absVideoViewProxy must not be null.
     */
    public static void invokeCameraCaptureCallback(AbsIjkVideoView absVideoViewProxy, int value) {
        absVideoViewProxy.handleCameraCaptureInfo(value);
    }

}

package com.privilin.hmcp.widgets;
import android.Manifest;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.FileUploadBean;
import com.privilin.hmcp.beans.InputDeviceInfo;
import com.privilin.hmcp.beans.InstanceMessage;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.cloud.job.CloudFileJob;
import com.privilin.hmcp.cloud.job.DownloadHelper;
import com.privilin.hmcp.cloud.job.JobExecutor;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnRequestAliveListener;
import com.privilin.hmcp.model.VibratorModel;
import com.privilin.hmcp.proto.GSSDK;
import com.google.protobuf.InvalidProtocolBufferException;
import com.privilin.hmcp.rtc.widgets.RtcModel;
import com.privilin.hmcp.rtc.widgets.beans.BaseRtcPlayer;
import com.privilin.hmcp.utils.GameActionUtil;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.virtual.dialogs.HmVirInputKBDialog;
import com.privilin.hmcp.virtual.views.HmVirFullKeyBoardLayout;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;

import java.io.File;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.HmRtcAdapter;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Base view that reacts to cloud-side notices: gamepad plug state, file upload and download
 * queues, microphone, vibration and cursor reports.
 */
public abstract class AbsIjkVideoView extends FrameLayout
        implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    public HmVirInputKBDialog fullKeyBoardDialog;
    public boolean isRecordOn = false;
    public HmVirtualTextureView mVirtualDeviceLayout;
    public TouchUtil mTouchUtil;
    public HmcpPlayerListener mListener;
    protected Context mAppContext;
    protected volatile int mLastOperateDeviceId;
    protected IStreamModel streamModel;
    protected VibratorModel vibratorModel;
    protected Context mContext;
    protected JobExecutor mUploadX86JobExecutor;
    protected JobExecutor mDownloadX86JobExecutor;
    protected CloudFileJob mUploadJob;
    protected CloudFileJob mDownloadJob;
    protected FileUploadBean mFileUploadBean;
    public String fixedGamepadVendorId = "";
    public Boolean isShowOrHideChanged;
    /**
     * A null value means the last cursor report lacked the show/hide field.
     */
    private Boolean lastCursorShowHide;
    private boolean isPlugged;
    private String firstDeviceVendorId;
    private String curOperateVendorId;

	private void handleDeviceDisConnected(InputDeviceInfo deviceInfo, int deviceIndex, boolean forceDisconnect) {
        if (deviceInfo == null) {
            LogUtils.e("AbsIjkVideoView", "handleDeviceDisConnected deviceInfo is null do nothing");
        } else {
            this.updateSplitterOperateOrderOnSplitterDisconnected(deviceInfo);
            LogUtils.i("AbsIjkVideoView", "=singleGamePad=handleDeviceDisConnected PLUGGED HmInputDeviceManager.getGamePads().size()=" + HmInputDeviceManager.getGamePads().size());
            // In X86 single-gamepad mode, one pad removed while others remain is ignored unless
            // forced. The splitter order above has already been updated even when this returns
            // early.
            if (this.isX86SingleGamePadMode() && HmInputDeviceManager.getGamePads().size() > 0 && !forceDisconnect) {
                LogUtils.i("AbsIjkVideoView", "=singleGamePad=more than one gamepad don't need disconnect on single gamepad mode");
            } else {
                String vendorId = this.getGSVendorId(deviceInfo);
                if (this.isX86SingleGamePadMode() && forceDisconnect) {
                    // A forced disconnect in single-gamepad mode reports the vendor ID of the pad
                    // currently being operated, not the ID of the device that was removed.
                    vendorId = this.curOperateVendorId;
                    DialogHelper.appendAndLog(new StringBuilder("=singleGamePad=handleDeviceDisConnected PLUGGED==curOperateVendorId=").append(this.curOperateVendorId).append(" fixedGamepadVendorId="), this.fixedGamepadVendorId, "AbsIjkVideoView");
                }

                if (this.isX86SingleGamePadMode()) {
                    // Single-gamepad mode always addresses slot 0, whatever index the caller
                    // passed.
                    deviceIndex = 0;
                }

                DialogHelper.concatAndLog("handleDeviceDisConnected PLUGGED==vendorId=", vendorId, "AbsIjkVideoView");
                // With hot swap on, slot 0 is never left empty: a PS pad there is unplugged and
                // then replaced by a "1118" pad in the same slot, and a non-PS pad at slot 0 sends
                // no event at all. Only other slots get a plain UNPLUGGED. The unplug must be sent
                // before the plug, or the slot would be reported as replaced and then emptied.
                if (Constants.CONFIG_IS_GAME_SUPPORT_GAMEPAD_HOT_SWAP) {
                    if (deviceIndex == 0) {
                        if (HmInputDeviceManager.isGamepadPS(vendorId)) {
                            this.sendEvent(ProtoBufUtil.getGamepadStatusData(vendorId, deviceIndex, GSSDK.GamepadState.State.UNPLUGGED));
                            this.sendEvent(ProtoBufUtil.getGamepadStatusData("1118", deviceIndex, GSSDK.GamepadState.State.PLUGGED));
                        }
                    } else {
                        this.sendEvent(ProtoBufUtil.getGamepadStatusData(vendorId, deviceIndex, GSSDK.GamepadState.State.UNPLUGGED));
                    }

                    this.isPlugged = false;
                    this.firstDeviceVendorId = "";
                }

                // The disconnect is passed on whether or not hot-swap events were sent.
                this.notifyDeviceDisconnect(deviceInfo, deviceIndex);
            }
        }
	}

    /**
     * 处理下载异常
     */
    private void handleDownloadError(String fileDownloadR) {
        String errorMessage = "internalDownloadX86=: fileDownloadR is " + fileDownloadR;
        LogUtils.e("AbsIjkVideoView", errorMessage);
        // The error is reported before the queue moves on, so one failed job does not stall the
        // jobs after it.
        callbackError(CloudOperation.DOWNLOAD, errorMessage);
        if(mDownloadX86JobExecutor != null){
            mDownloadX86JobExecutor.startNextJob();
        }
    }

    /**
     * 处理下载结果
     */
    private void handleDownloadR(GSSDK.FileDownload_R fileDownloadR) {
        if (!isParamValid(fileDownloadR)) {
            return;
        }
        // Target type 1 hands the URL straight to the job's listener and advances the queue here.
        // Any other type fetches the file over HTTP, and the queue advances from the download
        // callbacks instead.
        if (1 == mDownloadJob.getmCloudFile().getTargetType()) {
            if (fileDownloadR != null) {
                String url = fileDownloadR.getUrl();
                if (mDownloadJob != null && mDownloadJob.getmCloudFile() != null) {
                    mDownloadJob.getmCloudFile().setUrl(url);
                    if (mDownloadJob.getmListener() != null) {
                        mDownloadJob.getmListener().onSuccess(CloudOperation.DOWNLOAD, mDownloadJob.getmCloudFile());
                    }
                    String sussesMsg = "internalDownloadX86=: handleDownloadR download type is url and url=" + url;
                    LogUtils.i("AbsIjkVideoView", sussesMsg);
                    CountlyUtil.recordEvent("12616",sussesMsg);
                }
            }
            if (mDownloadX86JobExecutor != null) {
                mDownloadX86JobExecutor.startNextJob();
            }
        } else {
            httpDownload(fileDownloadR);
        }
    }

    /**
     * 处理 GS 状态变化通知
     */
    private void handleGSStateChanged(GSSDK.GSStateNotice gsNotification) {
        if (gsNotification == null) {
            LogUtils.e("AbsIjkVideoView", "gsNotification is null");
            CountlyUtil.recordErrorEvent("gsNotification is null");
            return;
        }
        // Every notice is logged and recorded before dispatch, including types this method
        // ignores.
        String message = "GsStateNotice = " + "type= " + gsNotification.getType()
                + "; value= " + gsNotification.getValue() + "extInfo= " + gsNotification.getExtInfo();
        LogUtils.d("AbsIjkVideoView", message);
        CountlyUtil.recordEvent("13101",message);
        switch (gsNotification.getType()) {
            case 1:
                // Type 1 switches the full keyboard to upper case when the value is 1, then
                // refreshes an open keyboard dialog.
                HmVirFullKeyBoardLayout.IS_UPPER = gsNotification.getValue() == 1;
                if (fullKeyBoardDialog != null) {
                    fullKeyBoardDialog.updateKeyboardLayout();
                }
                break;
            case 7:
                //更新包名
                String extInfo = gsNotification.getExtInfo();
                // Type 7 carries the package name in extInfo. Both the virtual device layout and
                // the touch handler need it.
                updateVirtualDevice(extInfo);
                if (mTouchUtil != null) {
                    mTouchUtil.updateCurGamePackageName(extInfo);
                }
                break;
            case 9:
                setModeByGsNotice(gsNotification.getValue());
                break;
            default:
                break;

        }
    }

    /**
     * 处理游戏光标状态变化上报
     */
    private  void handleGameCursorStateChangeReport(GSSDK.GameCursor gameCursor) {
        if (gameCursor == null) {
            LogUtils.w("AbsIjkVideoView", "handleGameCursorStateChangeReport: gameCursor is null, skip processing");
            return;
        }
        try {
            //记录之前的显示/隐藏状态是否有变化，有变化才上报
            boolean hasShowOrHide = gameCursor.hasShowOrHide();
            boolean currentState = hasShowOrHide ? gameCursor.getShowOrHide() : false;
            // A null value means no cursor report has been handled yet, so the first one is always
            // reported.
            if (isShowOrHideChanged == null) {
                //首次上报
                isShowOrHideChanged = true;
            } else {
                boolean hasLastState = lastCursorShowHide!=null;
                boolean lastState = lastCursorShowHide != null ? lastCursorShowHide : false;
                //是否有变化
                isShowOrHideChanged = (hasShowOrHide != hasLastState) || (hasShowOrHide && hasLastState && currentState != lastState);
            }
            if (isShowOrHideChanged) {
                LogUtils.d("AbsIjkVideoView", "show hide change, need report");
                GSSDK.GameCursor dataToSend = createReportGameCursorBuilder(gameCursor).build();
                String showOrHide = dataToSend.hasShowOrHide() ? String.valueOf(dataToSend.getShowOrHide()) : "null";
                String gameCursorInfo = "GameCursor showOrHide:" + showOrHide + ", GameCursor:" + dataToSend;
                CountlyUtil.recordEvent("13266",gameCursorInfo);
            }
            // 记录当前状态，供下次比较
            if (hasShowOrHide) {
                // An absent field is stored as null, not false, so a later explicit false still
                // counts as a change.
                lastCursorShowHide = currentState;
            } else {
                lastCursorShowHide = null;
            }
        } catch (Exception e) {
            LogUtils.e("AbsIjkVideoView", "handleGameCursorStateChangeReport: Exception occurred while processing gameCursor", e);
        }

    }

    private void handleKeyEvent(int keyCode, KeyEvent event, boolean isKeyDown) {
        String mappingButtonName = getMappingButtonName(event);
        // When keyboard mapping is on, it takes precedence, and the action is taken from the event
        // rather than from isKeyDown.
        if (isKeyboardMappingEnabled()) {
            sendGamePadDataMappingKey(mappingButtonName, event, event.getAction());
        } else if (isKeyDown) {
            sendKeyCodeDown(HmInputDeviceManager.getRealInputOp(keyCode));
        } else {
            sendKeyCodeUp(HmInputDeviceManager.getRealInputOp(keyCode));
        }
    }

    /**
     * 处理 MIC 事件
     */
    private void handleMicResponse(byte[] payload) throws InvalidProtocolBufferException {
        LogUtils.i("AbsIjkVideoView", "handleMicResponse MICStatus ==");
        GSSDK.MICStatus micResponse = GSSDK.MICStatus.parseFrom(payload);
        if (micResponse == null) {
            LogUtils.e("AbsIjkVideoView", "micStatus is null, doNothing ");
            CountlyUtil.recordErrorEvent("micStatus is null, doNothing ");
            return;
        }
        HmRtcAdapter mHmRtcAdapter = null;
        // Only stream type 1 carries an RTC adapter. For any other stream the notice is logged and
        // ignored.
        if (streamModel != null && streamModel.getStreamType() == 1) {
            BaseRtcPlayer rtcPlayer = ((RtcModel)streamModel).getRtcPlayer();
            if (rtcPlayer != null) {
                mHmRtcAdapter = rtcPlayer.getmHmRtcAdapter();
            } else {
                mHmRtcAdapter = null;
            }
        }
        if (mHmRtcAdapter != null) {
            LogUtils.i("AbsIjkVideoView", "MICStatus is " + (GSSDK.MICStatus.Status.OPEN.ordinal() == micResponse.getMicStatus().ordinal() ? "open" : "close")+". isRecordOn="+isRecordOn);
            // OPEN is matched by ordinal. On OPEN without permission, the permission is requested
            // only when a player listener exists, and isRecordOn stays unchanged until recording
            // actually starts.
            if (GSSDK.MICStatus.Status.OPEN.ordinal() == micResponse.getMicStatus().ordinal()) {
                //有录音权限则开始录音，没有权限再申请权限
                if (GameActionUtil.isRecordPermissionAllowed(mContext)) {
                    mHmRtcAdapter.startAudioRecorder();
                    isRecordOn = true;
                } else {
                    if (mListener != null) {
                        requestPermission(Manifest.permission.RECORD_AUDIO);
                    } else {
                        LogUtils.e("AbsIjkVideoView", "playerListener is empty");
                    }
                }
            } else {
                // Closing stops the recorder whatever the permission state.
                mHmRtcAdapter.stopAudioRecorder();
                isRecordOn = false;
            }
        } else {
            LogUtils.e("AbsIjkVideoView", "mHmRtcAdapter is empty");
        }
    }



    /**
     * 处理 shell 命令的响应
     */
    private void handleShellCommandResult(byte[] payload) throws InvalidProtocolBufferException {
        GSSDK.ShellCommands_R shellCommandR = GSSDK.ShellCommands_R.parseFrom(payload);
        if (shellCommandR == null) {
            LogUtils.e("AbsIjkVideoView", "shellCommandR is empty.");
            CountlyUtil.recordErrorEvent("shellCommandR is empty.");
            return;
        }

        // The shell result is wrapped as a "ShellCommandR" message and sent to the player as JSON.
        // It is dropped when no listener is set.
        InstanceMessage shellCommandMsg = new InstanceMessage();
        shellCommandMsg.type = "ShellCommandR";
        shellCommandMsg.result = shellCommandR.getResult();
        shellCommandMsg.message = shellCommandR.getOutput();
        String shellCommandRJson = JsonUtil.toJsonString(shellCommandMsg);
        DialogHelper.joinAndLog("shellCommandR:", shellCommandRJson, "AbsIjkVideoView");
        if (mListener != null) {
            mListener.onInputMessage(shellCommandRJson);
        }
    }

    private void handleTouchEvent(MotionEvent event) {
        // Rocker mapping takes precedence. When rocker mapping is disabled, touch events are
        // dropped.
        if (isTouchMoveMapperRocker()) {
            mTouchUtil.sendJoystickRockerMapping(event, false);
        } else if (!isDisableTouchMoveMapperRocker()) {
            mTouchUtil.touchEvent(event);
        }
    }

    private void handleVibrator(byte[] payload) throws InvalidProtocolBufferException {
        // The application context is preferred, and the view context is used only when it is null.
        vibratorModel.handleX86Vibrator(mAppContext == null ? mContext : mAppContext, payload,
                mLastOperateDeviceId, curOperateVendorId);
    }

    /**
     * 处理 X86 的镜像下载响应
     */
    private void handleX86ImageDownloadResponse(byte[] payload) throws InvalidProtocolBufferException {
        GSSDK.FileDownload_R fileDownloadR = GSSDK.FileDownload_R.parseFrom(payload);
        if (fileDownloadR == null) {
            LogUtils.e("AbsIjkVideoView", "internalDownloadX86=error: fileDownloadR is empty.");
            CountlyUtil.recordErrorEvent("internalDownloadX86=error: fileDownloadR is empty.");
            handleDownloadError("internalDownloadX86=error: fileDownloadR is empty.");
            return;
        }
        LogUtils.e("AbsIjkVideoView", "internalDownloadX86=url=" + fileDownloadR.getUrl());

        // Codes are compared by ordinal. A code outside the listed ones triggers no callback and
        // does not advance the download queue.
        if (fileDownloadR.getCode() == GSSDK.FileDownload_R.ErrorCode.SUCCESS.ordinal()) {
            LogUtils.e("AbsIjkVideoView", "internalDownloadX86=: fileDownloadR is SUCCESS.");
            handleDownloadR(fileDownloadR);
        } else if (fileDownloadR.getCode() == GSSDK.FileDownload_R.ErrorCode.NOT_FOUND.ordinal()) {
            handleDownloadError(GSSDK.FileDownload_R.ErrorCode.NOT_FOUND.name());
        } else if (fileDownloadR.getCode() == GSSDK.FileDownload_R.ErrorCode.TIMEOUT.ordinal()) {
            handleDownloadError(GSSDK.FileDownload_R.ErrorCode.TIMEOUT.name());
        } else if (fileDownloadR.getCode() == GSSDK.FileDownload_R.ErrorCode.PARSE_MSG_ERROR.ordinal()) {
            handleDownloadError(GSSDK.FileDownload_R.ErrorCode.PARSE_MSG_ERROR.name());
        } else if (fileDownloadR.getCode() == GSSDK.FileDownload_R.ErrorCode.DOWNLOAD_PATH_NOT_EXIST.ordinal()) {
            handleDownloadError(GSSDK.FileDownload_R.ErrorCode.DOWNLOAD_PATH_NOT_EXIST.name());
        } else if (fileDownloadR.getCode() == GSSDK.FileDownload_R.ErrorCode.GS_ERROR.ordinal()) {
            handleDownloadError(GSSDK.FileDownload_R.ErrorCode.GS_ERROR.name());
        }
    }

    /**
     * 处理 X86 的镜像上传响应
     */
    private void handleX86ImageUploadResponse(byte[] payload) throws InvalidProtocolBufferException {
        GSSDK.FileUpload_R fileUploadR = GSSDK.FileUpload_R.parseFrom(payload);
        if (fileUploadR == null) {
            LogUtils.e("AbsIjkVideoView", "error: fileUploadR is empty.");
            CountlyUtil.recordErrorEvent("error: fileUploadR is empty.");
            return;
        }
        if (fileUploadR.getCode() == GSSDK.FileUpload_R.ErrorCode.SUCCESS.ordinal()) {
            LogUtils.d("AbsIjkVideoView", "internalUploadX86->fileUploadData success= index=" + fileUploadR.getAckIndex() + " mFileUploadBean.totalBlocks=" + mFileUploadBean.totalBlocks);
            // SUCCESS arrives once per block, and completion is reported only for the last
            // zero-based block. For example, with totalBlocks = 4 the acks are 0..3 and only ack 3
            // completes the job. Earlier acks do nothing here.
            if (fileUploadR.getAckIndex() == mFileUploadBean.totalBlocks - 1L) {
                LogUtils.e("AbsIjkVideoView", "internalUploadX86=: fileUploadR is SUCCESS.");
                // With no current job the error is reported, but the upload queue is not advanced.
                if (mUploadJob == null) {
                    callbackError(CloudOperation.UPLOAD, "upload failure, mUploadJob is null");
                } else {
                    LogUtils.e("AbsIjkVideoView", "fileUploadR is SUCCESS and msg is ==" + fileUploadR.getMsg());
                    if (mUploadJob.getmCloudFile() != null) {
                        mUploadJob.getmCloudFile().setCloudPath(fileUploadR.getMsg());
                    }
                    callbackSuccess(CloudOperation.UPLOAD, mUploadJob.getmCloudFile());
                    if (mUploadX86JobExecutor != null) {
                        mUploadX86JobExecutor.startNextJob();
                    }
                }
            }
        } else if (fileUploadR.getCode() == GSSDK.FileUpload_R.ErrorCode.CHECK_BLOCK_HASH_FAIL.ordinal()) {
            // 分块校验失败时不回调
        } else if (fileUploadR.getCode() == GSSDK.FileUpload_R.ErrorCode.CHECK_FILE_HASH_FAIL.ordinal()) {
            callBackUploadX86Failure("internalUploadX86=: fileUploadR is CHECK_HASH_FAIL.");
        } else if (fileUploadR.getCode() == GSSDK.FileUpload_R.ErrorCode.PARSE_MSG_ERROR.ordinal()) {
            callBackUploadX86Failure("internalUploadX86=: fileUploadR is PARSE_MSG_ERROR.");
        } else if (fileUploadR.getCode() == GSSDK.FileUpload_R.ErrorCode.UPLOAD_PATH_NOT_EXIST.ordinal()) {
            callBackUploadX86Failure("internalUploadX86=: fileUploadR is UPLOAD_PATH_NOT_EXIST.");
        } else if (fileUploadR.getCode() == GSSDK.FileUpload_R.ErrorCode.DIRECTORY_PATH_INVALID.ordinal()) {
            callBackUploadX86Failure("internalUploadX86=: fileUploadR is DIRECTORY_PATH_INVALID.");
        } else if (fileUploadR.getCode() == GSSDK.FileUpload_R.ErrorCode.SAVE_FILE_ERROR.ordinal()) {
            callBackUploadX86Failure("internalUploadX86=: fileUploadR is SAVE_FILE_ERROR.");
        }
    }

    private boolean hasExtraListener(CloudFileJob job) {
        return job != null && job.getmListener() != null;
    }

    private void hideVirtualDeviceLayout() {
        if (mVirtualDeviceLayout != null) {
            // 隐藏时重置常驻模式状态
            mVirtualDeviceLayout.resetStickyModeStates();
            mVirtualDeviceLayout.setVisibility(GONE);
        }
    }

    private void httpDownload(GSSDK.FileDownload_R fileDownloadR) {
        if (!isParamValid(fileDownloadR)) {
            return;
        }
        DownloadHelper.getInstance().init(mAppContext);
        File cacheDir = mAppContext.getFilesDir();
        // The file is saved under the app's files directory, using the extracted name as both the
        // stored name and the path suffix.
        mDownloadJob.getmCloudFile().setName(extractFileName(mDownloadJob.getmCloudFile().getName()));
        mDownloadJob.getmCloudFile().setUrl(fileDownloadR.getUrl());
        mDownloadJob.getmCloudFile().setPath(cacheDir + "/" + mDownloadJob.getmCloudFile().getName());
        mDownloadJob.getmCloudFile().setSize(fileDownloadR.getSize());
        // The queue advances on both success and error. The job's own listener receives the actual
        // result.
        DownloadHelper.getInstance().download(mDownloadJob.getmCloudFile(), mDownloadJob.getmListener(), new DownloadHelper.onDownloadListener() {
            @Override
            public void onSuccess() {
                if (mDownloadX86JobExecutor != null) {
                    mDownloadX86JobExecutor.startNextJob();
                }
            }

            @Override
            public void onError() {
                if (mDownloadX86JobExecutor != null) {
                    mDownloadX86JobExecutor.startNextJob();
                }
            }
        });
    }

    /**
     * Static bridge that passes every argument unchanged to the instance's keep-alive handler.
     */
    public static void callRequestKeepAlive(AbsIjkVideoView absIjkVideoView, OnRequestAliveListener onRequestAliveListener, boolean flag, String message) {
        absIjkVideoView.lambdaRequestKeepAlive(onRequestAliveListener, flag, message);
    }


}

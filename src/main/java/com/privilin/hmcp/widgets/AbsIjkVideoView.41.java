package com.privilin.hmcp.widgets;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import androidx.core.view.MotionEventCompat;

import util.StringFormatter;
import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.cloudpc.android.widget.datepicker.SwitchDispatchRunnable;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.JoyStickBean;
import com.privilin.hmcp.beans.RelaunchGameBean;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ReportEventDataVer;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.report.ReportStreamTypeCall;
import com.privilin.hmcp.business.ConfigureManager;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IMessage;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.gamepad.adapter.GamePadData;
import com.privilin.hmcp.device.gamepad.adapter.SpecialTriggerButtonAdapter;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.Source;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.enums.SwitchStreamTypeError;
import com.privilin.hmcp.input.HMInput;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.listeners.OnSwitchStreamTypeListener;
import com.privilin.hmcp.model.DpadMouseModel;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.MotionEventUtil;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.Utils;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener,
        SeiDataReportEvent,
        ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler,
        DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener
{

    // 分线器设备的操作顺序
    private final List<Integer> splitterOperateOrder;
    // 用于L2/R2的模拟值
    private final Map<Integer, Float> deviceL2AxisCache;
    private final Map<Integer, Float> deviceR2AxisCache;
    protected HmcpRequest mRequestManager;  // 连接管理器
    protected Handler mHandler;                   // 异步消息
    protected IStreamModel streamModel;
    public JSONObject object;
    protected IWebSocket mWebSocketManager;
    protected CloudFileManager mCloudFileManager;
    protected IMessage mMessageManager;
    protected boolean isBackground; //是否处于后台
    protected int curConnectState;
    public int mPlayerState;
    protected HmcpUIListener uiListener;

    /**
     * Refresh attempts so far, compared against Constants.REFRESH_STOKEN_MAX_TIMES.
     */
    protected int mRefreshStokenCount;
    /**
     * Keys currently held from sendKeyboardEvent, keyed by key.
     */
    protected ConcurrentHashMap<String, String> downEventMap;
    public TouchUtil mTouchUtil;    // 触摸工具类对象

    protected String mUid;            // 登陆的UserId
    protected ScreenOrientation mOrientation; // 横竖屏标记
    public HmcpPlayerListener mListener; //事件监听器
    protected CloudOperationListener mCloudOperationListener;
    protected UserInfo mUserInfo;
    public GamePlatformType mGamePlatformType;
    // 移动控制(dpad模拟鼠标)的步进
    protected float mDpadMouseMoveStep;
    public IRenderViewBase mRenderView;
    public HMInput mHMInput;
    public boolean isGameStart;
    //支持特殊扳机的适配器
    private SpecialTriggerButtonAdapter specialTriggerButtonAdapter;
    protected String mResfreshStokenReasons;

    protected long mBaseConnectInputTime; // 第一次上传输入事件的时间
    private DpadMouseModel dpadMouseModel;

    private StringBuilder eventBuilder;

    /************************************************-Custom Method-************************************************************/
    // 根据 InputEvent 发送手柄数据
    private void sendGamePadData(InputEvent event, boolean ignored) {
        // Builds one full gamepad frame per input event and sends it. The index can be overridden
        // in turn by the splitter slot, the Joy-Con mapping and x86 single-pad mode.
        int index = HmInputDeviceManager.getIndexByEvent(event);
        JoyStickBean value = getJoyStickBean(event, ignored);
        String vendorId = getVendorIdByEvent(event);
        if (HmInputDeviceManager.isSplitterDevice(event.getDeviceId())) {
            int deviceId = event.getDeviceId();
            synchronized (splitterOperateOrder) {
                // A device gets its rank from the order it first sent input. Nothing here removes
                // entries, so a device keeps its rank until the list is cleared elsewhere.
                if (!splitterOperateOrder.contains(deviceId)) {
                    splitterOperateOrder.add(deviceId);
                }
                int operateRank = splitterOperateOrder.indexOf(deviceId);
                List<Integer> splitterIndexes = HmInputDeviceManager.getSortedSplitterSystemIndices();
                int targetSystemIndex;
                if (!splitterIndexes.isEmpty()) {
                    // The rank is clamped to the last slot, so extra splitter devices share it.
                    // With 2 slots and 3 devices, ranks 0, 1 and 2 map to slots 0, 1 and 1.
                    targetSystemIndex = splitterIndexes.get(Math.min(operateRank, splitterIndexes.size() - 1));
                    HmInputDeviceManager.updateSplitterVibrationProtocolMapping(targetSystemIndex, deviceId);
                } else {
                    targetSystemIndex = index;
                }
                LogUtils.i("AbsIjkVideoView", "splitter remap: deviceId=" + deviceId + " systemIndex=" + index
                        + " operateRank=" + operateRank + " splitterSlots=" + splitterIndexes + " -> index=" + targetSystemIndex);
                index = targetSystemIndex;
            }
        }

        if (event instanceof MotionEvent) {
            if (specialTriggerButtonAdapter.matchDevice(event.getDevice())) {
                GamePadData gamePadData = specialTriggerButtonAdapter.motionEvent((MotionEvent) event);
                if (gamePadData.hasL2Click) {
                    value.L2 = gamePadData.L2;
                    // set R_X to 0 on special L2 click
                    value.R_X = 0;
                    LogUtils.d("AbsIjkVideoView", "special L2 click");
                }
                if (gamePadData.hasR2Click) {
                    value.R2 = gamePadData.R2;
                    // set R_Y to 0 on special R2 click
                    value.R_Y = 0;
                    LogUtils.d("AbsIjkVideoView", "special R2 click");
                }
            }
        }
        if (SwitchControllerManager.getInstance().isJoyCon(event.getDevice())) {
            SwitchControllerManager.getInstance().handleJoyStickBean(value, event);
            index = SwitchControllerManager.getInstance().getDeviceIndex(event, index);
            DialogHelper.logDebugStringInt("input is switch joy-con and index = ", index, "AbsIjkVideoView");
        }

        // This runs after the splitter and Joy-Con remapping, so in x86 single-pad mode every
        // controller reports as index 0 whatever those steps chose.
        if (isX86SingleGamePadMode()) {
            index = 0;
        }
        LogUtils.d("AbsIjkVideoView", "sendGamePadData vendorId=" + vendorId + " index=" + index);


        if (isGamePadToMouse()) {
            if (event instanceof KeyEvent) {
                KeyEvent keyEvent = (KeyEvent) event;
                int keyCode = keyEvent.getKeyCode();
                if (isDpadDirection(keyCode)) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // In gamepad-to-mouse mode a D-pad key replaces the whole joystick state.
                        // Key down sends the mapped direction. Any other action sends an empty
                        // bean, which releases everything.
                        value = getJoyStickBeanByEvent(keyCode);
                    } else {
                        value = new JoyStickBean();
                    }
                    vendorId = "1118";
                }
            }
        }

        LogUtils.d("AbsIjkVideoView", "joyValue=" + value.toString() + ";" + value.getBtnValue());

        // Stick axes in -1..1 are scaled to the signed 16-bit range. For example, 1.0 becomes
        // 32767, -1.0 becomes -32767 and 0.5 becomes 16383.
        Point left = new Point((int) (value.L_X * 32767), (int) (value.L_Y * 32767));
        Point right = new Point((int) (value.R_X * 32767), (int) (value.R_Y * 32767));

        int L2 = 0;
        int R2 = 0;

        if (event instanceof MotionEvent) {
            if (value.L2AxisValue != null) {
                // Trigger axis 0..1 is scaled to 0..255 and truncated, so 0.5 becomes 127. Without
                // an axis value, the button state alone gives 0 or 255.
                L2 = (int) (value.L2AxisValue * 255);
            } else {
                L2 = value.L2 ? 255 : 0;
            }
            if (value.R2AxisValue != null) {
                R2 = (int) (value.R2AxisValue * 255);
            } else {
                R2 = value.R2 ? 255: 0;
            }
            // set device axis value cache
            if (value.L2AxisValue != null) {
                // Only motion events that carry an axis value update the cache, keyed by device
                // id. Later key events from the same device read it.
                deviceL2AxisCache.put(event.getDeviceId(), value.L2AxisValue);
            }
            if (value.R2AxisValue != null) {
                deviceR2AxisCache.put(event.getDeviceId(), value.R2AxisValue);
            }
        } else {
            // Key events carry no analog trigger value. A pressed L2/R2 reuses the last axis value
            // seen from this device's motion events, or 255 if none was cached. For a cached 0.4,
            // the result is (int)(0.4*255) = 102.
            Float valueL2 = deviceL2AxisCache.get(event.getDeviceId());
            Float valueR2 = deviceR2AxisCache.get(event.getDeviceId());
            if (value.L2) {
                if (valueL2 != null) {
                    L2 = (int) (valueL2 * 255);
                } else {
                    L2 = 255;
                }
            }
            if (value.R2) {
                if (valueR2 != null) {
                    R2 = (int) (valueR2 * 255);
                } else {
                    R2 = 255;
                }
            }
        }

        LogUtils.d("AbsIjkVideoView", "before sendEventByDataType=" + value.toString() + ";" + value.getBtnValue());
        sendEventByDataType(ProtoBufUtil.getGamePadAllData(value.getBtnValue(), L2, R2, left, right, vendorId, index), false);

    }

    /**
     * 将UI状态消息回调给播放器监听和UI监听
     */
    public void UiMessageSend(String message, boolean isHideFloatingMenu) {

        // Empty or null messages are dropped before any event recording or callback.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (isHideFloatingMenu) {
            CountlyUtil.recordEvent("13504", message);
        }

        // The player listener is always notified when set. The UI listener is notified after it
        // only when present.
        if (uiListener == null) {
            if (mListener != null) {
                mListener.HmcpPlayerStatusCallback(message);
            }
        } else {
            if (mListener != null) {
                mListener.HmcpPlayerStatusCallback(message);
            }
            uiListener.HmcpPlayerStatus(message);
        }
    }

    @Override
    public void download(CloudFile file, CloudOperationListener listener) {
        if (!hasOperatePermission()) {
            LogUtils.d("AbsIjkVideoView", "not has control permission");
            CountlyUtil.recordErrorEvent("not has control permission");
            return;
        }

        CountlyUtil.recordEvent("12611", getFileInfo(file));
        if (mGamePlatformType == GamePlatformType.X86) {
            // On x86 a null listener falls back to mCloudOperationListener. The other path resets
            // the download retry count before each call.
            if (listener == null) {
                listener = mCloudOperationListener;
            }
            internalDownloadX86(file, listener);
        } else {
            mCloudFileManager.resetDownloadRetry();
            internalDownload(file);
        }
    }


    @Override
    public float getMouseSensitivity() {
        if (mTouchUtil != null) {
            return mTouchUtil.getSensitivity();
        }
        // Returns 0 when no touch helper exists yet.
        return 0;
    }

    /**
     * 刷新Stoken
     */
    public void refreshStoken(int timeOut, String refreshReason, boolean isRebootiumClient, boolean isSwitchStreamType) {
        DialogHelper.logInfoTwoStrings("===start refresh stoken====", refreshReason, "AbsIjkVideoView");
        // There is no refresh while in background or after play was stopped. No counter or timer
        // changes in that case.
        if (isBackground || (mRequestManager != null && mRequestManager.isStopPlay)) return;

        streamModel.rfreshStoken();

        if (isGameStart && isRebootiumClient) {
            streamModel.stopPlay(isSwitchStreamType, true);
        }

        // streamModel has already been told to refresh above, so this early return still leaves
        // that call in effect.
        if (mPlayerState == 5 || curConnectState == 5) {
            LogUtils.e("AbsIjkVideoView", "===game over no refresh ====");
            return;
        }

        // The limit is reached once mRefreshStokenCount attempts were recorded. At that point
        // error 23 is reported with every collected reason, the view is released and mPlayerState
        // becomes 4.
        if (mRefreshStokenCount >= Constants.REFRESH_STOKEN_MAX_TIMES) {
            // 到了最大次数还没成功
            String cloudClientId;
            if (mRequestManager != null && !TextUtils.isEmpty(mRequestManager.getCloudId())) {
                // The cloud id is appended to the error code only when one is known.
                cloudClientId = "100099010-" + mRequestManager.getCloudId();
            } else {
                cloudClientId = "100099010";
            }

            object = callbackHmcpError(new ErrorInfo()
                            .put("errorCode", cloudClientId)
                            .put("rootCause", mResfreshStokenReasons)
                            .put("errorMessage", ResourceManager.getString(R.string.privilin_hmcp_refresh_stoken_over_max))
                    , 23);
            release(object.toString());
            mPlayerState = 4;
            return;
        }
        // 记录每次刷新stoken的原因
        mResfreshStokenReasons += "(" + mRefreshStokenCount + ":" + refreshReason + ")";
        mRefreshStokenCount++;
        setSupportLiving(-1);
        startTimer(timeOut, timeOut, 0, refreshReason);
    }

    /**
     * 发送消息的方法
     *
     * @param message         :发送的消息内容
     * @param messageType:消息类型
     */
    @Override
    public boolean sendMessage(String message, MessageType messageType, OnSendMessageListener sendListener, Boolean isDiscardable) {
        boolean result = false;
        LogUtils.i("AbsIjkVideoView", "====sendMessage=====mGamePlatformType:" + mGamePlatformType);
        String cloudId = "";
        if (mRequestManager != null) {
            cloudId = mRequestManager.getCloudId();
        }

        if (mGamePlatformType == GamePlatformType.X86) {
            byte[] privateData = ProtoBufUtil.getPrivateData(cloudId, mUserInfo == null ? "" : mUserInfo.userId, message);
            // With no discard preference the plain send path is used. The listener is called
            // synchronously with the result.
            if (isDiscardable != null) {
                result = sendEventByDataType(privateData, isDiscardable);
            } else {
                result = sendEvent(privateData);
            }
            if (sendListener != null) {
                sendListener.result(result, "");
            }
        } else {
            if (mMessageManager != null && mWebSocketManager != null && mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_ACCESS)) {
                // Non-x86 messages count as sendable only with a message manager and a connected
                // access socket. The listener then learns the outcome from sendAccessMSG or from
                // the posted failure below.
                result = true;
            }
            if (MessageType.TYPE_VIRTUAL_GAME_PAD == messageType) {
                ReportEventDataVer reportEventDataVer = new ReportEventDataVer();
                String reportEventDataVerString = JsonUtil.toJsonString(reportEventDataVer);
                CountlyUtil.recordEvent("14200", reportEventDataVerString);
                if (!"1".equals(ConfigureManager.getInstance().getSupportPullUpWXPayForVirtualGamePad())) {
                    LogUtils.e("AbsIjkVideoView", "virtual game pad message unsupported");
                    // An unsupported virtual gamepad message is reported to the listener
                    // asynchronously through mHandler, not inline.
                    mHandler.post(new ListenerNotifyRunnable(sendListener, 0));
                    CountlyUtil.recordEvent("14204", JsonUtil.toJsonString(new ReportBaseError("", "virtual game pad message unsupported")));
                    return result;
                }
            }
            if (result) {
                sendAccessMSG(message, cloudId, mUid, messageType, sendListener);
            } else {
                CountlyUtil.recordErrorEvent("sendMessage() mMessageManager == null; " + currentStatusInfo() + Log.getStackTraceString(new Throwable()));
                mHandler.post(new SwitchDispatchRunnable(this, sendListener, messageType, message, 1));
            }
        }

        return result;
    }


    /**
     * 处理Action事件
     */
    public void sendMotionEvent(int action, int pointerIndex, FPoint fPointF) {
        String content;
        // Under protocol 2 or delay timing, a null point is dropped. Coordinates are clamped into
        // 0..1 in place, so the caller's FPoint changes, e.g. x = 1.03 becomes 1. The legacy
        // branch passes the point through unchecked.
        if (Constants.CONFIG_INPUT_PROTOCOL_VERSION == 2 || Constants.CONFIG_COMPUTE_DELAY_TIME_SWITCH) {
            if (fPointF == null) return;
            if (fPointF.x > 1) {
                fPointF.x = 1;
            }
            if (fPointF.x < 0) {
                fPointF.x = 0;
            }
            if (fPointF.y > 1) {
                fPointF.y = 1;
            }
            if (fPointF.y < 0) {
                fPointF.y = 0;
            }


            content = buildEventContent(action, pointerIndex, fPointF, eventBuilder);
        } else {
            content = MotionEventUtil.getSendMotionEventContent(action, fPointF);
        }
        sendToInstanceMsg(content);
    }

    public boolean sendToInstanceMsg(String msg, boolean isDiscardable) {
        LogUtils.d("AbsIjkVideoView", "sendToInstanceMsg payload:" + msg + ",isDiscardable:" + isDiscardable);
        // Returns false when no input channel is set, so nothing is sent.
        if (mHMInput != null) {
            return mHMInput.sendMessage(msg, isDiscardable);
        }
        return false;
    }

    //切换推流类型
    public void switchStreamType(final StreamType streamType, final int code, final OnSwitchStreamTypeListener listener) {

        // RTMP is refused on x86 before any other work or reporting.
        if (mGamePlatformType == GamePlatformType.X86 && streamType == StreamType.RTMP) {
            Utils.switchStreamTypeResultCallback(streamType, code, false, listener, SwitchStreamTypeError.UN_SUPPORT_ERROR);
            return;
        }
        //切换前暂停下载
        pauseDownloadTask();
        // This return gives the listener no callback, unlike the rejections after it.
        if (isBackground || mRequestManager == null || isModelNull()) {
            LogUtils.e("AbsIjkVideoView", "isBackground:" + isBackground + ",mRequestManager is null:" + (mRequestManager == null));
            return;
        }
        LogUtils.d("AbsIjkVideoView", "streamType:" + streamType + ",switchCode:" + code);


        ReportStreamTypeCall reportStreamTypeCall = new ReportStreamTypeCall();
        // The request is reported even for a null target, before that case is rejected.
        reportStreamTypeCall.setStreamType(streamType == null ? "null" : streamType.name());
        reportStreamTypeCall.setSwitchCode(code);
        CountlyUtil.recordEvent("12811", JsonUtil.toJsonString(reportStreamTypeCall));

        if (streamType == null) {
            Utils.switchStreamTypeResultCallback(null, code, false, listener, SwitchStreamTypeError.TARGET_TYPE_IS_NULL);
            return;
        }
        if (HmcpManager.getInstance().getStreamType().equals(streamType)) {
            SwitchStreamTypeError error = SwitchStreamTypeError.ALREADY_IN_TYPE;
            LogUtils.e("AbsIjkVideoView", "switch stream type failed:" + error);
            Utils.switchStreamTypeResultCallback(streamType, code, false, listener, error);
            return;
        }

        if (this.mRequestManager.isInTvRtcBlackList()) {
            Utils.switchStreamTypeResultCallback(streamType, code, false, listener, SwitchStreamTypeError.IN_DEVICE_BLACK_LIST);
            return;
        }

        if (isBackground || mRequestManager == null) {
            Utils.switchStreamTypeResultCallback(streamType, code, false, listener, SwitchStreamTypeError.IN_BACKGROUND);
            return;
        }

        mRequestManager.getSwitchStreamTypeRequest(streamType, code, listener, new OnSwitchStreamTypeRequestListener() {
            @Override
            public void onSwitchStreamTypeResponse(ErrorInfo errorInfo, StreamType targetType, int code, OnSwitchStreamTypeListener listener) {
                if (errorInfo == null) {
                    // 兼容小程序游戏，切换过程2个变量需要置空
                    isStartPlayHigh = false;
                    isStartPlayLowDelay = false;
                    runOnUiThread(() -> {
                        streamModel.switchStreamType(streamType, code, listener);
                    });
                } else {

                    LogUtils.e("AbsIjkVideoView", "switch stream type failed:" + errorInfo);
                    Utils.switchStreamTypeResultCallback(targetType, code, false, listener, parseErrorCode(errorInfo));
                }
            }
        });
    }




    //处理坐标点事件
    public FPoint calculatePoint(MotionEvent event, int pointerIndex) {
        float x = MotionEventCompat.getX(event, pointerIndex);
        float y = MotionEventCompat.getY(event, pointerIndex);
        float fx, fy;
        // The touch point is mapped through the render view using the current orientation, so the
        // result depends on mOrientation at call time.
        if (mOrientation == ScreenOrientation.PORTRAIT) {
            fx = mRenderView.getPortaitX(x, y);
            fy = mRenderView.getPortaitY(x, y);
        } else {
            fx = mRenderView.getLandscapeX(x, y);
            fy = mRenderView.getLandscapeY(x, y);
        }
        LogUtils.d("AbsIjkVideoView", x + ", " + y + ", " + fx + ", sendTextMessage==send success"+ fy);
        FPoint point = new FPoint();
        point.x = formatValue(fx);
        point.y = formatValue(fy);
        // The timestamp is milliseconds since mBaseConnectInputTime on the monotonic clock. With
        // base 10000 and now 10250, ts is 250.
        point.ts = SystemClock.elapsedRealtime() - mBaseConnectInputTime;
        return point;
    }

    /*************************************************- Function Restart -*****************************************************/
    @Override
    public void relaunchGame(OnRelaunchGameListener listener) {
        recordLifeCycleEvent("relaunchGame");
        RelaunchGameBean relaunchGameBean = new RelaunchGameBean();
        relaunchGameBean.setRestartGameType(RelaunchGameBean.RestartGameType.USER_REQUEST);
        relaunchGameInternal(relaunchGameBean, listener);
    }


    @Override
    public void setDpadMouseMoveStep(Float step, Float longStep) {
        LogUtils.i("AbsIjkVideoView", "setDpadMouseMoveStep step = " + step + ", longStep = " + longStep);
        dpadMouseModel.setDpadMouseMoveStep(step, longStep);
        // The field is read back from the model rather than taken from step, so it matches what
        // the model stored.
        mDpadMouseMoveStep = dpadMouseModel.getDpadMouseStep();
    }

    /**
     * 停止录制Rom包
     */
    public void stopRomRecord(Source source) {
        // source must be non-null here. The remote side is told to stop before the local recorder
        // stops.
        CountlyUtil.recordEvent("13210", source.name());
        LogUtils.d("AbsIjkVideoView", "Audio-Record: stopRomRecord");
        sendWsMessageRecord("STOP_RECORD");
        RecordHelper.getsInstance().stop(false);
    }


    /**
     * 上传单个文件
     */
    @Override
    public synchronized void upload(CloudFile file, CloudOperationListener listener) {
        if (!hasOperatePermission()) {
            LogUtils.d("AbsIjkVideoView", "not has control permission");
            CountlyUtil.recordErrorEvent("not has control permission");
            return;
        }

        CountlyUtil.recordEvent("12601", getFileInfo(file));
        if (mGamePlatformType == GamePlatformType.X86) {
            if (listener == null) {
                listener = mCloudOperationListener;
            }
            internalUploadX86(file, listener);
        } else {
            // The upload retry count is reset per call, mirroring download.
            mCloudFileManager.resetUploadRetry();
            internalUpload(file);
        }
    }

    /**
     * 外部键盘输入
     */
    public void sendKeyboardEvent(String code, String key) {
        sendToInstanceMsg(MotionEventUtil.getSendKeyboardEventContent(code, key));
        // Code "1" records the key as held, and any other code clears it. A repeated press
        // overwrites the entry, e.g. key "A" is stored as "gamePad:A:0".
        if ("1".equals(code)) {
            String downEvent = StringFormatter.concat("gamePad:", key, ":0");
            downEventMap.put(key, downEvent);
        } else {
            downEventMap.remove(key);
        }
    }


}

package com.privilin.hmcp.widgets;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.beans.IMEListMessage;
import com.privilin.hmcp.beans.IMESwitchCallbackResult;
import com.privilin.hmcp.beans.IMESwitchMessage;
import com.privilin.hmcp.beans.InputDeviceInfo;
import com.privilin.hmcp.beans.LongTouchBtnConfig;
import com.privilin.hmcp.beans.RecordStreamInfo;
import com.privilin.hmcp.beans.report.ReportVirtualGamePadPayPullResult;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.business.display.HmScreenMonitor;
import com.privilin.hmcp.business.sensor.HmSensorManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.input.HMInputConfig;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.listeners.OnRequestAliveListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.listeners.OnUpdateInstanceTimeListener;
import com.privilin.hmcp.listeners.StartRecordStreamListener;
import com.privilin.hmcp.listeners.StopRecordStreamListener;
import com.privilin.hmcp.model.ArmMouseModel;
import com.privilin.hmcp.model.LocalKeyboardModel;
import com.privilin.hmcp.rtc.widgets.CameraInfoUtil;
import com.privilin.hmcp.utils.CacheUtil;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.bean.HmVirtualViewBean;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.HmDataChannelDeviceSwitch;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends FrameLayout implements
        IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener,
        SeiDataReportEvent,
        ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler,
        DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener,
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    protected Context mContext;
    protected Context mAttachContext;
    protected String screenUrl;
    public String screenResolution;
    protected Map<String, LongTouchBtnConfig> longTouchBtnConfigMap;

    public JSONObject object;
    protected LocalKeyboardModel localKeyboardModel;
    protected IMEConfig mIMEConfig;
    public HMInputConfig mHMInputConfig;

    protected Context mAppContext;

    protected Handler mHandler;
    public HmVirtualTextureView mVirtualDeviceLayout;
    protected Runnable mRequestAliveTimer;
    protected Runnable mStopAliveTimer;
    // 触摸事件处理工具类
    public TouchUtil mTouchUtil;

    private ArmMouseModel armMouseModel;
    private HmSensorManager mHmSensorManager;
    public HmcpPlayerListener mListener;

    protected HmScreenMonitor mHmScreenMonitor;

    // 当前使用的相机设备ID
    public String mCurrentCameraDeviceId;
    // 是否正在摄像头采集
    public boolean mIsCameraCapturing;

    // 固定手柄的 vendorId
    public String fixedGamepadVendorId = "";

    /**
     * 适配X86单手柄模式, 为此设置一个暂时的操作vendorID
     */
    private String curOperateVendorId;

    private void sendLongTouchBtnNotify(LongTouchBtnConfig btnConfig) {
        SendSceneState.longTouchBtnNotify(mContext, mListener, btnConfig.extraInfo.btn,
                btnConfig.extraInfo.type);
    }

    private void applyWindowScale(View outer) {
        int width = outer.getMeasuredWidth();
        int height = outer.getMeasuredHeight();
        // Skips the calculation until the touch util exists, the stream resolution is known and
        // outer has a positive size.
        if (mTouchUtil != null && !TextUtils.isEmpty(screenResolution) && width > 0 && height > 0) {
            calcWindowStreamScale(screenResolution, width, height);
        }
    }

    private void notifyArmMouseFirstFrame() {
        armMouseModel.onFirstFrameArrival();
    }

    private void reconnectTransferServer() {
        connectTransferServer(screenUrl);
    }

    private void handleCameraOpened(int width, int height, int frameRate, String deviceId) {
        // The capture flags are set before sending, so they stay set even if building or sending
        // the message fails.
        mCurrentCameraDeviceId = deviceId;
        mIsCameraCapturing = true;
        try {
            JSONObject state = new JSONObject();
            state.put("state", 1);
            state.put("width", width);
            state.put("height", height);
            state.put("frameRate", frameRate);
            // A null device id is sent as an empty string.
            state.put("uniqueID", deviceId == null ? "" : deviceId);

            sendSceneChangedMessage("cameraCaptureInfo", state.toString());
        } catch (Exception e) {
            DialogHelper.logError(e, new StringBuilder("=cameraVideoUpload=onCameraOpened callback error: "),
                    "AbsIjkVideoView");
        }
    }

    private void onRelaunchCacheRemove(OnRelaunchGameListener listener, String key, Object o,
            CacheUtil.Listener.Status status) {
        LogUtils.d("AbsIjkVideoView", "relaunchGame onCacheRemove " + status);
        // Only an expired entry fails the relaunch; other removal statuses are just logged. The
        // failure is posted to mHandler and dropped when there is no handler.
        if (status == CacheUtil.Listener.Status.EXPIRED && mHandler != null) {
            mHandler.post(() -> failRelaunchGame(listener));
        }
    }


    private void handleKeepAliveResult(OnRequestAliveListener listener, boolean bSuccess,
            String errorCode) {
        // Only failures are reported here. Removing the pending timer stops it from also firing a
        // timeout for the same request.
        if (!bSuccess && listener != null) {
            listener.onRequestAliveResult(false, errorCode);
            if (mRequestAliveTimer != null) {
                removeCallbacks(mRequestAliveTimer);
            }
        }
    }

    private void handleStopKeepAliveResult(OnRequestAliveListener listener, boolean bSuccess,
            String errorCode) {
        // Same rule as the keep-alive result: only failures are reported, and the pending stop
        // timer is cancelled.
        if (!bSuccess && listener != null) {
            listener.onStopAliveResult(false, errorCode);
            if (mStopAliveTimer != null) {
                removeCallbacks(mStopAliveTimer);
            }
        }
    }


    /**
     * 发送相机采集信息给服务端
     *
     * @param state 采集状态
     */
    private void sendCameraCaptureInfo(int state) {
        try {
            JSONObject cameraState = CameraInfoUtil.buildCaptureInfoJson(getContext());
            cameraState.put("state", state);

            sendSceneChangedMessage("cameraCaptureInfo", cameraState.toString());
        } catch (Exception e) {
            DialogHelper.logError(e, new StringBuilder("=cameraVideoUpload=sendCameraCaptureInfo error: "),
                    "AbsIjkVideoView");
        }
    }

    private void handleSendMessageResult(OnSendMessageListener onSendMessageListener,
            MessageType type, String message) {
        // Every call reports failure to the listener. Virtual-gamepad pay-pull messages are also
        // recorded as an event.
        if (onSendMessageListener != null) {
            onSendMessageListener.result(false, "");
        }

        if (MessageType.TYPE_VIRTUAL_GAME_PAD == type) {
            if (Utils.checkIsVirtualGamePadPullPayMessage(message)) {

                ReportVirtualGamePadPayPullResult param =
                        new ReportVirtualGamePadPayPullResult("",
                                "sendMessage()" + " " + currentStatusInfo() + " " +
                                        "or access not connected");
                CountlyUtil.recordEvent("14203",
                        JsonUtil.toJsonString(param));
            }
        }

    }


    /**
     * 打印用户调整画面方向后的方向
     */
    private void logScreenOrientationChange() {
        // Prefers the attached context and falls back to the application context.
        int rotation = Utils.getSysOrientationRotation(mAttachContext != null
                ? mAttachContext
                : mAppContext);
        ScreenOrientation orientation = getConvertOrientation(rotation);
        if (orientation != null) {
            String msg = orientation == ScreenOrientation.PORTRAIT
                    ? "after orientation changed, the activity orientation is: LANDSCAPE"
                    : "after orientation changed, the activity orientation is: PORTRAIT";
            CountlyUtil.recordEvent("13424", msg);
            LogUtils.d("AbsIjkVideoView", msg);
        } else {
            CountlyUtil.recordErrorEvent("get OS orientation error, OS rotation = " + rotation);
        }
    }

    private void stretchToView(View outer) {
        // Prefers this view's measured size and falls back to the outer view's size. When both are
        // 0 the render size is left unchanged.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            width = outer.getMeasuredWidth();
            height = outer.getMeasuredHeight();
        }
        if (width > 0 && height > 0) {
            updateRenderViewSize(width, height);
        }
        // Posted so the scale is computed after the pending layout pass has given outer a measured
        // size.
        outer.post(() -> applyWindowScale(outer));
    }

    private static void notifyStartRecordStream(StartRecordStreamListener listener,
            boolean isSuccess,
            String msg) {
        if (listener != null) {
            listener.startRecord(isSuccess, msg);
        }
    }

    private static void notifyStopRecordStreamResult(StopRecordStreamListener listener,
            boolean isSuccess, String msg,
            RecordStreamInfo info) {
        if (listener != null) {
            listener.stopRecord(isSuccess, msg, info);
        }
    }

    /**
     * Runs when no SaaS reply arrived in time. The event is recorded even when there is no
     * listener.
     */
    private static void timeoutKeepAliveRequest(OnRequestAliveListener listener) {
        String errorCode = "time out because no saasMsg";
        if (listener != null) {
            listener.onRequestAliveResult(false, errorCode);
        }
        CountlyUtil.recordEvent("13319", errorCode);
    }

    private static void timeoutStopKeepAlive(OnRequestAliveListener listener) {
        String errorCode = "time out because no saasMsg";
        if (listener != null) {
            listener.onStopAliveResult(false, errorCode);
        }
        CountlyUtil.recordEvent("13326", "stopRequestAlive time out because no saasMsg");
    }

    private static void notifyUpdateInstanceTime(OnUpdateInstanceTimeListener listener,
            boolean isSuccess, String msg) {
        if (listener != null) {
            listener.onUpdateInstanceTimeResult(isSuccess, msg);
        }
    }

    private static void notifySendMessageFailure(OnSendMessageListener listener) {
        if (listener != null) {
            listener.result(false, "");
        }
    }

    /**
     * The listener is called without a null check, so callers must pass a non-null listener.
     */
    private static void failRelaunchGame(OnRelaunchGameListener listener) {
        String errorMsg = Utils.concatErrorCode(
                ResourceManager.getString(R.string.privilin_hmcp_message_send_fail),
                "100312002");
        listener.fail(errorMsg);
        CountlyUtil.recordEvent("13340", errorMsg);
    }

    /**
     * 加载虚拟按键层
     */
    private void loadVirtualDeviceLayout(VirtualOperateType inputType) {
        // -123 marks an unsupported or null input type. Only the Xbox stick (0) and the keyboard
        // (1) have layouts.
        int virtualType = -123;
        if (inputType != null) {
            switch (inputType) {
                case VIRTUAL_STICK_XBOX: {
                    virtualType = 0;
                    break;
                }
                case VIRTUAL_KEYBOARD: {
                    virtualType = 1;
                    break;
                }
                default:
                    break;
            }
        }

        if (virtualType != -123) {
            LogUtils.d("AbsIjkVideoView", "load virtual device layout success, virtualType(" + virtualType + ")");
            // Without a layout view nothing is loaded, even though success was already logged.
            if (mVirtualDeviceLayout != null) {
                // 虚拟类型
                mVirtualDeviceLayout.setVirtualType(virtualType);
                // XBOX / 键盘 的虚拟layout
                HmVirtualDeviceManager virtualDeviceManager = HmVirtualDeviceManager.get();
                List<HmVirtualViewBean> layout = (virtualType == 0)
                        ? virtualDeviceManager.getXboxLayout()
                        : virtualDeviceManager.getKeyboardLayout();
                mVirtualDeviceLayout.loadVirtualData(layout, virtualType);
            }
        } else {
            LogUtils.d("AbsIjkVideoView", "load virtual device layout fail, cause virtualType(" +
                    virtualType + ") is not support");
        }
    }

    /**
     * 加载并隐藏
     */
    private void loadVirtualDeviceLayoutAndHide(VirtualOperateType inputType) {
        // Loads the data first and then hides the view, so the layout is ready without being
        // shown.
        loadVirtualDeviceLayout(inputType);
        hideVirtualDeviceLayout();
    }

    private LongTouchBtnConfig lookUpConfig(int keyCode) {
        // A null or empty map is logged and reported. A code with no match returns null without a
        // log.
        if (longTouchBtnConfigMap == null || longTouchBtnConfigMap.isEmpty()) {
            logAndReport("config is not valid, please check it");
            return null;
        }
        Set<Map.Entry<String, LongTouchBtnConfig>> entries = longTouchBtnConfigMap.entrySet();
        // 根据code查找长按配置
        for (Map.Entry<String, LongTouchBtnConfig> entry : entries) {
            if (entry.getValue() != null && entry.getValue().code == keyCode) {
                return entry.getValue();
            }
        }
        return null;
    }




    private void notifyDeviceActive(InputDeviceInfo inputDeviceInfo, Integer index) {
        // A null index or a missing vendorId sends no notice. Any vendor that is not PS is
        // reported as XBOX.
        if (index == null) {
            return;
        }

        if (inputDeviceInfo != null && !TextUtils.isEmpty(inputDeviceInfo.getVendorId())) {
            // 设备激活
            String gamePadType = (HmInputDeviceManager.isGamepadPS(
                    inputDeviceInfo.getVendorId())) ? "PS" : "XBOX";
            callbackDeviceStatus(index, true, gamePadType, true, false);
        }
    }


    private void notifyDeviceConnect(InputDeviceInfo inputDeviceInfo, Integer index) {
        // A null index or an empty vendorId sends no connect notice.
        if (index == null) {
            return;
        }

        if (TextUtils.isEmpty(inputDeviceInfo.getVendorId())) {
            return;
        }

        // In x86 single-gamepad mode every controller is reported at index 0 under
        // curOperateVendorId. The entry is removed before setVendorId changes the key and put back
        // afterwards, so the map holds it as it now stands. If the device had no port it is not
        // put back, and the log then shows a null index.
        if (isX86SingleGamePadMode()) {

            // index 固定为0，并移除gamepadMap中的对应元素
            index = 0;

            // 获取当前设备在gamepadMap中的index
            Integer portID_temp = HmInputDeviceManager.getGamePads().get(inputDeviceInfo);
            HmInputDeviceManager.getGamePads().remove(inputDeviceInfo);


            // 使用当前操作的vendorId
            inputDeviceInfo.setVendorId(curOperateVendorId);


            if (portID_temp != null){
                // 以新的vendorId重新放回
                HmInputDeviceManager.getGamePads().put(inputDeviceInfo, portID_temp);
            }


            LogUtils.d("AbsIjkVideoView", "=singleGamePad= notifyDeviceConnect= gamepad size="
                    + HmInputDeviceManager.getGamePads().size() + " currentIndex=" + portID_temp);
        }

        // 告知应用层有设备连接
        String gamePadType = (HmInputDeviceManager.isGamepadPS(
                inputDeviceInfo.getVendorId())) ? "PS" : "XBOX";
        callbackDeviceStatus(index, true, gamePadType, false, true);
    }

    private void notifyDeviceDisconnect(InputDeviceInfo inputDeviceInfo, int index) {
        if (TextUtils.isEmpty(inputDeviceInfo.getVendorId())) {
            return;
        }

        // Rewrites the vendorId the same way as on connect, so the disconnect reports the same
        // PS/XBOX type that the connect did.
        if (isX86SingleGamePadMode()) {

            inputDeviceInfo.setVendorId(curOperateVendorId);
        }

        // 断开连接
        String gamePadType = (HmInputDeviceManager.isGamepadPS(
                inputDeviceInfo.getVendorId())) ? "PS" : "XBOX";
        callbackDeviceStatus(index, false, gamePadType, false, true);
    }

    /**
     * 通知应用层长按监听
     *
     * @param btnConfig 按键配置
     */
    private void notifyLongTouchToApp(final LongTouchBtnConfig btnConfig) {
        // A missing listener or config is logged. The notice is posted to mHandler and silently
        // dropped when there is no handler.
        if (mListener == null || btnConfig == null || btnConfig.extraInfo == null) {
            logAndReport("onLongClickAction call app failure, mListener is null or config is null");
            return;
        }
        if (mHandler != null) {
            mHandler.post(() -> sendLongTouchBtnNotify(btnConfig));
        }
    }

    /**
     * The static *Of helpers give callers that hold an instance access to its non-public methods.
     */
    public static void startSendVideoDelayOf(AbsIjkVideoView absIjkVideoView) {
        absIjkVideoView.startSendVideoDelay();
    }

    public static void notifyStopRecordStream(StopRecordStreamListener stopRecordStreamListener, boolean isSuccess,
            String msg, RecordStreamInfo recordStreamInfo) {
        notifyStopRecordStreamResult(stopRecordStreamListener, isSuccess, msg, recordStreamInfo);
    }

    public static void applyWindowScaleOf(AbsIjkVideoView absIjkVideoView, View outer) {
        absIjkVideoView.applyWindowScale(outer);
    }

    public static void reconnectTransferServerOf(AbsIjkVideoView absIjkVideoView) {
        absIjkVideoView.reconnectTransferServer();
    }

    /**
     * 解析输入配置
     */
    private void parseInputConfig(HashMap<String, String> configMap) {
        // 解析pingpong配置
        String pingpongConfig = configMap.get("ping2_interval_times");
        if (!TextUtils.isEmpty(pingpongConfig)) {
            // An empty or missing value falls back to the default string below.
            mHMInputConfig.setPingpongConfig(pingpongConfig);
        } else {
            // 使用默认的
            mHMInputConfig.setPingpongConfig("20,10;10,20;0,60");
        }

        // 解析连接超时时间
        String connectInstanceTimeOut = configMap.get("instance_time_out");
        try {
            // A missing or empty value becomes 0. A non-numeric or out-of-int-range value throws
            // here, so the setter is skipped and the earlier value stays.
            int connectTimeoutS = TextUtils.isEmpty(connectInstanceTimeOut) ? 0 : Integer.valueOf(
                    connectInstanceTimeOut);
            mHMInputConfig.setConnectTimeoutMS(connectTimeoutS);
        } catch (NumberFormatException e) {
            LogUtils.e("AbsIjkVideoView", "instanceTimeOutConfig error:" + e);
        }

        // 解析Ping指令触发间隔
        String inputPingInterval = configMap.get("input_ping_interval");
        try {
            int inputPingIntervalInt = TextUtils.isEmpty(inputPingInterval) ? 0 : Integer.valueOf(
                    inputPingInterval);
            mHMInputConfig.setInputPingInternal(inputPingIntervalInt);
        } catch (NumberFormatException e) {
            LogUtils.e("AbsIjkVideoView", "inputPingInterval error:" + e);
        }

        // 解析超时触发Ping指令的最大次数
        String inputPingTimeoutCountMax = configMap.get("input_ping_timeout_count_max");
        try {
            int inputPingTimeoutCountMaxInt = TextUtils.isEmpty(inputPingTimeoutCountMax) ? 0
                    : Integer.valueOf(inputPingTimeoutCountMax);
            mHMInputConfig.setInputPingTimeoutCountMax(inputPingTimeoutCountMaxInt);
        } catch (NumberFormatException e) {
            LogUtils.e("AbsIjkVideoView", "inputPingTimeoutCountMax error:" + e);
        }
    }

    private void processScreenOrientation(String message) {
        // Orientation messages are ignored unless the monitor exists and is enabled.
        if (mHmScreenMonitor != null && mHmScreenMonitor.isEnable()) {
            mHmScreenMonitor.parseMessage(message);
        }
    }

    private void processSensorList(String payload) {
        if (null != mHmSensorManager) {
            mHmSensorManager.processSensorList(payload);
        }
    }

    private void processDeviceConnected(InputDeviceInfo inputDeviceInfo, int deviceIndex,
            boolean notify) {
        if (inputDeviceInfo == null) {
            return;
        }

        // Type 0 goes through handleDeviceConnected. Types 3 and 4, or a device of the same type
        // as fixedGamepadVendorId, go through handleConnect with a resolved vendorId. Every other
        // device is connected under fixedGamepadVendorId as it stands.
        if (getGamepadType() == 0) {
            handleDeviceConnected(inputDeviceInfo, deviceIndex, false, notify);
        } else if (3 == getGamepadType()
                || 4 == getGamepadType()
                || isSameType(inputDeviceInfo.getVendorId(), fixedGamepadVendorId)) {
            String realVendorID = fixedGamepadVendorId;
            // When the fixed id matches the configured constant, the constant is used unless it is
            // empty, in which case the fixed id is kept.
            if (isSameType(fixedGamepadVendorId, Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID)) {
                realVendorID = TextUtils.isEmpty(Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID)
                        ? fixedGamepadVendorId
                        : Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID;
            }

            // 类型3/4使用配置的固定vendorId
            if (3 == getGamepadType() || 4 == getGamepadType()) {
                // For types 3 and 4 this overrides the choice above, so the configured constant is
                // used even when it is empty.
                realVendorID = Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID;
            }

            handleConnect(HmInputDeviceManager.getGamePads(), realVendorID, inputDeviceInfo,
                    deviceIndex, false, notify);

        } else {
            handleConnect(HmInputDeviceManager.getGamePads(), fixedGamepadVendorId,
                    inputDeviceInfo,
                    deviceIndex, false, notify);
        }
    }

    private void parseSwitchIMEMessage(String payload) {
        LogUtils.d(HmIMEManager.TAG, "parse switch IME message: " + payload);
        // The ack timer is cancelled before parsing, so any reply, including an unparseable one,
        // stops it.
        cancelSwitchIMEAckTimer();
        JSONObject ackMsgJson;
        try {
            ackMsgJson = new JSONObject(payload);
        } catch (JSONException e) {
            IMESwitchCallbackResult callbackResult = new IMESwitchCallbackResult();
            callbackResult.result = 0;
            callbackResult.code = "1003";
            callbackResult.message = "parse error";
            callbackResult.reportMessage = new StringBuffer()
                    .append("ack parse error; ").append("payload: ").append(payload)
                    .toString();
            switchIMECallback(callbackResult);
            return;
        }

        String event = ackMsgJson.optString("event", null);
        // An ime_list reply only refreshes the IME list and reports support. It returns without
        // calling switchIMECallback and leaves the current IME type unchanged.
        if (TextUtils.equals(event, "ime_list")) {
            IMEListMessage imeListMessage = localKeyboardModel.toIMEListBean(ackMsgJson);

            mIMEConfig.setIMEList(
                    imeListMessage != null ?
                            imeListMessage.getList(
                                    mIMEConfig.getInstanceDefaultIMEConfig())
                            : null);
            JSONObject data = new JSONObject();
            try {
                data.put("support", mIMEConfig.isSupportSwitchIME() ? 1 : 0);
            } catch (JSONException ignored) {
            }
            LogUtils.d(HmIMEManager.TAG, "support: " + mIMEConfig.isSupportSwitchIME() + "; " + payload);
            CountlyUtil.recordEvent("12705", data.toString());

            checkClientImeType();

            return;
        }
        IMESwitchCallbackResult callbackResult = new IMESwitchCallbackResult();
        IMESwitchMessage switchMessage = localKeyboardModel.toIMESwitchBean(ackMsgJson);
        if (switchMessage == null) {
            callbackResult.result = 0;
            // Reports the name of the IME currently in use: type 1 is the instance IME, any other
            // type the local one.
            callbackResult.ime =
                    mIMEConfig.getCurrentIMEType() == 1 ?
                            mIMEConfig.getInstanceIMEName() :
                            mIMEConfig.getLocalIMEName();
            callbackResult.code = "1003";
            callbackResult.message = "parse error";
            callbackResult.reportMessage = new StringBuffer()
                    .append("switch ime result parse error; ")
                    .append("payload: ").append(payload).toString();
            switchIMECallback(callbackResult);
            return;
        }
        if (TextUtils.isEmpty(switchMessage.getEvent())) {
            callbackResult.result = 0;
            callbackResult.ime =
                    mIMEConfig.getCurrentIMEType() == 1 ?
                            mIMEConfig.getInstanceIMEName() :
                            mIMEConfig.getLocalIMEName();
            callbackResult.code = "1003";
            callbackResult.message = "parse error";
            callbackResult.reportMessage = new StringBuffer()
                    .append("event is null; ").append("payload: ").append(payload).toString();
            switchIMECallback(callbackResult);
            return;
        }

        boolean isHolderIme = "com.heshle.holderime/.HMHolderKeyboard".equals(
                switchMessage.getEvent());
        String switchState = switchMessage.getCode();
        // Only code "1" counts as success. Any other code, including null, is passed on as the
        // failure code together with its message.
        if ("1".equals(
                switchState)) {
            callbackResult.result = 1;
            if (HmcpManager.getInstance().isRtcStream()
                    && HmDataChannelDeviceSwitch.getInstance().isDataChannelEnable()) {
                // Over the data channel, switching to any instance keyboard other than the holder
                // IME closes the local keyboard.
                if (!isHolderIme) {
                    // DC通道下，切换实例键盘后关闭本地键盘
                    LogUtils.d(HmIMEManager.TAG, "DC通道切换实例键盘后关闭本地键盘");
                    HmIMEManager.getInstance().hideInput();
                }
            }
        } else {
            callbackResult.result = 0;
            callbackResult.code = switchMessage.getCode();
            callbackResult.message = switchMessage.message;
        }
        switchIMECallback(callbackResult);
        // Runs after the callback, whatever the result. The callback therefore still sees the
        // previous type, and from here on type 1 means the holder IME was named.
        mIMEConfig.setCurrentIMEType(isHolderIme ? 1 : 0);
    }

}

package com.privilin.hmcp.widgets;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.HmInputOp;
import com.privilin.hmcp.beans.JoyStickBean;
import com.privilin.hmcp.beans.ReportSysNotifyStatus;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.business.X86KeyBlocker;
import com.privilin.hmcp.business.display.HmScreenMonitor;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.enums.KeyType;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.HmInputOpListener;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.model.EventModel;
import com.privilin.hmcp.model.InputOpModel;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.KeyMapUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.MotionEventUtil;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.X86InputSwitchStrategyParser;
import java.util.ArrayList;
import java.util.Arrays;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.PrivilinDataChannel;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Base video view that turns local input (gamepad, keyboard, mouse, key locks) into stream events
 * and instance messages, and reports scene and system-notify state to listeners and analytics.
 * Several paths only run on the X86 platform.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener,
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    protected HmcpUIListener uiListener;
    public HmcpPlayerListener mListener;
    protected Handler mHmcpHandler;

    protected IStreamModel streamModel;
    protected IWebSocket mWebSocketManager;

    protected HmcpRequest mRequestManager;
    protected HmScreenMonitor mHmScreenMonitor;

    private InputOpModel inputOpModel;
    private EventModel eventModel;

    private ReportSysNotifyStatus mReportSysNotifyStatus;
    private String mCli;
    private boolean mIsNotifyConnected;
    private boolean mIsNotifyDisConnected;

    public int mJoyStickValue;
    public int mJoyStickL2Value;
    public int mJoyStickR2Value;

    public JoyStickBean mMappingJoyBean;

    /**
     * 游戏平台类型
     */
    public GamePlatformType mGamePlatformType;

    public ResolutionInfo mCurResolution;
    public ResolutionInfo mSetResolution;


    /**
     * 摇杆input参数
     *
     * @param keyControl Key按键标识
     * @param ev         手柄事件input
     * @param action     触发动作
     */
    public boolean sendGamePadDataMappingKey(String keyControl, InputEvent ev, int action) {
        // Nothing is sent for an empty key name or a null event, and the caller gets false so it
        // can handle the key itself.
        if (!TextUtils.isEmpty(keyControl) && ev != null) {
            String mappingVendorId = getMappingVendorId();
            // The parsed state replaces mMappingJoyBean on every call. All five packets below come
            // from this one snapshot, in the order triggers, buttons, left stick, right stick.
            mMappingJoyBean = HmInputDeviceManager.parseJoyKey(keyControl, ev, action);
            LogUtils.d("AbsIjkVideoView", "sendGamePadDataMapping joyValue=" + mMappingJoyBean.toString() + ";" + mMappingJoyBean.getBtnValue());
            // A fully pressed L2 from the mapping forces 0xff, and OR-ing keeps any analog value
            // already held in mJoyStickL2Value. With L2 pressed the result is always 0xff; with L2
            // released and mJoyStickL2Value 0x40 it is 0x40.
            sendEvent(ProtoBufUtil.getGamePadLTData((mMappingJoyBean.L2 ? 0xff : 0) | mJoyStickL2Value, mappingVendorId, 0));
            sendEvent(ProtoBufUtil.getGamePadRTData((mMappingJoyBean.R2 ? 0xff : 0) | mJoyStickR2Value, mappingVendorId, 0));

            LogUtils.d("AbsIjkVideoView", "sendGamePadDataMapping getBtnValue=" + mMappingJoyBean.getBtnValue() + "; mJoyStickValue=" + mJoyStickValue);
            // The mapped button bits are OR-ed with mJoyStickValue so buttons held through the
            // other input path are not released by this frame.
            sendEvent(ProtoBufUtil.getGamePadData(mMappingJoyBean.getBtnValue() | mJoyStickValue, mappingVendorId, 0));

            // Axis floats are scaled to a signed 16-bit range and truncated toward zero. For
            // example, 1.0 becomes 32767, -1.0 becomes -32767, and 0.5 becomes 16383.
            Point stick = new Point((int) (mMappingJoyBean.L_X * 32767), (int) (mMappingJoyBean.L_Y * 32767));
            sendEvent(ProtoBufUtil.getGamePadStickData(stick, mappingVendorId, 0));

            Point gamepadThumbRData = new Point((int) (mMappingJoyBean.R_X * 32767), (int) (mMappingJoyBean.R_Y * 32767));
            sendEvent(ProtoBufUtil.getGamepadThumbRData(gamepadThumbRData, mappingVendorId, 0));
            return true;
        }
        return false;
    }

    /**
     * 摇杆 motion 数据解析
     *
     * @param ev                 input 事件
     * @param left_control_x_pos 左摇杆 x
     * @param left_control_y_pos 左摇杆 y
     * @param source             摇杆类型，2 为左摇杆，3 为右摇杆
     */
    public boolean sendGamePadDataMappingMotion(InputEvent ev, float left_control_x_pos, float left_control_y_pos, int source, boolean isMappingVendorIdV2) {
        // When the V2 flag is off, the fixed vendor id "1118" is used instead of the configured
        // mapping id.
        String mappingVendorId = isMappingVendorIdV2 ? getMappingVendorId() : "1118";
        JoyStickBean mappingMotion = HmInputDeviceManager.parseMappingMotion(ev, left_control_x_pos, left_control_y_pos, source);
        LogUtils.d("AbsIjkVideoView", "sendGamePadDataMapping joyValue=" + mappingMotion.toString() + ";" + mappingMotion.getBtnValue());
        // Only sources 2 (left stick) and 3 (right stick) produce a packet. Any other source sends
        // nothing but still returns true.
        if (source == 2) {
            // Same 32767 scaling as the key path, so a stick at -0.25 becomes -8191.
            Point stick = new Point((int) (mappingMotion.L_X * 32767), (int) (mappingMotion.L_Y * 32767));
            sendEvent(ProtoBufUtil.getGamePadStickData(stick, mappingVendorId, 0));
        }
        if (source == 3) {
            Point gamepadThumbRData = new Point((int) (mappingMotion.R_X * 32767), (int) (mappingMotion.R_Y * 32767));
            sendEvent(ProtoBufUtil.getGamepadThumbRData(gamepadThumbRData, mappingVendorId, 0));
        }
        return true;
    }

    @Override
    public void sendGamepadKeyEvent(int source, int repeat, float l2, float r2, float leftX, float leftY) {
        // Gamepad key events and input ops are passed to their models, which must be set before
        // these are called.
        eventModel.sendGamepadKeyEvent(source, repeat, l2, r2, leftX, leftY);
    }

    @Override
    public void sendInputOp(ArrayList<HmInputOp> inputOp, HmInputOpListener hmInputOpListener) {
        inputOpModel.sendInputOp(inputOp, hmInputOpListener);
    }

    /**
     * 通过 InputOP 发送 Motion 事件
     */
    public void sendInputOpMotionEvent(int operation, FPoint point) {
        String strMotionEvent = MotionEventUtil.getSendMotionEventContent(operation, point);
        LogUtils.i("AbsIjkVideoView", "sendInputOpMotionEvent, eventContent = " + strMotionEvent);
        sendToInstanceMsg(strMotionEvent);
    }

    /**
     * InputOP DOWN 事件
     */
    public boolean sendKeyCodeDown(GSSDK.OneInputOPData.InputOP keyCode) {
        // Keyboard input ops are only sent on the X86 platform. Checks run platform, argument,
        // stream, then blocker, so a non-X86 call returns false before anything is logged.
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }

        if (keyCode == null) {
            LogUtils.e("AbsIjkVideoView", "sendKeyCodeDown error: param is null");
            return false;
        }

        if (streamModel == null) {
            LogUtils.e("AbsIjkVideoView", "streamModel is null");
            return false;
        }

        // The blocker is asked with 0 for key-down and 1 for key-up. A blocked key returns false
        // and nothing is sent.
        if (X86KeyBlocker.getInstance().isBlockKeyEvent(0, keyCode.getNumber())) {
            LogUtils.i("AbsIjkVideoView", "sendKeyCodeDown block: " + keyCode.getNumber());
            return false;
        }

        LogUtils.d("AbsIjkVideoView", "sendKeyCodeDown: " + keyCode.getNumber());
        boolean result = sendEvent(ProtoBufUtil.sendKeyboard(keyCode,
                GSSDK.OneInputOPData.InputState.OP_STATE_DOWN));
        LogUtils.d("AbsIjkVideoView", "DataChannel sendUpKeyEventResult:" + result);
        return result;
    }

    /**
     * InputOP UP 事件
     */
    public boolean sendKeyCodeUp(GSSDK.OneInputOPData.InputOP keyCode) {
        // Unlike sendKeyCodeDown, this method does not check the platform type, so a key-up is
        // sent for whatever mGamePlatformType holds.
        if (keyCode == null) {
            LogUtils.e("AbsIjkVideoView", "sendKeyCodeUp error: param is null");
            return false;
        }

        if (streamModel == null) {
            LogUtils.e("AbsIjkVideoView", "RtcAdapter is null");
            return false;
        }

        if (X86KeyBlocker.getInstance().isBlockKeyEvent(1, keyCode.getNumber())) {
            LogUtils.i("AbsIjkVideoView", "sendKeyCodeUp block: " + keyCode.getNumber());
            return false;
        }

        LogUtils.d("AbsIjkVideoView", "sendKeyCodeUp: " + keyCode.getNumber());

        boolean result = sendEvent(ProtoBufUtil.sendKeyboard(keyCode,
                GSSDK.OneInputOPData.InputState.OP_STATE_UP));
        LogUtils.d("AbsIjkVideoView", "DataChannel sendUpKeyEventResult:" + result);
        return result;
    }

    /**
     * 发送 Keyboard 事件
     */
    @Override
    public void sendKeyboardEvent(String event, int keyCode) {
        String strKeyboardEvent = MotionEventUtil.getSendKeyboardEventContent(event, keyCode);
        LogUtils.d("AbsIjkVideoView", "sendKeyboardEvent: " + strKeyboardEvent);
        sendToInstanceMsg(strKeyboardEvent);
    }

    public void sendKeyboardHeightPercent(String contentStr) {
        LogUtils.d("AbsIjkVideoView", "sendKeyboardHeightPercent---" + contentStr);
        sendToInstanceMsg(contentStr);
    }

    /**
     * 自定义键鼠 sense 协议
     */
    public boolean sendMouse(int mouseX, int mouseY, int cursorX, int cursorY,
                             float x, float y, GSSDK.OneInputOPData.PositionMode mode,
                             GSSDK.OneInputOPData.InputOP op, GSSDK.OneInputOPData.InputState state, boolean isUseSuperCmd) {

        if (streamModel == null) {
            LogUtils.e("AbsIjkVideoView", "RtcAdapter is null");
            return false;
        }

        // The percentages stay null unless cursor percentage mode is enabled. In that case x and y
        // are not passed on, and only the absolute and cursor coordinates are used.
        Float percentX = null;
        Float percentY = null;
        if (enableCursorPositionPercentage()) {
            percentX = x;
            percentY = y;
        }

        LogUtils.d("AbsIjkVideoView", "sendMouse mouseX:" + mouseX + ",mouseY:" + mouseY + ",cursorX:" + cursorX + ",cursorY:" + cursorY +
                ",percentX:" + percentX + ",percentY:" + percentY + ",positionMode:" + mode + ",inputOP=" + op.getNumber()
                + ",inputState=" + state);

        byte[] sendMouseData = ProtoBufUtil.getSendMouseData(mouseX, mouseY, cursorX, cursorY, percentX, percentY, mode, op, state);
        // isUseSuperCmd picks the data type the packet is sent with. The result is the send
        // result, not a delivery acknowledgement.
        boolean sendMouseResult = sendEventByDataType(sendMouseData, isUseSuperCmd);
        LogUtils.d("AbsIjkVideoView", "sendMouse sendDataResult:" + sendMouseResult + ";data=" + Arrays.toString(sendMouseData));

        return sendMouseResult;
    }

    /**
     * 键锁状态同步
     *
     * @param keyCode 虚拟键码
     * @param active  true：开 false：关
     */
    public boolean sendKeyLockStatus(GSSDK.OneInputOPData.InputOP keyCode, boolean active) {
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }

        if (keyCode == null) {
            LogUtils.e("AbsIjkVideoView", "sendKeyLockStatus error: param is null");
            return false;
        }

        LogUtils.d("AbsIjkVideoView", "sendKeyLockStatus: " + keyCode.getNumber() + " " + active);
        // Lock keys are sent as toggled or untoggled states rather than down/up, so they sync the
        // lock state instead of pressing the key.
        boolean result = sendEvent(ProtoBufUtil.sendKeyboard(keyCode,
                active ? GSSDK.OneInputOPData.InputState.OP_VK_TOGGLED : GSSDK.OneInputOPData.InputState.OP_VK_UNTOGGLED));
        LogUtils.d("AbsIjkVideoView", "DataChannel sendKeyLockStatusResult:" + keyCode.getNumber() + " " + result);
        return result;
    }

    /**
     * 大数据通道上行
     */
    public int sendLargeData(byte[] data, PrivilinDataChannel.Listener listener) {
        // -1 means the large-data channel is not used off X86. Any other value comes from the
        // stream model.
        if (mGamePlatformType != GamePlatformType.X86) {
            return -1;
        }

        LogUtils.d("AbsIjkVideoView", "internalUploadX86->sendEvent");
        return streamModel.sendLargeData(data, listener);
    }


    /**
     * 发送事件
     *
     * @param eventType 事件类型
     */
    @Override
    public void sendKeyEvent(KeyType eventType) {
        // Only KEY_BACK is handled. It is mapped to the remote key code and sent as a down/up pair
        // so the remote side sees a complete press. Other key types are ignored.
        switch (eventType) {
            case KEY_BACK: {
                int keycode = KeyMapUtil.androidKeyCode2PASSKey(KeyEvent.KEYCODE_BACK);
                sendKeyboardEvent("keyDown", keycode);
                sendKeyboardEvent("keyUp", keycode);
                break;
            }
            default: {

            }
        }
    }

    @Override
    public void sendMotionEvent(int operation, FPoint point) {
        sendMotionEvent(operation, 0,  point);
    }

    /**
     * 发送屏幕亮度
     * 范围 (0.0f, 1.0f]
     */
    public void sendScreenBrightness() {
        // Brightness must be in (0, 1]. Zero, negatives and values above 1 post no message at all.
        if (Constants.SCREEN_BRIGHTNESS > 0 && Constants.SCREEN_BRIGHTNESS <= 1) {
            android.os.Message msg = android.os.Message.obtain();
            // 屏幕亮度消息
            msg.what = 8;
            msg.obj = Constants.SCREEN_BRIGHTNESS;
            // The value is handed to the handler, so it is applied on the handler's thread, not
            // the caller's.
            mHmcpHandler.sendMessage(msg);
        }
    }

    /**
     * 获取屏幕方向并发送给后端
     */
    public void sendScreenOrientation() {
        if (mHmScreenMonitor != null && mHmScreenMonitor.isEnable()) {
            mHmScreenMonitor.sendScreenOrientation();
        }
    }

    /**.
     * @param contentStr 发送相应字符串
     */
    public boolean sendToInstanceMsg(String contentStr) {
        return sendToInstanceMsg(contentStr, false);
    }

    /**
     * 游戏场景化通知数据stop.
     */
    @Override
    public void sendSceneStopMessage(long time, String reason) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put(ResourceManager.getString(R.string.privilin_hmcp_scene_interval), time);
        object.put(ResourceManager.getString(R.string.privilin_hmcp_scene_reason), reason);
        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_stop), object.toJSONString());
    }

    /**.
     * 游戏场景化通知数据超时, time为超时大小.
     */
    public void sendSceneTimeoutMessage(long time) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put(ResourceManager.getString(R.string.privilin_hmcp_scene_interval), time);
        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_timeout), object.toJSONString());
    }

    /**
     * 游戏场景化通知数据 USB 鼠标灵敏度与操作模式变化.
     */
    @Override
    public void sendSceneUSBMouseMessage(float sensitivity, int operationMode) {
        // This uses org.json, whose put throws a checked exception. If that happens, the stack
        // trace is printed and no scene message is sent.
        JSONObject object = new JSONObject();
        try {
            object.put(ResourceManager.getString(R.string.privilin_hmcp_scene_usb_mouse_sensitivity), sensitivity);
            object.put(ResourceManager.getString(R.string.privilin_hmcp_scene_usb_mouse_operation_mode), operationMode);
            sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_usb_mouse_change),
                    object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**.
     * 游戏场景化通知数据应用奔溃.
     */
    public void sendSceneAppCrash() {
        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_app_crash), "");
    }

    /**.
     * 游戏场景化通知数据游戏重启.
     */
    public void sendSceneGameRestart() {
        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_game_restart), "");
    }

    /**.
     * 游戏场景化通知数据用户时长/计费信息不足.
     */
    public void sendSceneCredError() {
        String rate = "";
        String cur_id = "";

        // If no resolution is known yet, rate and id are sent as empty strings rather than left
        // out. The result field is always 0 here.
        if (mCurResolution != null) {
            rate = mCurResolution.peakBitRate;
        }

        if (mSetResolution != null) {
            cur_id = mSetResolution.id;
        }

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put(ResourceManager.getString(R.string.privilin_hmcp_scene_result), 0);
        jsonObject.put(ResourceManager.getString(R.string.privilin_hmcp_scene_cur_id), cur_id);
        jsonObject.put(ResourceManager.getString(R.string.privilin_hmcp_scene_cur_rate), rate);
        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_cred), jsonObject.toJSONString());
    }

    /**.
     * 游戏场景化通知数据维护时间预告.
     */
    public void sendSceneMaitMessage(String progress) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put(ResourceManager.getString(R.string.privilin_hmcp_scene_progress), progress);
        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_mait), jsonObject.toJSONString());
    }

    /**
     * 场景化数据回调.
     *
     * @param key   key
     * @param value value
     */
    public void sendSceneChangedMessage(String key, String value) {
        // The event is recorded before any listener is called. Both listeners get the same JSON,
        // each only if it is set, so either or both may be null.
        recordSceneEvent(key, value);

        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put(ResourceManager.getString(R.string.privilin_hmcp_scene_id), key);
        object.put(ResourceManager.getString(R.string.privilin_hmcp_scene_extra_info), value);

        if (uiListener != null) {
            uiListener.onSceneChanged(object.toJSONString());
        }
        if (mListener != null) {
            mListener.onSceneChanged(object.toJSONString());
        }
    }


    @Override
    public boolean sendMessage(String message, MessageType messageType, OnSendMessageListener onSendMessageListener) {
        return sendMessage(message, messageType, onSendMessageListener, null);
    }

    @Override
    public boolean sendWsMessage(String data, WsMessageType messageType, OnSendWsMessageListener onSendWsMessageListener) {
        // X86 and ARM use different send paths for the same message. The choice depends only on
        // mGamePlatformType at call time.
        if (mGamePlatformType == GamePlatformType.X86) {
            return x86SendMessage(data, messageType, onSendWsMessageListener);
        } else {
            return armSendMessage(data, messageType, onSendWsMessageListener);
        }
    }

    public void sendWsMessageRecord(byte[] data) {
        WebSocketManager.WebSocketType wsType = WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        // Binary records are dropped silently when the instance WebSocket is missing or not
        // connected.
        if (null != mWebSocketManager && mWebSocketManager.isConnect(wsType)) {
            mWebSocketManager.sendBinaryMessage(wsType, data);
        }
    }

    /**
     * 切换中英文/输入模式（发送WS）
     *
     * @return 发送结果
     */
    public boolean sendX86InputSwitch() {
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }

        // Checks run platform first, then input permission, before the switch strategy is read.
        if (!isAllowInput()) {
            LogUtils.i("AbsIjkVideoView", "sendX86InputSwitch: not allow input");
            return false;
        }

        X86InputSwitchStrategyParser.Result result = X86InputSwitchStrategyParser.resolve(
                mRequestManager != null ? mRequestManager.getMetaMap() : null);
        if (result.mode == X86InputSwitchStrategyParser.Mode.PROTO) {
            return sendChineseEnglishInputToggleToGs();
        }
        if (result.mode == X86InputSwitchStrategyParser.Mode.KEY_COMBO) {
            return sendX86InputSwitchLegacy(result.keyCodes);
        }
        // Any mode other than PROTO or KEY_COMBO falls back to the legacy switch without key
        // codes.
        return sendX86InputSwitchLegacy(null);
    }

    /**
     * 上报系统通知的连接状态
     */
    public void sendSysNotify(String status) {
        LogUtils.d("AbsIjkVideoView", "status:" + status + ",mIsNotifyConnected:" + mIsNotifyConnected + ",mIsNotifyDisConnected:" + mIsNotifyDisConnected);

        // Each state is reported once until the opposite state arrives, so repeated "connected"
        // calls record one event. Any other status string is ignored.
        if ("connected".equals(status)) {
            if (!mIsNotifyConnected) {
                mIsNotifyConnected = true;
                mIsNotifyDisConnected = false;
                // mReportSysNotifyStatus must be set before the first connected or disconnected
                // status arrives.
                mReportSysNotifyStatus.setCli(mCli);
                CountlyUtil.recordEvent("13333", JsonUtil.toJsonString(mReportSysNotifyStatus));
            }
        } else if ("disconnected".equals(status)) {
            if (!mIsNotifyDisConnected) {
                mIsNotifyDisConnected = true;
                mIsNotifyConnected = false;
                mReportSysNotifyStatus.setCli(mCli);
                CountlyUtil.recordEvent("13332", JsonUtil.toJsonString(mReportSysNotifyStatus));
            }
        }
    }
}

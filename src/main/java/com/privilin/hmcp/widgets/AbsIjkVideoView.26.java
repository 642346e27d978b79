package com.privilin.hmcp.widgets;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import format.StringFormatter;
import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.ButtonBarrier;
import com.privilin.hmcp.beans.ButtonBarrierConfigBean;
import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.LongTouchBtnConfig;
import com.privilin.hmcp.beans.PlayNotification;
import com.privilin.hmcp.beans.ReportImEvent;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.device.input.manager.InputSourceManager;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.model.DpadMouseModel;
import com.privilin.hmcp.model.EventModel;
import com.privilin.hmcp.model.LocalKeyboardModel;
import com.privilin.hmcp.model.MappingInputTypeModel;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.KeyMapUtil;
import com.privilin.hmcp.utils.LockKeyUtils;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.Utils;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.audio.HmAudioManager;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Abstract view base that routes key events, IME orders and instance messages. On the X86 platform
 * keys go to the instance; on other platforms a button barrier or the event model decides them.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener,
        SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
    protected boolean closeStream;
    protected boolean isStartIM;
    protected PowerManager.WakeLock mWakeLock;
    protected Handler mHmcpHandler;
    protected HashMap<Integer, FPoint> mLastPoints;
    public boolean isRecordOn;
    public HmcpPlayerListener mListener;
    protected float mDpadMouseMoveStep;
    protected InputSourceManager mInputSourceManager;
    public GlobalConfig mGlobalConfig;
    protected Context mAppContext;
    public String mKeyboardConfigJsonApp;
    public TouchUtil mTouchUtil;
    public GamePlatformType mGamePlatformType;
    protected ButtonBarrierConfigBean mButtonBarriersConfig;
    protected AtomicBoolean isExtraConfigRequestSuccess;
    protected Handler mHandler;
    private DpadMouseModel dpadMouseModel;
    private boolean keyLockStatusFlag;
    private boolean capsLockFlag;
    private EventModel eventModel;
    private MappingInputTypeModel inputTypeModel;
    protected LocalKeyboardModel localKeyboardModel;
    private TvBattleModel tvBattleMode;

    /**
     * Empty messages are dropped before any state changes. Every other message reaches
     * handleImeOrder at the end, whatever prefix it has.
     */
    public void onInputMessage(String msg, IRenderViewBase mSurfaceView) {
        LogUtils.i("AbsIjkVideoView", "====onInputMessage=====" + msg);
        if (TextUtils.isEmpty(msg)) {
            LogUtils.e("AbsIjkVideoView", "onInputMessage: no Message");
            return;
        }
        // The TV prefixes are case-sensitive, so "IME:StartIM" does not match "startIM" here.
        if (Utils.isTV()) {
            if (msg.startsWith("startIM")) {
                LogUtils.d("AbsIjkVideoView", "onkeydown onInputMessage startIM");
                inputTypeModel.setmCurrentKeyboardMode(1);
                LogUtils.d("AbsIjkVideoView", "onkeydown onInputMessage startIM");
            } else if (msg.startsWith("stopIM")) {
                LogUtils.d("AbsIjkVideoView", "onkeydown onInputMessage stopIM");
                eventModel.setKeyboardDirectionDefault();
                inputTypeModel.setmCurrentKeyboardMode(0);
                LogUtils.d("AbsIjkVideoView", "onkeydown onInputMessage stopIM");
            }
        }
        // This is a lower-cased substring test, so any message containing "im" anywhere is
        // reported, including both IME orders.
        if (msg.toLowerCase().contains("im")) {
            CountlyUtil.recordEvent("12701", JsonUtil.toJsonString(new ReportImEvent(msg)));
        }
        // Only this prefix starts the keyboard listener and sets isStartIM.
        if (msg.startsWith("IME:StartIM")) {
            initKeyboardListener();
            isStartIM = true;
        }
        localKeyboardModel.handleImeOrder(msg);
    }

    public void onInstanceConnected() {
        // Points stored before this connection are cleared so they cannot mix with input from the
        // new session.
        if (mLastPoints != null) {
            mLastPoints.clear();
        }
        // Gamepad state is reset before any start message is sent, so the instance gets starts
        // that match a fresh state.
        GamePadManager.getInstance().reset();
        if (joyStickInsert()) {
            boolean isSendSuccess = sendToInstanceMsg("startGamePad:");
            CountlyUtil.recordEvent("13001", "1,msg:startGamePad:,sendResult:" + isSendSuccess);
        }
        registerArmDevicesWatcher();

        GamePadManager.getInstance().sendStartAllGamepad(getWebSocket(),mAppContext);

        tvBattleMode.sendBattleGamePadStart(tvBattleMode.getBattleMode());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d("AbsIjkVideoView", StringFormatter
                .buildLogHead("onKeyDown -----------: ", keyCode, ", ")
                .append(event.getKeyCode())
                .append("\n event: ").append(event.getKeyCharacterMap())
                .append("\n characters: ").append(event.getCharacters())
                .append("\n unicode: ").append(event.getUnicodeChar())
                .append("\n source: ").append(event.getSource())
                .append("\n string: ").append(event.toString())
                .append("\n scan: ").append(event.getScanCode())
                .append("\n number: ").append(event.getNumber()).toString());
        // These four steps run for every key, before the platform and allow-input checks.
        // checkLongClickDown pairs with checkLongClickUp in onKeyUp.
        SwitchControllerManager.getInstance().reportGamePadDeviceInfo(event);
        updateLastOperateDeviceId(event);
        checkLongClickDown(keyCode, event);
        if (null != mInputSourceManager) {
            mInputSourceManager.onKeyDown(keyCode, event);
        }
        ButtonBarrier mButtonBarrier = null;
        if (mButtonBarriersConfig != null) {
            // The barrier is looked up once here so both the X86 and non-X86 paths use the same
            // match.
            mButtonBarrier = mButtonBarriersConfig.findButtonBarrier(event, isGamePadToMouse());
        }

        // On X86 the checks run in a fixed order: allow-input gate, D-pad, barrier, joystick,
        // mouse, keyboard. A D-pad key returns before its barrier is checked, and a joystick key
        // before the mouse test.
        if (mGamePlatformType == GamePlatformType.X86) {
            if (!isAllowInput()) {
                LogUtils.i("AbsIjkVideoView", "not allow handle key down event");
                return false;
            }

            if (fromDpad(event, keyCode)) {
                //拦截D-pad方向键,避免重复调用
                int repeatCount = event.getRepeatCount();
                DialogHelper.logDebugMixed("deal dpad direction keys:", keyCode, ",and repeatCount is ", repeatCount, "AbsIjkVideoView");
                // Only the first press is sent. Auto-repeats only restart the long-step timer,
                // which sends the event again through onLongStepActive.
                if (repeatCount == 0) {
                    sendGamePadData(event);
                }
                dpadMouseModel.startDpadMouseLongStepActiveTimer(event, this);
                return true;
            }

            if (mButtonBarrier != null) {
                boolean isConsumed = handleButtonBarrierEvent(mButtonBarrier, true);
                if (isConsumed) {
                    // handleButtonBarrierEvent says whether the barrier handled the key. The value
                    // returned to Android is the barrier's own isConsumed, so a handled key can
                    // still pass on.
                    return mButtonBarrier.isConsumed;
                }
            }

            if (HmInputDeviceManager.isJoyStick(event)) {
                LogUtils.d("AbsIjkVideoView", "onKeyDown InputDevice = " + event.getDevice());
                sendGamePadData(event);
                return false;
            }

            if (HmInputDeviceManager.isMouseInput(event)) {
                if (this.isKeyboardMappingEnabled()) {
                    LogUtils.d("AbsIjkVideoView", "isKeyboardMappingEnabled is true do nothing");
                } else {
                    // A mouse BACK press becomes a right-button down and FORWARD becomes button 5,
                    // but only when keyboard mapping is off. Other mouse keys return false.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        LogUtils.d("AbsIjkVideoView", "onKeyDown - convert KeyEvent.KEYCODE_BACK to the right mouse button");
                        mTouchUtil.handleRightMouseKeyEvent(true);
                        return true;
                    }

                    if (keyCode == KeyEvent.KEYCODE_FORWARD) {
                        mTouchUtil.sendMouseButtonEvent(GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_5, GSSDK.OneInputOPData.InputState.OP_STATE_DOWN);
                        return true;
                    }
                }
                return false;
            }

            // 非输入鼠标设备事件即视为键盘事件
            if (HmInputDeviceManager.getRealInputOp(keyCode) != null) {
                // Lock status is sent once, then suppressed until resetLockStatusFlag runs.
                // onKeyUp calls it on keycodes 59 and 60.
                if (!this.keyLockStatusFlag) {
                    this.keyLockStatusFlag = true;
                    sendKeyboardLockChangedStatus(event);
                }

                // Caps Lock state is sent only while capsLockFlag is false, and this sets it.
                if (LockKeyUtils.isCapsLockOn(event) && !this.capsLockFlag) {
                    this.capsLockFlag = true;
                    sendKeyLockStatus(GSSDK.OneInputOPData.InputOP.OP_KEY_VK_CAPITAL, LockKeyUtils.isCapsLockOn(event));
                }
                handleKeyEvent(keyCode, event, true);
                // The key has already been forwarded. Returning true here only stops Android from
                // also handling it.
                if (KeyMapUtil.isNeedInternalConsume(keyCode)) {
                    DialogHelper.logDebugStringInt("this key is internal consumed:", keyCode, "AbsIjkVideoView");
                    return true;
                }
            } else {
                DialogHelper.logDebugStringInt("this key is not support transfer  :", keyCode, "AbsIjkVideoView");
            }
            return false;
        }

        boolean isConsumed = false;
        if (mButtonBarrier != null) {
            int sendRomCode = mButtonBarrier.sendRomCode;
            // A sendRomCode of 0 means the barrier forwards nothing, but its isConsumed still
            // applies.
            if (sendRomCode != 0) {
                //读取到synckeycode,则优先map为游戏内所认的键值,再send
                int syncPassCode = KeyMapUtil.androidKeyCode2PASSKey(sendRomCode);
                // If there is no PASS mapping (0), the Android keycode name is sent with the
                // gamepad number instead. "1" marks down and "0" marks up.
                if (syncPassCode != 0) {
                    this.sendKeyboardEvent("keyDown", syncPassCode);
                } else {
                    String gamePadNum = GamePadManager.getInstance().getGamePadNum(event.getDevice());
                    this.sendKeyboardEvent("1", KeyEvent.keyCodeToString(mButtonBarrier.sendRomCode), gamePadNum);
                }
            }

            isConsumed = mButtonBarrier.isConsumed;

            LogUtils.i("AbsIjkVideoView", "onKeyDown is intercept because buttonBarriersConfig");
        } else {
            if (eventModel == null) {
                LogUtils.i("AbsIjkVideoView", "eventModel cant handle OnKeyDown, eventModel is null");
            }
            // With no barrier and no event model, the key is not consumed.
            isConsumed = eventModel != null && eventModel.onKeyDown(keyCode, event);
        }

        return isConsumed;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.d("AbsIjkVideoView", "onKeyUp -----------: " + keyCode);
        checkLongClickUp(keyCode);
        ButtonBarrier mButtonBarrier = null;
        if (mButtonBarriersConfig != null) {
            mButtonBarrier = mButtonBarriersConfig.findButtonBarrier(event, isGamePadToMouse());
        }
        if (mGamePlatformType == GamePlatformType.X86) {
            if (!isAllowInput()) {
                LogUtils.i("AbsIjkVideoView", "not allow handle key up event");
                return false;
            }

            if (fromDpad(event, keyCode)) {
                sendGamePadData(event);
                // Key up sends the release and stops the long-step timer, so the step stops
                // growing.
                dpadMouseModel.cancelDpadMouseLongStepActiveTimer();
                return true;
            }

            if (mButtonBarrier != null) {
                boolean isConsumed = handleButtonBarrierEvent(mButtonBarrier, false);
                if (isConsumed) {
                    return mButtonBarrier.isConsumed;
                }
            }

            if (HmInputDeviceManager.isJoyStick(event)) {
                sendGamePadData(event);
                return false;
            }

            if (HmInputDeviceManager.isMouseInput(event)) {
                if (this.isKeyboardMappingEnabled()) {
                    LogUtils.d("AbsIjkVideoView", "isKeyboardMappingEnabled is true do nothing");
                } else {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        LogUtils.d("AbsIjkVideoView", "onKeyUp - convert KeyEvent.KEYCODE_BACK to the right mouse button");
                        mTouchUtil.handleRightMouseKeyEvent(false);
                        return true;
                    }

                    if (keyCode == KeyEvent.KEYCODE_FORWARD) {
                        mTouchUtil.sendMouseButtonEvent(GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_5, GSSDK.OneInputOPData.InputState.OP_STATE_UP);
                        return true;
                    }
                }
                return false;
            }

            // 非输入鼠标设备事件即视为键盘事件
            if (HmInputDeviceManager.getRealInputOp(keyCode) != null) {
                // These are Android's left and right Shift keycodes.
                if (keyCode == 60 || keyCode == 59) {
                    resetLockStatusFlag();
                }
                handleKeyEvent(keyCode, event, false);
                // Keyboard key ups always return false, even for keys that were consumed on key
                // down.
                return false;
            }

            DialogHelper.logDebugStringInt("this key is not support transfer  :", keyCode, "AbsIjkVideoView");
            return false;
        }

        // This default is always overwritten by one of the two branches below.
        boolean isConsumed = true;
        if (mButtonBarrier != null) {
            int sendRomCode = mButtonBarrier.sendRomCode;
            if (sendRomCode != 0) {
                //读取到synckeycode,则优先map为游戏内所认的键值,再send

                int syncPassCode = KeyMapUtil.androidKeyCode2PASSKey(sendRomCode);
                if (syncPassCode != 0) {
                    this.sendKeyboardEvent("keyUp", syncPassCode);
                } else {
                    String gamePadNum = GamePadManager.getInstance().getGamePadNum(event.getDevice());
                    this.sendKeyboardEvent("0", KeyEvent.keyCodeToString(mButtonBarrier.sendRomCode), gamePadNum);
                }
            }
            isConsumed = mButtonBarrier.isConsumed;
        } else {
            isConsumed = eventModel != null && eventModel.onKeyUp(keyCode, event);
        }
        return isConsumed;
    }

    public void onLongClickAction(LongTouchBtnConfig btnConfig, final KeyEvent event) {
        LogUtils.d("AbsIjkVideoView", "hmInputEvent onLongClickAction ------btnConfig: " + btnConfig);
        if (btnConfig == null) {
            this.logAndReport("btnConfig is null, do nothing");
            return;
        }
        if (btnConfig.extraInfo != null) {
            this.notifyLongTouchToApp(btnConfig);
        }
        // When fn is 1, the input mode switches before the delayed send.
        if (btnConfig.fn == 1) {
            switchInputModeInternal();
        }

        // The event is re-sent with the long-click flag after 500 ms on mHmcpHandler.
        this.mHmcpHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AbsIjkVideoView.this.sendGamePadData(event, true);
            }
        }, 500L);
    }

    @Override
    public void onLongStepActive(KeyEvent event) {
        LogUtils.d("AbsIjkVideoView", "dpad_mouse_step-> onLongStepActive");
        // The long step takes effect before the event is re-sent, so continued D-pad movement uses
        // the larger step.
        mDpadMouseMoveStep = dpadMouseModel.getDpadMouseLongStep();
        if (event != null) {
            sendGamePadData(event);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onMessage(final byte[] data) {
        LogUtils.d("AbsIjkVideoView", "onMessage");

        // doOnMessage runs on mHandler's thread, not on the caller's.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AbsIjkVideoView.this.doOnMessage(data);
            }
        });
    }

    @Override
    public void onNormalStepActive() {
        LogUtils.d("AbsIjkVideoView", "dpad_mouse_step-> onNormalStepActive");
        // This only restores the normal step; nothing is sent until the next D-pad event.
        mDpadMouseMoveStep = dpadMouseModel.getDpadMouseStep();
    }

    @Override
    public void onPause() {
        recordLifeCycleEvent("onPause");
        // The screenshot, StopIM and input hiding always run. The rest runs only when closeStream
        // is true.
        internalScreenShot();
        sendToInstanceMsg("IME:StopIM");
        localKeyboardModel.hideInput();
        if (!closeStream) {
            LogUtils.i("AbsIjkVideoView", "close stream->onPause");
            return;
        }
        LogUtils.i("AbsIjkVideoView", "===onPause====");
        UiMessageSend(getCallbackData(35, ""));
        turnOffSound();

        // Releasing a reference-counted WakeLock that is not held throws, so release is guarded by
        // isHeld.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        LogUtils.i("AbsIjkVideoView", "onPause call stopRecord() isRecordOn:" + isRecordOn);
        HmAudioManager.getInstance().stopRecord();
    }

    public void onPlayerCommMsg(PlayNotification notification) {
        if (mListener != null) {
            mListener.onPlayNotification(notification);
        } else {
            LogUtils.e("AbsIjkVideoView", "onPlayerCommMsg mListener is null");
        }
    }

    @Override
    public void onReceiveDistance(long adjustTime) {
        JSONObject obj = new JSONObject();
        try {
            // JSONException is checked here, so the put needs the try. An adjustTime of 120 sends
            // message 47 as {"minDistance":120}.
            obj.put("minDistance", adjustTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UiMessageSend(47, obj.toString());
    }

    @Override
    public void onReceiveExtraConfigs(HashMap<String, String> extraConfigs, boolean isKeyboardConfigFromWeb) {
        // The request is marked successful before the early return, even when the configs are not
        // applied.
        isExtraConfigRequestSuccess.set(true);
        if (isKeyboardConfigFromWeb) {
            this.mGlobalConfig.getX86KeyMapContentConfig(extraConfigs, mAppContext);
        }
        // Keyboard JSON supplied by the app takes precedence, so the virtual device is not
        // initialised from these configs.
        if (!TextUtils.isEmpty(mKeyboardConfigJsonApp)) {
            LogUtils.i("AbsIjkVideoView", "app execute loadKeybaordConfigJson, don't handle 115 result");
            return;
        }

        initVirtualDevice();
    }
}

/*
 * Turns virtual joystick drags into gamepad motion messages. A LEFT stick writes slots 0 and 1 of
 * the shared static GamepadConstant.AXIS_VALUES array, and any other stick writes slots 2 and 3.
 * Each drag or release updates only its own two slots. It then sends a message built from all
 * eight slots, so trigger and thumb-button values set by GamepadKeyEventHandler go out with it.
 * onAttachedToWindow zeroes every slot, which also clears state that other handlers sharing the
 * array have set.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.GamepadJoystickType;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.JoystickEventHandler;
import com.tencent.gamematrix.xfcg.api.gamepad.utils.GamePadEventHelper;

import java.util.List;

import eventhelper.ViewEventHelper;

/**
 * 虚拟手柄摇杆事件处理器，每次上报全部轴的当前状态
 */
public class GamepadJoystickEventHandler implements JoystickEventHandler {

    private static final String TAG = GamepadJoystickEventHandler.class.getSimpleName();
    /**
     * X轴事件索引
     */
    private final int mIndexX;
    /**
     * Y轴事件索引
     */
    private final int mIndexY;
    /**
     * 是否使用protobuf格式上报
     */
    private final boolean mIsUseProtobuf;
    private final DcMsgSender mDcMsgSender;

    public GamepadJoystickEventHandler(GamepadJoystickType gamepadJoystickType, boolean isUseProtobuf, DcMsgSender dcMsgSender) {
        // Any type other than LEFT, including null, uses the right-stick slots 2 and 3.
        if (gamepadJoystickType == GamepadJoystickType.LEFT) {
            this.mIndexX = 0;
            this.mIndexY = 1;
        } else {
            this.mIndexX = 2;
            this.mIndexY = 3;
        }
        this.mIsUseProtobuf = isUseProtobuf;
        this.mDcMsgSender = dcMsgSender;
    }

    @Override
    public void onAttachedToWindow() {
        CGLog.d(TAG, "onAttachedToWindow");
        GamepadConstant.clearAxisState();
    }

    @Override
    public final void onDown() {
        ViewEventHelper.onDown(this);
    }

    @Override
    public void onUp() {
        CGLog.d(TAG, "onUp");
        // Both axes are zeroed before sending, so the remote stick returns to centre; without this
        // the last drag position would stay in the shared array.
        GamepadConstant.AXIS_VALUES[mIndexX] = 0.0f;
        GamepadConstant.AXIS_VALUES[mIndexY] = 0.0f;
        sendMotion();
    }

    /**
     * 虚拟摇杆手指按下后进行移动（touch move）时的回调
     *
     * @param axisX        X轴值
     * @param axisY        Y轴值
     * @param degrees      手指相对虚拟摇杆控件中心的角度
     * @param offset       手指相对虚拟摇杆控件中心的偏移
     * @param sensitivityX X方向灵敏度
     * @param sensitivityY Y方向灵敏度
     * @param keyCodesMap  按键码列表
     */
    @Override
    public void onDrag(float axisX, float axisY, float degrees, float offset, int sensitivityX, int sensitivityY, List<Integer> keyCodesMap) {
        CGLog.d(TAG, "onDrag: x=" + axisX + ", y=" + axisY + ", degrees=" + degrees + ", offset=" + offset + ", sensitivityX=" + sensitivityX + ", sensitivityY=" + sensitivityY);

        // The axis values are stored as given. Degrees, offset and sensitivity are only logged,
        // and keyCodesMap is not used.
        GamepadConstant.AXIS_VALUES[mIndexX] = axisX;
        GamepadConstant.AXIS_VALUES[mIndexY] = axisY;

        sendMotion();
    }

    /**
     * 创建虚拟手柄轴事件并发送
     */
    private void sendMotion() {
        // 按配置决定是否使用protobuf格式上报
        GamePadEventHelper.setUseProtobuf(mIsUseProtobuf);
        // setUseProtobuf is a static setting, so it is applied again right before each message is
        // built. The other handlers set it with their own flags. The message is built from the one
        // reused GamepadMotionEvent, refilled from the two arrays, and sent with the shared player
        // id.
        mDcMsgSender.send(GamePadEventHelper.getGamepadMotionEvent(GamepadConstant.getVirtualMotionEvent(GamepadConstant.AXIS_TYPES, GamepadConstant.AXIS_VALUES), GamepadConstant.getPlayerId(), true));
    }
}

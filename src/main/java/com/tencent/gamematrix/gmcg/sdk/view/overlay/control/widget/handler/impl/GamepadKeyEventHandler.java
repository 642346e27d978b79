/*
 * Reports virtual gamepad button presses as single key messages, with action 0 for down and 1 for
 * up. Each message carries the player id, source and value type from GamepadConstant. For L2, R2
 * and the two thumb buttons, it also sets slots 4 to 7 of the shared AXIS_VALUES array to 1 on
 * down and 0 on up. Those slots are not sent here. They go out in the next motion message that
 * GamepadJoystickEventHandler builds from the whole array.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl;

import android.view.KeyEvent;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.KeyEventHandler;
import com.tencent.gamematrix.xfcg.api.gamepad.utils.GamePadEventHelper;

/**
 * 虚拟手柄按键处理器，每次上报一个按键的当前状态
 */
public class GamepadKeyEventHandler implements KeyEventHandler {

    private static final String TAG = GamepadKeyEventHandler.class.getSimpleName();
    /**
     * 是否使用protobuf格式上报
     */
    private final boolean mIsUseProtobuf;
    private final DcMsgSender mDcMsgSender;

    public GamepadKeyEventHandler(boolean isUseProtobuf, DcMsgSender dcMsgSender) {
        this.mIsUseProtobuf = isUseProtobuf;
        this.mDcMsgSender = dcMsgSender;
    }

    @Override
    public void onKeyDown(int keyCode) {
        CGLog.d(TAG, "onKeyDown");
        // 按配置决定是否使用protobuf格式上报
        GamePadEventHelper.setUseProtobuf(mIsUseProtobuf);
        // 上报按键按下的消息
        mDcMsgSender.send(GamePadEventHelper.getGamepadKeyEvent(GamepadConstant.GAMEPAD_VALUE_TYPE, GamepadConstant.getPlayerId(), GamepadConstant.GAMEPAD_SOURCE, keyCode, 0, true));
        // The key message is sent before the slot is updated, so the slot change only affects
        // later motion messages. Keys other than these four leave the array unchanged.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_L2:
                GamepadConstant.AXIS_VALUES[4] = 1.0f;
                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
                GamepadConstant.AXIS_VALUES[5] = 1.0f;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                GamepadConstant.AXIS_VALUES[6] = 1.0f;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                GamepadConstant.AXIS_VALUES[7] = 1.0f;
                break;
            default:
                break;
        }
    }

    @Override
    public void onKeyUp(int keyCode) {
        CGLog.d(TAG, "onKeyUp");
        // 按配置决定是否使用protobuf格式上报
        GamePadEventHelper.setUseProtobuf(mIsUseProtobuf);
        // 上报虚拟手柄按键抬起的消息
        mDcMsgSender.send(GamePadEventHelper.getGamepadKeyEvent(GamepadConstant.GAMEPAD_VALUE_TYPE, GamepadConstant.getPlayerId(), GamepadConstant.GAMEPAD_SOURCE, keyCode, 1, true));
        // Mirrors onKeyDown. For example, releasing R2 resets slot 5 to 0, so the next joystick
        // motion no longer reports the trigger as held.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_L2:
                GamepadConstant.AXIS_VALUES[4] = 0.0f;
                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
                GamepadConstant.AXIS_VALUES[5] = 0.0f;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                GamepadConstant.AXIS_VALUES[6] = 0.0f;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                GamepadConstant.AXIS_VALUES[7] = 0.0f;
                break;
            default:
                break;
        }
    }
}

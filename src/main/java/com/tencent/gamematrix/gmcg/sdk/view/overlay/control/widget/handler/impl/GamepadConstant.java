package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl;

import com.tencent.gamematrix.xfcg.api.gamepad.GamepadMotionEvent;

/**
 * 虚拟手柄相关的常量以及轴状态
 */
public class GamepadConstant {

    /**
     * 虚拟设备ID
     */
    private static int gamepadPlayerId = 0;
    /**
     * 虚拟手柄同屏上报的特征值
     */
    public static final int GAMEPAD_SOURCE = 178;
    /**
     * 虚拟手柄数据类型
     */
    public static final int GAMEPAD_VALUE_TYPE = 3;
    /**
     * 以下为上报消息中按键或者轴的类型
     */
    public static final int[] AXIS_TYPES = {
            0,  // L_STICK_X_AXIS
            1,  // L_STICK_Y_AXIS
            2,  // R_STICK_X_AXIS
            5,  // R_STICK_Y_AXIS
            10, // 按键码 104
            9,  // 按键码 105
            16, // 按键码 106
            17  // 按键码 107
    };
    /**
     * 以下为上报消息中按键或者轴的值
     */
    public static final float[] AXIS_VALUES = {
            0f, // L_STICK_X_AXIS
            0f, // L_STICK_Y_AXIS
            0f, // R_STICK_X_AXIS
            0f, // R_STICK_Y_AXIS
            0f, // 按键码 104
            0f, // 按键码 105
            0f, // 按键码 106
            0f  // 按键码 107
    };

    /**
     * 把各个按键或轴的状态复位
     */
    public static void clearAxisState() {
        // This resets the sticks and the four button slots alike. AXIS_VALUES is shared by every
        // gamepad handler, so this also clears state that another handler set.
        AXIS_VALUES[0] = 0f;
        AXIS_VALUES[1] = 0f;
        AXIS_VALUES[2] = 0f;
        AXIS_VALUES[3] = 0f;
        AXIS_VALUES[4] = 0f;
        AXIS_VALUES[5] = 0f;
        AXIS_VALUES[6] = 0f;
        AXIS_VALUES[7] = 0f;
    }

    /**
     * 获取虚拟手柄索引
     *
     * @return index
     */
    public static int getPlayerId() {
        return gamepadPlayerId;
    }

    // 可复用的 GamepadMotionEvent 对象
    private static final GamepadMotionEvent mGamepadMotionEvent = new GamepadMotionEvent();

    /**
     * 获取虚拟手柄摇杆或者按键的轴事件，复用同一个实例
     *
     * @param axisTypes  轴事件类型
     * @param axisValues 轴事件值
     * @return 轴事件
     */
    public static GamepadMotionEvent getVirtualMotionEvent(int[] axisTypes, float[] axisValues) {
        // AXIS_TYPES and AXIS_VALUES are parallel arrays: entry i of one pairs with entry i of the
        // other, so both must keep the same length and order. All callers share the single event
        // object held here.
        return mGamepadMotionEvent.processVirtualMotionEvent(axisTypes, axisValues);
    }

    /**
     * 设置游戏手柄索引
     *
     * @param playerId index
     */
    public static void setPlayerId(int playerId) {
        // The id is process-wide and starts at 0. It applies to every later report from all
        // gamepad handlers.
        gamepadPlayerId = playerId;
    }
}

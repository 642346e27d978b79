/*
 * Converts joystick drag angles into keyboard key presses and releases for four direction keys,
 * sending each one as a GmCgKeyEvent through the DcMsgSender. onDrag picks one or two direction
 * indices from the angle. processPressedKeys compares them with the per-direction pressed flags,
 * so only changes send messages. onUp releases every key that is still held. The two per-instance
 * arrays use 0 for up, 1 for down, 2 for left and 3 for right, and keyCodesMap must list its codes
 * in that same order.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl;

import com.tencent.gamematrix.gmcg.api.GmCgInputDeviceSource;
import com.tencent.gamematrix.gmcg.api.GmCgKeyActionType;
import com.tencent.gamematrix.gmcg.api.GmCgKeyEvent;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.JoystickEventHandler;

import java.util.List;

import eventhelper.ViewEventHelper;

/**
 * 虚拟摇杆按键事件处理器
 */
public class KeyboardJoystickEventHandler implements JoystickEventHandler {

    private static final String TAG = KeyboardJoystickEventHandler.class.getSimpleName();
    /**
     * 上下左右对应的按键索引
     */
    private static final int INDEX_UP = 0;
    /**
     * These indices address both the per-direction arrays and keyCodesMap, so the list the caller
     * passes must follow the order up, down, left, right.
     */
    private static final int INDEX_DOWN = 1;
    private static final int INDEX_LEFT = 2;
    private static final int INDEX_RIGHT = 3;
    /**
     * keyMaps 4个按键的按压状态，0-未按下，1-已按下
     */
    private final int[] mKeysPressedStatus = new int[4];
    /**
     * 按键按下后，保存按键按下时对应的code
     */
    private final int[] mKeysPressedCode = new int[4];
    private final DcMsgSender mDcMsgSender;

    public KeyboardJoystickEventHandler(DcMsgSender dcMsgSender) {
        this.mDcMsgSender = dcMsgSender;
    }

    @Override
    public final void onAttachedToWindow() {
        ViewEventHelper.onAttachedToWindow(this);
    }

    @Override
    public final void onDown() {
        ViewEventHelper.onDown(this);
    }

    @Override
    public void onUp() {
        CGLog.d(TAG, "onUP");
        // Lifting the finger releases every held direction with the code saved when it was
        // pressed, so no keyCodesMap is needed here.
        releasePressedKeys();
    }

    /**
     * 构建键盘事件
     *
     * @return GmCgKeyEvent
     */
    private GmCgKeyEvent getGmCgKeyEventForKeyboard(int keyCode, @GmCgKeyActionType int actionType) {
        // Builds a new keyboard-source event on each call; the callers below pass action 0 for
        // down and 1 for up.
        return new GmCgKeyEvent.Builder()
                .setDeviceSource(GmCgInputDeviceSource.SOURCE_KEYBOARD)
                .setKeyAction(actionType)
                .setKeyCode(keyCode)
                .build();
    }

    /**
     * 触发键盘按键按下
     *
     * @param keyCode keyCode
     */
    private void onKeyDown(int keyCode) {
        CGLog.d(TAG, "onKeyDown" + keyCode);
        GmCgKeyEvent gmCgKeyEvent = getGmCgKeyEventForKeyboard(keyCode, 0);
        mDcMsgSender.send(gmCgKeyEvent);
    }

    /**
     * 触发key抬起事件
     *
     * @param keyCode keyCode
     */
    private void onKeyUp(int keyCode) {
        CGLog.d(TAG, "onKeyUp" + keyCode);
        GmCgKeyEvent gmCgKeyEvent = getGmCgKeyEventForKeyboard(keyCode, 1);
        mDcMsgSender.send(gmCgKeyEvent);
    }

    /**
     * 判断按键按下还是抬起
     *
     * @param index index
     */
    private void processPressedKeys(List<Integer> keyCodesMap, int... index) {
        // For each of the four directions, checks whether its index is among the requested ones.
        // It sends a down only when the flag changes from 0 to 1 and an up only when it changes
        // from 1 to 0, so repeated drags within one sector send nothing. Example: up is held
        // (flags [1,0,0,0]) and a drag at 45 degrees requests {0,3}. Up stays held, right goes
        // from 0 to 1, and one key-down for keyCodesMap.get(3) is sent.
        for (int i = 0; i < mKeysPressedStatus.length; i++) {
            final int[] pressedIndexArray = index;
            boolean isPressed = false;
            for (int e : pressedIndexArray) {
                if (e == i) {
                    isPressed = true;
                    break;
                }
            }
            // The code is read for every direction, whether pressed or not, so the list needs at
            // least four entries; onDrag checks this before calling.
            int keyCode = keyCodesMap.get(i);
            if (isPressed) {
                if (mKeysPressedStatus[i] != 1) {
                    mKeysPressedStatus[i] = 1;
                    // The code is saved at press time so releasePressedKeys can send the matching
                    // up later.
                    mKeysPressedCode[i] = keyCode;
                    CGLog.d(i + " " + "按下" + " " + keyCode);
                    onKeyDown(keyCode);
                }
            } else {
                if (mKeysPressedStatus[i] != 0) {
                    mKeysPressedStatus[i] = 0;
                    CGLog.d(i + " " + "释放" + " " + keyCode);
                    onKeyUp(keyCode);
                }
            }
        }
    }

    /**
     * 抬起屏幕时回弹虚拟摇杆，复位当前按键状态并触发按键抬起事件
     */
    private void releasePressedKeys() {
        CGLog.d(TAG, "releasePressedKeys");
        // Visits all four slots and sends an up only for slots marked pressed, so a second call,
        // or an onUp with nothing held, sends no messages.
        for (int i = 0; i < mKeysPressedStatus.length; i++) {
            if (mKeysPressedStatus[i] != 0) {
                mKeysPressedStatus[i] = 0;
                int keyCode = mKeysPressedCode[i];
                CGLog.d(TAG, i + " " + "释放" + " " + keyCode);
                onKeyUp(keyCode);
            }
        }
    }

    /**
     * 虚拟摇杆手指按下后进行移动（touch move）时的回调
     *
     * @param axisX        X轴值
     * @param axisY        Y轴值
     * @param degrees      手指相对虚拟摇杆控件中心的角度，向上为90度
     * @param offset       手指相对虚拟摇杆控件中心的偏移
     * @param sensitivityX X方向灵敏度
     * @param sensitivityY Y方向灵敏度
     * @param keyCodesMap  按键码列表，依次对应虚拟摇杆的上、下、左、右
     */
    @Override
    public void onDrag(float axisX, float axisY, float degrees, float offset, int sensitivityX, int sensitivityY, List<Integer> keyCodesMap) {
        // Angles use 90 for up and are split into sectors. Strictly between 60 and 120 is up,
        // between -120 and -60 is down, above 150 or below -150 is left, and between -30 and 30 is
        // right. The inclusive bands 30..60, 120..150, -60..-30 and -150..-120 press two keys. The
        // single-key tests are strict, so exactly 60 gives up-right and exactly 150 gives up-left.
        // An angle that matches no branch, such as NaN, changes nothing.
        CGLog.d(TAG, "onDrag x:" + axisX + " y:" + axisY + " degrees:" + degrees + " offset:"
                + offset + " sensitivityX:" + sensitivityX + " sensitivityY:" + sensitivityY);
        // A null list or one with fewer than four codes returns before any sector test, and the
        // key state stays as it was. For example, a list of three codes sends nothing, and earlier
        // presses stay held until onUp.
        if (keyCodesMap == null || keyCodesMap.size() < 4) {
            CGLog.d(TAG, "keyCodesMap is invalid");
            return;
        }

        /**
         * 上
         * 60 < degrees < 120
         */
        if (degrees > 60 && degrees < 120) {
            // up
            processPressedKeys(keyCodesMap, INDEX_UP);

            /**
             * 下
             * -60 > degrees > -120
             */
        } else if (degrees < -60 && degrees > -120) {
            // down
            processPressedKeys(keyCodesMap, INDEX_DOWN);

            /**
             * 左
             * degrees > 150 或者 degrees < -150 都代表左
             */
        } else if (degrees > 150 || degrees < -150) {
            // left
            processPressedKeys(keyCodesMap, INDEX_LEFT);

            /**
             * 右
             * -30 < degrees < 30
             */
        } else if (degrees < 30 && degrees > -30) {
            // right
            processPressedKeys(keyCodesMap, INDEX_RIGHT);

            /**
             * 右上
             * 30 <= degrees <= 60
             */
        } else if (degrees >= 30 && degrees <= 60) {
            // right & up
            processPressedKeys(keyCodesMap, INDEX_UP, INDEX_RIGHT);

            /**
             * 左上
             * 120 <= degrees <= 150
             */
        } else if (degrees >= 120 && degrees <= 150) {
            // left & up
            processPressedKeys(keyCodesMap, INDEX_UP, INDEX_LEFT);

            /**
             * 右下
             * -60 <= degrees <= -30
             */
        } else if (degrees >= -60 && degrees <= -30) {
            // right & down
            processPressedKeys(keyCodesMap, INDEX_DOWN, INDEX_RIGHT);

            /**
             * 左下
             * -150 <= degrees <= -120
             */
        } else if (degrees >= -150 && degrees <= -120) {
            // left & down
            processPressedKeys(keyCodesMap, INDEX_DOWN, INDEX_LEFT);
        }
    }
}

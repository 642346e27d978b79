/*
 * Translates on-screen mouse button keys into mouse motion events at the current virtual cursor
 * position, read from VirtualMousePosition. MouseKeyType maps each key code to the left, right or
 * middle button. The result is wrapped in a GmCgMotionEvent with action 0 for down or 1 for up and
 * sent through the DcMsgSender. A press also reports its position to the
 * VirtualMouseMovementListener. Codes that map to UNKNOWN send nothing.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl;

import com.tencent.gamematrix.gmcg.api.GmCgInputDeviceSource;
import com.tencent.gamematrix.gmcg.api.GmCgMotionActionType;
import com.tencent.gamematrix.gmcg.api.GmCgMotionButtonType;
import com.tencent.gamematrix.gmcg.api.GmCgMotionEvent;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.event.VirtualMouseMovementListener;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.MouseKeyType;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.KeyEventHandler;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.VirtualMousePosition;

/**
 * 虚拟鼠标按键事件处理器
 */
public class MouseButtonKeyEventHandler implements KeyEventHandler {

    private static final String TAG = MouseButtonKeyEventHandler.class.getSimpleName();

    private final DcMsgSender mDcMsgSender;
    private final VirtualMouseMovementListener mVirtualMouseMovementListener;

    public MouseButtonKeyEventHandler(DcMsgSender dcMsgSender, VirtualMouseMovementListener virtualMouseMovementListener) {
        this.mDcMsgSender = dcMsgSender;
        this.mVirtualMouseMovementListener = virtualMouseMovementListener;
    }

    /**
     * 创建鼠标按键事件
     *
     * @return GmCgMotionEvent
     */
    private GmCgMotionEvent getGmCgMotionEventForMouseButton(float axisX, float axisY, @GmCgMotionButtonType int buttonType, @GmCgMotionActionType int actionType) {
        // Offsets and wheel delta are set to zero, so the event carries only a button change at an
        // absolute position, with no movement.
        return new GmCgMotionEvent.Builder()
                .setDeviceSource(GmCgInputDeviceSource.SOURCE_MOUSE)
                .setMotionAction(actionType)
                .setMotionButtonType(buttonType)
                .setAxisX(axisX)
                .setAxisY(axisY)
                .setOffsetX(0)
                .setOffsetY(0)
                .setWheelDelta(0)
                .build();
    }

    /**
     * 根据鼠标按键类型创建鼠标事件 对应虚拟鼠标左键，鼠标右键 ， 鼠标中间键
     *
     * @return GmCgMotionEvent
     */
    private GmCgMotionEvent getGmCgMotionEventForMouseKey(int keyCode, float axisX, float axisY, @GmCgMotionActionType int actionType) {
        CGLog.d(TAG, "getGmCgMotionEventForMouseKey" + keyCode + "axisX" + axisX + "axisY" + axisY + "actionType" + actionType);
        GmCgMotionEvent gmCgMotionEvent = null;
        MouseKeyType mouseKeyType = MouseKeyType.fromValue(keyCode);

        // Left, right and middle map to button values 1, 2 and 4.
        switch (mouseKeyType) {
            case LEFT_BUTTON:
                gmCgMotionEvent = getGmCgMotionEventForMouseButton(axisX, axisY, 1, actionType);
                break;
            case RIGHT_BUTTON:
                gmCgMotionEvent = getGmCgMotionEventForMouseButton(axisX, axisY, 2, actionType);
                break;
            case MIDDLE_BUTTON:
                gmCgMotionEvent = getGmCgMotionEventForMouseButton(axisX, axisY, 4, actionType);
                break;
            // An unknown key is only logged and the result stays null, so onKeyDown and onKeyUp
            // skip sending.
            case UNKNOWN:
                CGLog.d(TAG, "unknown mouseKey" + keyCode);
        }
        return gmCgMotionEvent;
    }

    /**
     * 触发key按下事件
     *
     * @param keyCode keyCode
     */
    @Override
    public void onKeyDown(int keyCode) {
        CGLog.d(TAG, "onKeyDown" + keyCode);
        // The position is read once and used for both the event and the listener, so both get the
        // same coordinates.
        float axisX = VirtualMousePosition.getX();
        float axisY = VirtualMousePosition.getY();
        GmCgMotionEvent gmCgMotionEvent = getGmCgMotionEventForMouseKey(keyCode, axisX, axisY, 0);
        if (gmCgMotionEvent != null) {
            mDcMsgSender.send(gmCgMotionEvent);
            // Only a press reports the click position to the movement listener; onKeyUp does not
            // call it.
            mVirtualMouseMovementListener.onMove(axisX, axisY);
            // recycle() is called after both the send and the listener call, and the event is not
            // used after it.
            gmCgMotionEvent.recycle();
        }
    }

    /**
     * 触发key抬起事件
     *
     * @param keyCode keyCode
     */
    @Override
    public void onKeyUp(int keyCode) {
        CGLog.d(TAG, "onKeyUp" + keyCode);
        float axisX = VirtualMousePosition.getX();
        float axisY = VirtualMousePosition.getY();
        // The cursor position is read again at release, so a cursor move between press and release
        // shows in the up event's coordinates.
        GmCgMotionEvent gmCgMotionEvent = getGmCgMotionEventForMouseKey(keyCode, axisX, axisY, 1);
        if (gmCgMotionEvent != null) {
            mDcMsgSender.send(gmCgMotionEvent);
            gmCgMotionEvent.recycle();
        }
    }
}

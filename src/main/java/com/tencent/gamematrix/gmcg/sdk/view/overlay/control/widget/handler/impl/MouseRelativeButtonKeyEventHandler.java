/*
 * Maps bound key codes to mouse button press and release events and sends them through the DC
 * message sender. onKeyDown and onKeyUp follow one path: the key code becomes a MouseKeyType, the
 * type picks button value 1, 2 or 4, and a mouse-source event with axis 0,0 and zero offsets is
 * built, sent and recycled. The class reads and keeps no cursor state, so each key event stands
 * alone.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl;

import com.tencent.gamematrix.gmcg.api.GmCgInputDeviceSource;
import com.tencent.gamematrix.gmcg.api.GmCgMotionActionType;
import com.tencent.gamematrix.gmcg.api.GmCgMotionButtonType;
import com.tencent.gamematrix.gmcg.api.GmCgMotionEvent;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.MouseKeyType;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.KeyEventHandler;

public class MouseRelativeButtonKeyEventHandler implements KeyEventHandler {

    private static final String TAG = "MouseRelativeButtonKeyEventHandler";

    private final DcMsgSender mDcMsgSender;

    public MouseRelativeButtonKeyEventHandler(DcMsgSender dcMsgSender) {
        mDcMsgSender = dcMsgSender;
    }

    private GmCgMotionEvent getGmCgMotionEventForMouseButton(float axisX, float axisY
            , @GmCgMotionButtonType int motionButtonType, @GmCgMotionActionType int action) {
        // 设置 GmCgMotionEvent 数据
        return new GmCgMotionEvent.Builder()
                // Android 传 GmCgInputDeviceSource.SOURCE_MOUSE 到 PC.
                .setDeviceSource(GmCgInputDeviceSource.SOURCE_MOUSE)
                .setMotionAction(action)
                .setMotionButtonType(motionButtonType)
                .setAxisX(axisX)
                .setAxisY(axisY)
                // 没有 OffsetX, OffsetY
                .setOffsetX(0.0f)
                .setOffsetY(0.0f)
                .setWheelDelta(0)
                .build();
    }

    /**
     * Returns null for UNKNOWN and for any type the switch does not list, so callers must check
     * the result before sending.
     */
    private GmCgMotionEvent getGmCgMotionEventForMouseKey(int mouseKey, float axisX, float axisY,
                                                          @GmCgMotionActionType int action) {
        CGLog.d(TAG, "getGmCgMotionEventForMouseKey" + mouseKey + "axisX" + axisX + "axisY" + axisY + "actionType" + action);
        MouseKeyType mouseKeyType = MouseKeyType.fromValue(mouseKey);
        GmCgMotionEvent event = null;
        switch (mouseKeyType) {
            case LEFT_BUTTON:
                // 左键的值为 1
                event = getGmCgMotionEventForMouseButton(axisX, axisY, 1, action);
                break;
            case RIGHT_BUTTON:
                // 右键的值为 2
                event = getGmCgMotionEventForMouseButton(axisX, axisY, 2, action);
                break;
            case MIDDLE_BUTTON:
                // 中键的值为 4
                event = getGmCgMotionEventForMouseButton(axisX, axisY, 4, action);
                break;
            // UNKNOWN only logs and leaves event null; the switch has no default, so any other
            // value also ends with null.
            case UNKNOWN:
                CGLog.d(TAG, "unknown mouseKey" + mouseKey);
        }
        return event;
    }


    @Override
    public void onKeyDown(int keyCode) {
        CGLog.d(TAG, "onKeyDown" + keyCode);
        // The press uses position 0,0 and action 0, and a key that maps to no button sends
        // nothing.
        GmCgMotionEvent event = getGmCgMotionEventForMouseKey(keyCode, 0, 0, 0);
        if (event != null) {
            // 发送 dc
            mDcMsgSender.send(event);
            // 必须要回收
            event.recycle();
        }
    }

    @Override
    public void onKeyUp(int keyCode) {
        CGLog.d(TAG, "onKeyUp" + keyCode);
        // The release mirrors onKeyDown but uses action 1, so a press and a release of the same
        // key carry the same button value.
        GmCgMotionEvent event = getGmCgMotionEventForMouseKey(keyCode, 0, 0, 1);
        if (event != null) {
            // 发送 dc
            mDcMsgSender.send(event);
            // 必须要回收
            event.recycle();
        }
    }


}

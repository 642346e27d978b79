/*
 * Sends relative mouse moves from joystick drags. Each onDrag scales the stick reading into an
 * integer step and sends it as the offset of a mouse-source move event whose position is 0,0.
 * Unlike the absolute handler, it neither reads nor updates VirtualMousePosition and notifies no
 * listener, so each drag event stands alone. The lifecycle callbacks only pass this handler to
 * ViewEventHelper.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl;

import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.api.GmCgInputDeviceSource;
import com.tencent.gamematrix.gmcg.api.GmCgMotionEvent;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.JoystickEventHandler;

import java.util.List;

import helper.ViewEventHelper;

public class MouseRelativeMoveJoystickEventHandler implements JoystickEventHandler {

    private static final String TAG = "MouseRelativeMoveJoystickEventHandler";

    private final DcMsgSender mDcMsgSender;

    public MouseRelativeMoveJoystickEventHandler(DcMsgSender dcMsgSender) {
        mDcMsgSender = dcMsgSender;
    }

    private GmCgMotionEvent getGmCgMotionEventForMouseMove(float axisX, float axisY
            , float offsetX, float offsetY) {
        // 设置 GmCgMotionEvent 数据
        return new GmCgMotionEvent.Builder()
                // Android 传 GmCgInputDeviceSource.SOURCE_MOUSE 到 PC.
                .setDeviceSource(GmCgInputDeviceSource.SOURCE_MOUSE)
                // move 事件
                .setMotionAction(MotionEvent.ACTION_MOVE)
                .setMotionButtonType(0)
                .setAxisX(axisX)
                .setAxisY(axisY)
                // 相对位移
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .setWheelDelta(0)
                .build();
    }

    @Override
    public final void onAttachedToWindow() {
        ViewEventHelper.attach(this);
    }

    @Override
    public final void onDown() {
        ViewEventHelper.press(this);
    }

    @Override
    public void onDrag(float mappedX, float mappedY, float sliderAngle, float offsetRatio,
                       int sensitivityX, int sensitivityY, List<Integer> boundKeys) {
        CGLog.d(TAG, "onDrag: x=" + mappedX + ", y=" + mappedY
                + ", degrees=" + sliderAngle + ", offset=" + offsetRatio
                + ", sensitivityX=" + sensitivityX
                + ", sensitivityY=" + sensitivityY);
        float ratio = Math.abs(offsetRatio);
        // Uses the same scaling as the absolute handler, with sensitivity 100 when it is not
        // positive and truncation toward zero; e.g. mappedY -0.8, offsetRatio 0.5 and sensitivityY
        // 50 give -20.
        int dragDeltaX = (int) (mappedX * ratio * (sensitivityX > 0 ? sensitivityX : 100));
        int dragDeltaY = (int) (ratio * mappedY * (sensitivityY > 0 ? sensitivityY : 100));
        // REL 模式, axisX, axisY 传 0
        GmCgMotionEvent event = getGmCgMotionEventForMouseMove(0, 0, dragDeltaX, dragDeltaY);

        // The event is recycled right after sending and is not used after that.
        mDcMsgSender.send(event);

        event.recycle();
    }

    @Override
    public final void onUp() {
        ViewEventHelper.release(this);
    }
}

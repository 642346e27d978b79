/*
 * Turns joystick drags into absolute mouse moves. Each onDrag scales the stick reading into a
 * pixel step and adds it to the cursor position kept in the static VirtualMousePosition. It then
 * sends a mouse-source move event that carries both the new position and the step actually
 * applied, and reports that position to the movement listener. The position is shared state, so
 * any other handler that reads VirtualMousePosition sees the cursor that this class moved.
 * onAttachedToWindow, onDown and onUp only pass this handler to ViewEventHelper.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl;

import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.api.GmCgInputDeviceSource;
import com.tencent.gamematrix.gmcg.api.GmCgMotionEvent;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.event.VirtualMouseMovementListener;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.JoystickEventHandler;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.VirtualMousePosition;

import java.util.List;

import helper.ViewEventHelper;

public class MouseMoveJoystickEventHandler implements JoystickEventHandler {

    private static final String TAG = "MouseMoveJoystickEventHandler";

    /**
     * Both collaborators are used on every drag and must be non-null by then, because onDrag calls
     * each of them without a check.
     */
    private final DcMsgSender mDcMsgSender;
    private final VirtualMouseMovementListener mVirtualMouseMovementListener;

    public MouseMoveJoystickEventHandler(DcMsgSender dcMsgSender, VirtualMouseMovementListener virtualMouseMovementListener) {
        mDcMsgSender = dcMsgSender;
        mVirtualMouseMovementListener = virtualMouseMovementListener;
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
                // ABS 模式, axisX, axisY 传虚拟鼠标坐标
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
        int lastX = VirtualMousePosition.getX();
        int lastY = VirtualMousePosition.getY();

        // The step is the stick value times the absolute offset ratio times the sensitivity, with
        // 100 used when sensitivity is zero or negative; e.g. mappedX 0.5, offsetRatio -0.4 and
        // sensitivityX 0 give 0.5 * 0.4 * 100 = 20.
        float stickDeltaX = mappedX * ratio * (sensitivityX > 0 ? sensitivityX : 100);
        float stickDeltaY = ratio * mappedY * (sensitivityY > 0 ? sensitivityY : 100);

        // The int cast truncates toward zero, so 1.65 becomes 1 and -1.65 becomes -1, and a
        // reading that scales to less than one pixel moves nothing.
        int dragDeltaX = (int) stickDeltaX;
        int dragDeltaY = (int) stickDeltaY;
        int newX = lastX + dragDeltaX;
        int newY = lastY + dragDeltaY;

        VirtualMousePosition.setX(newX);
        VirtualMousePosition.setY(newY);

        // 重新读取, 位置可能已被调整
        int currentX = VirtualMousePosition.getX();
        int currentY = VirtualMousePosition.getY();

        // The offsets come from the re-read position rather than from dragDeltaX/Y, so the sent
        // offset matches how far the cursor really moved; with lastX 100 and a step of 20 that the
        // setter keeps, deltaX is 20.
        int deltaX = currentX - lastX;
        int deltaY = currentY - lastY;

        GmCgMotionEvent event = getGmCgMotionEventForMouseMove(currentX, currentY, deltaX, deltaY);

        mDcMsgSender.send(event);
        mVirtualMouseMovementListener.onMove(currentX, currentY);

        // Recycling comes after the send, and the event is not touched again after this line.
        event.recycle();
    }

    @Override
    public final void onUp() {
        ViewEventHelper.release(this);
    }
}

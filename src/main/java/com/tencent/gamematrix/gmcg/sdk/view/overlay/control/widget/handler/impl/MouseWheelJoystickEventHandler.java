/*
 * Turns joystick drags into mouse wheel scrolls at the current virtual cursor position. Each
 * onDrag reads VirtualMousePosition, which other handlers move, and sends one scroll event of a
 * fixed size whose sign depends only on the vertical stick reading. It then reports the unchanged
 * position to the movement listener. The horizontal reading, the offset ratio and the
 * sensitivities only reach the log. The lifecycle callbacks only pass this handler to
 * ViewEventHelper.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl;

import com.tencent.gamematrix.gmcg.api.GmCgInputDeviceSource;
import com.tencent.gamematrix.gmcg.api.GmCgMotionEvent;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.event.VirtualMouseMovementListener;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.JoystickEventHandler;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.VirtualMousePosition;

import java.util.List;

import helper.ViewEventHelper;

public class MouseWheelJoystickEventHandler implements JoystickEventHandler {

    private static final String TAG = "MouseWheelJoystickEventHandler";

    private final DcMsgSender mDcMsgSender;
    private final VirtualMouseMovementListener mVirtualMouseMovementListener;
    /**
     * The fixed scroll step sent on every drag event; the constructor sets it to 2 and it never
     * changes.
     */
    private final int mWheelDelta;

    public MouseWheelJoystickEventHandler(DcMsgSender dcMsgSender, VirtualMouseMovementListener virtualMouseMovementListener) {
        mWheelDelta = 2;
        mDcMsgSender = dcMsgSender;
        mVirtualMouseMovementListener = virtualMouseMovementListener;
    }

    private GmCgMotionEvent getGmCgMotionEventMouseScroll(float axisX, float axisY, int wheelDelta) {
        // 设置 GmCgMotionEvent 数据
        return new GmCgMotionEvent.Builder()
                // Android 传 GmCgInputDeviceSource.SOURCE_MOUSE 到 PC.
                .setDeviceSource(GmCgInputDeviceSource.SOURCE_MOUSE)
                // 滚轮事件
                .setMotionAction(8)
                .setMotionButtonType(0)
                // axisX, axisY 传虚拟鼠标坐标
                .setAxisX(axisX)
                .setAxisY(axisY)
                // 没有 OffsetX, OffsetY
                .setOffsetX(0.0f)
                .setOffsetY(0.0f)
                // WHEEL 滚动值
                .setWheelDelta(wheelDelta)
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
        int lastX = VirtualMousePosition.getX();
        int lastY = VirtualMousePosition.getY();

        // Scrolling does not move the cursor, so the new position equals the last one and nothing
        // is written back to VirtualMousePosition.
        int newX = lastX;
        int newY = lastY;

        // A mappedY above zero sends -2, and zero or below sends +2, so a centred stick still
        // scrolls by +2 each time onDrag fires.
        GmCgMotionEvent event = getGmCgMotionEventMouseScroll(newX, newY, mappedY > 0 ? -mWheelDelta : mWheelDelta);

        mDcMsgSender.send(event);
        // The listener is called with the unchanged position on every scroll, before the event is
        // recycled.
        mVirtualMouseMovementListener.onMove(newX, newY);

        event.recycle();
    }

    @Override
    public final void onUp() {
        ViewEventHelper.release(this);
    }
}

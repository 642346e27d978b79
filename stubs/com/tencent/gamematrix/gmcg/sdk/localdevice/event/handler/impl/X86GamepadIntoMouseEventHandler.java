// Stand-in for the Tencent cloud-game SDK's gamepad-as-mouse handler
// (com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl.X86GamepadIntoMouseEventHandler): on a PC game the
// left stick moves a cursor kept inside the render size, A presses the left mouse button and B the right one;
// each change goes out as a mouse event.
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.api.GmCgInputDeviceSource;
import com.tencent.gamematrix.gmcg.api.GmCgMotionEvent;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.event.VirtualMouseMovementListener;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.HandlerResult;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.KeyEventHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.MotionEventHandler;

public final class X86GamepadIntoMouseEventHandler implements KeyEventHandler, MotionEventHandler {
    /** Pixels the cursor moves for a full stick push. */
    private static final float SPEED = 20f;
    private static X86GamepadIntoMouseEventHandler instance;
    private final int renderWidth;
    private final int renderHeight;
    private final DcMsgSender sender;
    private final VirtualMouseMovementListener listener;
    private float x;
    private float y;

    private X86GamepadIntoMouseEventHandler(int renderWidth, int renderHeight, DcMsgSender sender,
            VirtualMouseMovementListener listener) {
        this.renderWidth = renderWidth;
        this.renderHeight = renderHeight;
        this.sender = sender;
        this.listener = listener;
        this.x = renderWidth / 2f;
        this.y = renderHeight / 2f;
    }

    /** One handler a render size: a new size gets a new cursor in the middle. */
    public static synchronized X86GamepadIntoMouseEventHandler getInstance(int renderWidth, int renderHeight,
            DcMsgSender sender, VirtualMouseMovementListener listener) {
        if (instance == null || instance.renderWidth != renderWidth || instance.renderHeight != renderHeight
                || instance.sender != sender) {
            instance = new X86GamepadIntoMouseEventHandler(renderWidth, renderHeight, sender, listener);
        }
        return instance;
    }

    private void send(int action, int button, float dx, float dy) {
        sender.send(new GmCgMotionEvent.Builder()
                .setDeviceSource(GmCgInputDeviceSource.SOURCE_MOUSE)
                .setMotionAction(action)
                .setMotionButtonType(button)
                .setAxisX(x)
                .setAxisY(y)
                .setOffsetX(dx)
                .setOffsetY(dy)
                .setWheelDelta(0)
                .build());
    }

    private static int button(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_BUTTON_A ? 1 : keyCode == KeyEvent.KEYCODE_BUTTON_B ? 2 : 0;
    }

    /** A or B pressed or released as the left or right mouse button; other keys are left to the next handler. */
    private HandlerResult click(int keyCode, int action) {
        int button = button(keyCode);
        if (button == 0) {
            return HandlerResult.NOT_HANDLED;
        }
        send(action, button, 0, 0);
        return HandlerResult.HANDLED_SUCCESS;
    }

    @Override
    public HandlerResult onKeyDown(int keyCode, KeyEvent event) {
        return click(keyCode, MotionEvent.ACTION_DOWN);
    }

    @Override
    public HandlerResult onKeyUp(int keyCode, KeyEvent event) {
        return click(keyCode, MotionEvent.ACTION_UP);
    }

    @Override
    public HandlerResult onMotionEvent(MotionEvent event, int from) {
        float dx = event.getAxisValue(MotionEvent.AXIS_X) * SPEED;
        float dy = event.getAxisValue(MotionEvent.AXIS_Y) * SPEED;
        if (dx == 0 && dy == 0) {
            return HandlerResult.NOT_HANDLED;
        }
        float nx = Math.max(0, Math.min(x + dx, renderWidth));
        float ny = Math.max(0, Math.min(y + dy, renderHeight));
        dx = nx - x;
        dy = ny - y;
        x = nx;
        y = ny;
        send(MotionEvent.ACTION_MOVE, 0, dx, dy);
        listener.onMove(x, y);
        return HandlerResult.HANDLED_SUCCESS;
    }
}

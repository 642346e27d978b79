/*
 * Packs game-pad input into byte buffers. Key events are written by hand into a fixed 21-byte
 * little-endian layout. Joystick motion is converted through the xfcg GamepadMotionEvent and
 * GamePadEventHelper classes. Both methods return null when they have no usable event.
 */
package com.tencent.gamematrix.gmcg.sdk.utils;

import com.tencent.gamematrix.gmcg.api.GmCgKeyEvent;
import com.tencent.gamematrix.gmcg.api.GmCgMotionEvent;
import com.tencent.gamematrix.xfcg.api.gamepad.GamepadMotionEvent;
import com.tencent.gamematrix.xfcg.api.gamepad.utils.GamePadEventHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GmCgGamePadEventHelper {
    public static ByteBuffer getGamePadKeyEvent(GmCgKeyEvent gmCgKeyEvent, boolean isVirtual) {
        // A key code of -1 is treated like a missing event and yields null.
        if (gmCgKeyEvent != null && gmCgKeyEvent.getKeyCode() != -1) {
            // Offsets: a marker byte at 0 chosen by isVirtual, ints at 1, 11 and 15, and shorts at
            // 5, 7, 9 and 19. The last short ends at byte 21. Absolute puts leave the position at
            // 0, so the buffer is returned ready to read from the start.
            ByteBuffer byteBuffer = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN);
            if (isVirtual) {
                byteBuffer.put(0, (byte) 111);
            } else {
                byteBuffer.put(0, (byte) 93);
            }
            byteBuffer.putInt(1, 16);
            byteBuffer.putShort(5, (short) 257);
            byteBuffer.putShort(7, (short) 3);
            // The device id and, below, the key action are cast to short, which keeps only their
            // low 16 bits.
            byteBuffer.putShort(9, (short) gmCgKeyEvent.getDeviceId());
            byteBuffer.putInt(11, gmCgKeyEvent.getSource());
            byteBuffer.putInt(15, gmCgKeyEvent.getKeyCode());
            byteBuffer.putShort(19, (short) gmCgKeyEvent.getKeyAction());
            return byteBuffer;
        }
        return null;
    }

    public static ByteBuffer getJoyStickMotionEvent(GmCgMotionEvent gmMotionEvent) {
        if (gmMotionEvent == null) {
            return null;
        }
        // The device id is passed twice, once into the motion event and once to the helper,
        // together with the constant true.
        return GamePadEventHelper.getGamepadMotionEvent(
                new GamepadMotionEvent().processVirtualMotionEvent(gmMotionEvent.getAxisX(),
                        gmMotionEvent.getAxisY(), gmMotionEvent.getAxisZ(),
                        gmMotionEvent.getAxisRZ(), gmMotionEvent.getDeviceId(),
                        gmMotionEvent.getSource()), gmMotionEvent.getDeviceId(), true);
    }

    private static final int MOTION_DEVICEID = 1;
    private static final int MOTION_VALUE = 3;
    private static final int MOTION_SOURCE = 178;
}

// Stand-in for the hmcp SDK's input device helper (com.privilin.hmcp.utils.InputDeviceUtil): which kind of
// device a key event came from, read from the event's source bits.
package com.privilin.hmcp.utils;

import android.view.InputDevice;
import android.view.KeyEvent;

public final class InputDeviceUtil {
    private InputDeviceUtil() {
    }

    /** A D-pad remote (TV or pad remote): the event comes from a D-pad and the key is no gamepad button. */
    public static boolean isRemoteControlDevice(int keyCode, KeyEvent event) {
        return event != null && hasSource(event.getSource(), InputDevice.SOURCE_DPAD)
                && !KeyEvent.isGamepadButton(keyCode);
    }

    /** A keyboard or a mouse. */
    public static boolean isMouseOrKeyboardDevice(int keyCode, KeyEvent event) {
        if (event == null) {
            return false;
        }
        int source = event.getSource();
        return hasSource(source, InputDevice.SOURCE_KEYBOARD) || hasSource(source, InputDevice.SOURCE_MOUSE);
    }

    private static boolean hasSource(int source, int wanted) {
        return (source & wanted) == wanted;
    }
}

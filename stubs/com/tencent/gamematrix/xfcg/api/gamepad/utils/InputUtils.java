// Stand-in for the Tencent RTC SDK's input helper (com.tencent.gamematrix.xfcg.api.gamepad.utils.InputUtils): whether a
// key is one a TV remote sends (the direction pad and its centre), which the SDK copy sends as direction-pad input.
package com.tencent.gamematrix.xfcg.api.gamepad.utils;

import android.view.KeyEvent;

public final class InputUtils {
    private InputUtils() {
    }

    public static boolean isTvKeyCode(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
            default:
                return false;
        }
    }
}

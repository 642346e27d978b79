// Stand-in for the hmcp SDK's key map (com.privilin.hmcp.utils.KeyMapUtil), written from its callers: Android
// key codes to the pass-through key codes the cloud PC takes in "keyDown:"/"keyUp:" messages and key mappings,
// which are the InputOP numbers (Windows virtual-key codes: Win 91, space 32) of HmInputDeviceManager's keyboard
// table, and back; 0 for none.
package com.privilin.hmcp.utils;

import android.util.SparseIntArray;
import android.view.KeyEvent;

import com.privilin.hmcp.proto.GSSDK;

public final class KeyMapUtil {
    private static final SparseIntArray PASS_TO_ANDROID = new SparseIntArray();

    static {
        for (int keyCode = 1; keyCode <= KeyEvent.getMaxKeyCode(); keyCode++) {
            int passKey = androidKeyCode2PASSKey(keyCode);
            // The keyboard key keeps the way back, not the remote keys the table also maps (back as Esc, d-pad
            // centre as Return, the window key as Win).
            boolean alias = keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_WINDOW;
            if (passKey != 0 && !alias && PASS_TO_ANDROID.indexOfKey(passKey) < 0) {
                PASS_TO_ANDROID.put(passKey, keyCode);
            }
        }
    }

    private KeyMapUtil() {
    }

    public static int androidKeyCode2PASSKey(int androidKeyCode) {
        GSSDK.OneInputOPData.InputOP op = HmInputDeviceManager.getRealInputOp(androidKeyCode);
        return op == null ? 0 : op.getNumber();
    }

    public static int passKey2AndroidKeyCode(int passKey) {
        return PASS_TO_ANDROID.get(passKey, 0);
    }

    /**
     * Keys that Android itself acts on (back, menu, focus moves and clicks): once sent to the cloud PC they are
     * consumed, so the app does not also handle them.
     */
    public static boolean isNeedInternalConsume(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_TAB:
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_MOVE_HOME:
            case KeyEvent.KEYCODE_MOVE_END:
                return true;
            default:
                return false;
        }
    }
}

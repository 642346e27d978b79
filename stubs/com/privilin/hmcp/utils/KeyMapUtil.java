// Stand-in for the hmcp SDK's key map (com.privilin.hmcp.utils.KeyMapUtil), written from its callers: Android
// key codes to the pass-through key codes the cloud PC takes in "keyDown:"/"keyUp:" messages and key mappings,
// which are Windows virtual-key codes (the SDK's InputOP numbers: Win 91, space 32), and back; 0 for none.
package com.privilin.hmcp.utils;

import android.util.SparseIntArray;
import android.view.KeyEvent;

public final class KeyMapUtil {
    private static final SparseIntArray ANDROID_TO_PASS = new SparseIntArray();
    private static final SparseIntArray PASS_TO_ANDROID = new SparseIntArray();

    static {
        for (int i = 0; i < 26; i++) {
            put(KeyEvent.KEYCODE_A + i, 0x41 + i);
        }
        for (int i = 0; i < 10; i++) {
            put(KeyEvent.KEYCODE_0 + i, 0x30 + i);
            put(KeyEvent.KEYCODE_NUMPAD_0 + i, 0x60 + i);
        }
        for (int i = 0; i < 12; i++) {
            put(KeyEvent.KEYCODE_F1 + i, 0x70 + i);
        }
        put(KeyEvent.KEYCODE_ESCAPE, 0x1B);
        put(KeyEvent.KEYCODE_BACK, 0x1B);
        put(KeyEvent.KEYCODE_ENTER, 0x0D);
        put(KeyEvent.KEYCODE_NUMPAD_ENTER, 0x0D);
        put(KeyEvent.KEYCODE_DPAD_CENTER, 0x0D);
        put(KeyEvent.KEYCODE_DEL, 0x08);
        put(KeyEvent.KEYCODE_FORWARD_DEL, 0x2E);
        put(KeyEvent.KEYCODE_TAB, 0x09);
        put(KeyEvent.KEYCODE_SPACE, 0x20);
        put(KeyEvent.KEYCODE_SHIFT_LEFT, 0xA0);
        put(KeyEvent.KEYCODE_SHIFT_RIGHT, 0xA1);
        put(KeyEvent.KEYCODE_CTRL_LEFT, 0xA2);
        put(KeyEvent.KEYCODE_CTRL_RIGHT, 0xA3);
        put(KeyEvent.KEYCODE_ALT_LEFT, 0xA4);
        put(KeyEvent.KEYCODE_ALT_RIGHT, 0xA5);
        put(KeyEvent.KEYCODE_META_LEFT, 0x5B);
        put(KeyEvent.KEYCODE_META_RIGHT, 0x5C);
        put(KeyEvent.KEYCODE_MENU, 0x5D);
        put(KeyEvent.KEYCODE_DPAD_LEFT, 0x25);
        put(KeyEvent.KEYCODE_DPAD_UP, 0x26);
        put(KeyEvent.KEYCODE_DPAD_RIGHT, 0x27);
        put(KeyEvent.KEYCODE_DPAD_DOWN, 0x28);
        put(KeyEvent.KEYCODE_PAGE_UP, 0x21);
        put(KeyEvent.KEYCODE_PAGE_DOWN, 0x22);
        put(KeyEvent.KEYCODE_MOVE_END, 0x23);
        put(KeyEvent.KEYCODE_MOVE_HOME, 0x24);
        put(KeyEvent.KEYCODE_INSERT, 0x2D);
        put(KeyEvent.KEYCODE_CAPS_LOCK, 0x14);
        put(KeyEvent.KEYCODE_NUM_LOCK, 0x90);
        put(KeyEvent.KEYCODE_SCROLL_LOCK, 0x91);
        put(KeyEvent.KEYCODE_SYSRQ, 0x2C);
        put(KeyEvent.KEYCODE_BREAK, 0x13);
        put(KeyEvent.KEYCODE_NUMPAD_MULTIPLY, 0x6A);
        put(KeyEvent.KEYCODE_NUMPAD_ADD, 0x6B);
        put(KeyEvent.KEYCODE_NUMPAD_SUBTRACT, 0x6D);
        put(KeyEvent.KEYCODE_NUMPAD_DOT, 0x6E);
        put(KeyEvent.KEYCODE_NUMPAD_DIVIDE, 0x6F);
        put(KeyEvent.KEYCODE_SEMICOLON, 0xBA);
        put(KeyEvent.KEYCODE_EQUALS, 0xBB);
        put(KeyEvent.KEYCODE_COMMA, 0xBC);
        put(KeyEvent.KEYCODE_MINUS, 0xBD);
        put(KeyEvent.KEYCODE_PERIOD, 0xBE);
        put(KeyEvent.KEYCODE_SLASH, 0xBF);
        put(KeyEvent.KEYCODE_GRAVE, 0xC0);
        put(KeyEvent.KEYCODE_LEFT_BRACKET, 0xDB);
        put(KeyEvent.KEYCODE_BACKSLASH, 0xDC);
        put(KeyEvent.KEYCODE_RIGHT_BRACKET, 0xDD);
        put(KeyEvent.KEYCODE_APOSTROPHE, 0xDE);
    }

    private KeyMapUtil() {
    }

    /** The first Android key code listed for a pass key keeps the way back. */
    private static void put(int androidKeyCode, int passKey) {
        ANDROID_TO_PASS.put(androidKeyCode, passKey);
        if (PASS_TO_ANDROID.indexOfKey(passKey) < 0) {
            PASS_TO_ANDROID.put(passKey, androidKeyCode);
        }
    }

    public static int androidKeyCode2PASSKey(int androidKeyCode) {
        return ANDROID_TO_PASS.get(androidKeyCode, 0);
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

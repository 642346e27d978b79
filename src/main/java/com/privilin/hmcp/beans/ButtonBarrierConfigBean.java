/*
 * Looks up the barrier configured for a key event in a map of per-category barrier lists.
 * findButtonBarrier first searches the joy-to-mouse list (only when that mode is on) and then the
 * GLOBAL list. Only if neither matches does it pick one device list: remote control (DPAD_KEY),
 * gamepad (JOY_KEY), or mouse/keyboard, where the event source decides between MOUSE_KEY and
 * KEYBOARD_KEY. This order means a GLOBAL entry always overrides a device-specific entry for the
 * same key code.
 */
package com.privilin.hmcp.beans;

import android.view.InputDevice;
import android.view.KeyEvent;

import com.privilin.hmcp.utils.InputDeviceUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 注意关注每种类型的解析方式
 */
public class ButtonBarrierConfigBean {

    /**
     * The map is keyed by the enum constant itself and getSourceType is never consulted here, so
     * the numbers only matter to outside callers. GLOBAL and JOY_TO_MOUSE_KEY carry small
     * placeholder values rather than InputDevice source masks.
     */
    public enum BarrierKeyType {
        GLOBAL(0),
        JOY_TO_MOUSE_KEY(1), // 特殊，手柄号冒用
        JOY_KEY(InputDevice.SOURCE_JOYSTICK),
        DPAD_KEY(InputDevice.SOURCE_DPAD | InputDevice.SOURCE_CLASS_BUTTON),
        KEYBOARD_KEY(InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_CLASS_BUTTON),
        MOUSE_KEY(InputDevice.SOURCE_MOUSE);
        private int type;

        BarrierKeyType(int type) {
            this.type = type;
        }

        public int getSourceType() {
            return type;
        }
    }

    /**
     * A null or empty map, or a missing or empty list for a category, makes every lookup in that
     * category return null rather than throw.
     */
    public HashMap<BarrierKeyType, List<ButtonBarrier>> buttonBarriers;

    public ButtonBarrier findButtonBarrier(KeyEvent keyEvent, boolean isJoyToMouse) {
        if (null == keyEvent || null == buttonBarriers || buttonBarriers.isEmpty()) {
            return null;
        }
        // 优先从mouseToJoy中查找
        ButtonBarrier buttonBarrier;
        // Example: with isJoyToMouse true and keyCode 96 present in both the JOY_TO_MOUSE_KEY and
        // GLOBAL lists, the JOY_TO_MOUSE_KEY entry is returned. With isJoyToMouse false, only the
        // GLOBAL entry can match at this step.
        if (isJoyToMouse) {
            // 先从mouseToJoy中查找，再从global中查找
            buttonBarrier = findJoyToMouseOrFallback(keyEvent.getKeyCode());
        } else {
            // 直接从global中查找
            buttonBarrier = findButtonInList(BarrierKeyType.GLOBAL, keyEvent.getKeyCode());
        }
        // A hit here ends the search before the device checks below, which is what lets global
        // entries override device-specific ones.
        if (buttonBarrier != null) {
            return buttonBarrier;
        }
        // pam / tv
        if (InputDeviceUtil.isRemoteControlDevice(keyEvent.getKeyCode(), keyEvent)) {
            // This branch is tested first, so a key that InputDeviceUtil treats as a
            // remote-control key is looked up only in DPAD_KEY, even if it is also a gamepad
            // button.
            return findButtonInList(BarrierKeyType.DPAD_KEY, keyEvent.getKeyCode());
        } else if (KeyEvent.isGamepadButton(keyEvent.getKeyCode())) { // joy
            return findButtonInList(BarrierKeyType.JOY_KEY, keyEvent.getKeyCode());
        } else if (InputDeviceUtil.isMouseOrKeyboardDevice(keyEvent.getKeyCode(), keyEvent)) { // keyboard or mouse
            // 指针设备 标识为自定义的mouse=8194
            if (keyEvent.getSource() == 0x2002) {
                // The source is compared with == against 8194 (0x2002), the same value MOUSE_KEY
                // is built from. A source with any extra bits set therefore falls through to the
                // KEYBOARD_KEY list.
                return findButtonInList(BarrierKeyType.MOUSE_KEY, keyEvent.getKeyCode());
            }
            return findButtonInList(BarrierKeyType.KEYBOARD_KEY, keyEvent.getKeyCode());
        }
        // A key that fits none of the device categories gets no barrier.
        return null;
    }

    /**
     * 逐个遍历，效率应该没有问题，list数组一般不会很大
     */
    private ButtonBarrier findButtonInList(BarrierKeyType type, int keyCode) {
        // Repeats the whole-map null check so the method also stands on its own when called from
        // findJoyToMouseOrFallback.
        if (buttonBarriers == null || buttonBarriers.isEmpty()) {
            return null;
        }
        // The local list shadows the field of the same name; this.buttonBarriers is the map.
        List<ButtonBarrier> buttonBarriers = this.buttonBarriers.get(type);
        if (buttonBarriers == null || buttonBarriers.isEmpty()) {
            return null;
        }
        // Linear scan that returns the first match in list order, so with duplicate key codes the
        // earlier entry wins. Null entries are skipped.
        for (int i = 0; i < buttonBarriers.size(); i++) {
            ButtonBarrier buttonBarrier = buttonBarriers.get(i);
            if (buttonBarrier != null && buttonBarrier.keyCode == keyCode) {
                return buttonBarrier;
            }
        }
        return null;
    }

    private ButtonBarrier findJoyToMouseOrFallback(int keyCode) {
        ButtonBarrier joyToMouseKey = findButtonInList(BarrierKeyType.JOY_TO_MOUSE_KEY, keyCode);
        if (joyToMouseKey != null) {
            return joyToMouseKey;
        }
        return findButtonInList(BarrierKeyType.GLOBAL, keyCode);
    }
}

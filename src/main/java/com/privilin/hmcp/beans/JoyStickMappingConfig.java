/*
 * Holds a gamepad mapping parsed from JSON and answers reverse lookups over it: which gamepad
 * control a keyboard key or mouse button drives, and which stick takes mouse movement. The public
 * fields mirror the JSON keys, so fastjson's JSON.parseObject fills them directly, as main does
 * with a sample document. findJoystickControlByKeyboard and findJoystickControlByMouse only read
 * those fields, walking the private finders in a fixed order and returning the first match as a
 * string. sortMouseRefreshRatesByIntervalAsc is the only method that changes state, reordering
 * MOUSE_REFRESH_RATES in place.
 */
package com.privilin.hmcp.beans;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.utils.LogUtils;

import java.io.PrintStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * JoyStick Mapping Config Bean
 *
 */
public class JoyStickMappingConfig {
    /**
     * Log tag passed to LogUtils by the public lookup methods.
     */
    private static String TAG = JoyStickMappingConfig.class.getSimpleName();
    // region===================== 手柄根节点固定字段 =====================
    public ButtonConfig A;
    public ButtonConfig B;
    public ButtonConfig X;
    public ButtonConfig Y;
    public ButtonConfig LB;
    public ButtonConfig RB;
    public ButtonConfig LT;
    public ButtonConfig RT;
    public ButtonConfig BACK;
    public ButtonConfig START;
    public ButtonConfig LS;
    public ButtonConfig RS;

    /**
     * DPAD and the two sticks, like the twelve button fields above, stay null when their JSON key
     * is missing, and every finder checks for null before reading them.
     */
    public DpadConfig DPAD;
    public StickConfig LEFT_STICK;
    public StickConfig RIGHT_STICK;

    /**
     * Kept in the order the JSON gives until sortMouseRefreshRatesByIntervalAsc reorders it by
     * interval.
     */
    public List<MouseRefreshRate> MOUSE_REFRESH_RATES;
    // endregion

    // region===================== Button 配置类（A/B/X/Y/LB/RB/LT/RT/BACK/START/LS/RS） =====================
    public static class ButtonConfig {
        public Integer inputOp;
        public Integer value;
        /**
         * Several keys may map to one button; the keyboard finder compares each entry with equals,
         * so key names are case-sensitive.
         */
        public List<String> keyboardKey; // 键盘按键列表
        /**
         * For buttons only mouse.button is read, and a button without a mouse object is skipped by
         * the mouse finder.
         */
        public MouseConfig mouse;      // 鼠标配置
    }
    // endregion

    // region===================== DPAD 配置类 =====================
    public static class DpadConfig {
        public Integer inputOp;        // Dpad 无 value，仅保留 inputOp
        /**
         * The map keys are returned as-is by findJoyStickDpadByKeyboardKey, so a key listed under
         * "UP" yields "UP".
         */
        public Map<String, DirectionConfig> keyboard; // key: UP/DOWN/LEFT/RIGHT
    }
    // endregion

    // region===================== Stick 配置类（LEFT_STICK/RIGHT_STICK） =====================
    public static class StickConfig {
        public InputOpConfig inputOp;             // { x, y }
        /**
         * Same map shape as DPAD; the matching key is appended after "LEFT_STICK:" or
         * "RIGHT_STICK:".
         */
        public Map<String, DirectionConfig> keyboard; // key: UP/DOWN/LEFT/RIGHT
        /**
         * mouse.enabled drives getStickEnabled, and mouse.button drives
         * findJoyStickStickByMouseButton.
         */
        public MouseConfig mouse;                 // 鼠标配置
    }
    // endregion

    // region===================== 方向配置类（Dpad/Stick 通用） =====================
    public static class DirectionConfig {
        public Integer value;
        public List<String> keyboardKey;
    }
    // endregion

    // region===================== InputOp 配置类（仅 Stick 用） =====================
    public static class InputOpConfig {
        public Integer x;
        public Integer y;
    }
    // endregion

    // region===================== 鼠标配置类（独立，供 Button/Stick 引用） =====================
    public static class MouseConfig {
        /**
         * Compared with equals against the caller's string, so "left" and "Left" do not match each
         * other.
         */
        public String button;          // left/right/middle（鼠标按键映射专用）
        public Boolean enabled; // 鼠标启用标识（仅 Stick 用）
    }

    /**
     * One entry of MOUSE_REFRESH_RATES; only interval is read in this class, as the sort key.
     */
    public static class MouseRefreshRate {
        public Integer rate;
        /**
         * Boxed Double so fractional values such as 0.5 parse and a missing value stays null,
         * which the sort places last.
         */
        public Double interval;
        public Integer detectionTime;
    }
    // endregion

    // 私有方法：按键找手柄按钮（A/B/X等）
    private String findJoyStickButtonByKeyboardKey(String keyName) {
        // A null or empty name matches nothing, so the finder returns null without scanning.
        if (keyName == null || keyName.isEmpty()) {
            return null;
        }
        // 直接列出所有按钮字段（没有用反射）
        ButtonConfig[] buttons = {A, B, X, Y, LB, RB, LT, RT, BACK, START, LS, RS};
        // buttonNames must stay index-aligned with the buttons array; the result is buttonNames[i]
        // for the matching buttons[i], so adding or reordering one array without the other returns
        // the wrong name.
        String[] buttonNames = {"A", "B", "X", "Y", "LB", "RB", "LT", "RT", "BACK", "START", "LS", "RS"};

        // Scans in A..RS order and returns on the first hit, so a key bound to two buttons
        // resolves to the earlier one; with the sample JSON, "KeyF" matches X at index 2 and
        // yields "X".
        for (int i = 0; i < buttons.length; i++) {
            ButtonConfig button = buttons[i];
            if (button != null && button.keyboardKey != null) {
                for (String key : button.keyboardKey) {
                    if (keyName.equals(key)) {
                        return buttonNames[i];
                    }
                }
            }
        }
        return null;
    }

    // 私有方法：按鼠标找手柄按钮（左/右扳机、A/B/X等）
    private String findJoyStickButtonByMouseButton(String mouseButton) {
        if (mouseButton == null || mouseButton.isEmpty()) {
            return null;
        }
        // 直接列出按钮字段
        ButtonConfig[] buttons = {A, B, X, Y, LB, RB, LT, RT, BACK, START, LS, RS};
        // Must stay index-aligned with the buttons array, as in the keyboard finder.
        String[] buttonNames = {"A", "B", "X", "Y", "LB", "RB", "LT", "RT", "BACK", "START", "LS", "RS"};

        for (int i = 0; i < buttons.length; i++) {
            ButtonConfig button = buttons[i];
            // 判空：按钮存在 + 鼠标对象存在 + 鼠标按键匹配
            if (button != null && button.mouse != null && mouseButton.equals(button.mouse.button)) {
                // The first matching button in A..RS order wins; with the sample JSON "right"
                // gives LT, "left" gives RT and "middle" gives RS.
                return buttonNames[i];
            }
        }
        return null;
    }

    // 私有方法：按键找 摇杆（LEFT_STICK:UP 等）
    private String findJoyStickByKeyboardKey(String keyName) {
        if (keyName == null || keyName.isEmpty()) {
            return null;
        }
        // 检查左摇杆（增加多层判空，防止空指针）
        if (LEFT_STICK != null && LEFT_STICK.keyboard != null) {
            // The left stick is scanned fully before the right, so a key bound to both resolves to
            // LEFT_STICK; within one stick, which direction wins a shared key depends on the map's
            // iteration order.
            for (Map.Entry<String, DirectionConfig> entry : LEFT_STICK.keyboard.entrySet()) {
                DirectionConfig config = entry.getValue();
                // 判空：方向配置对象不为空 + 键盘按键数组不为空
                if (config != null && config.keyboardKey != null) {
                    for (String key : config.keyboardKey) {
                        if (keyName.equals(key)) {
                            // Joins stick and direction key; in the sample, "KeyW" gives
                            // "LEFT_STICK:UP".
                            return "LEFT_STICK:" + entry.getKey();
                        }
                    }
                }
            }
        }
        // 检查右摇杆（同左摇杆逻辑）
        if (RIGHT_STICK != null && RIGHT_STICK.keyboard != null) {
            for (Map.Entry<String, DirectionConfig> entry : RIGHT_STICK.keyboard.entrySet()) {
                DirectionConfig config = entry.getValue();
                if (config != null && config.keyboardKey != null) {
                    for (String key : config.keyboardKey) {
                        if (keyName.equals(key)) {
                            // In the sample, "ArrowUp" gives "RIGHT_STICK:UP".
                            return "RIGHT_STICK:" + entry.getKey();
                        }
                    }
                }
            }
        }
        return null;
    }

    // 私有方法：按键找 十字键（UP/DOWN/LEFT/RIGHT）
    private String findJoyStickDpadByKeyboardKey(String keyName) {
        if (keyName == null || keyName.isEmpty()) {
            return null;
        }
        // 判空：十字键配置 + 键盘映射数组不为空
        if (DPAD != null && DPAD.keyboard != null) {
            // Unlike the stick finder, the result carries no prefix; in the sample "Digit2" gives
            // "DOWN".
            for (Map.Entry<String, DirectionConfig> entry : DPAD.keyboard.entrySet()) {
                DirectionConfig config = entry.getValue();
                if (config != null && config.keyboardKey != null) {
                    for (String key : config.keyboardKey) {
                        if (keyName.equals(key)) {
                            return entry.getKey(); // UP/DOWN/LEFT/RIGHT
                        }
                    }
                }
            }
        }
        return null;
    }

    // 私有方法：按鼠标找 摇杆（LEFT_STICK/RIGHT_STICK）
    private String findJoyStickStickByMouseButton(String mouseButton) {
        if (mouseButton == null || mouseButton.isEmpty()) {
            return null;
        }
        // 判空：左摇杆 + 鼠标配置 + 鼠标按键
        if (LEFT_STICK != null && LEFT_STICK.mouse != null && mouseButton.equals(LEFT_STICK.mouse.button)) {
            // The left stick is preferred when both sticks name the same mouse button. The sample
            // sticks set only enabled, so their button is null and neither matches.
            return "LEFT_STICK";
        }
        // 判空：右摇杆 + 鼠标配置 + 鼠标按键
        if (RIGHT_STICK != null && RIGHT_STICK.mouse != null && mouseButton.equals(RIGHT_STICK.mouse.button)) {
            return "RIGHT_STICK";
        }
        return null;
    }

    /**
     * Parses an inline sample mapping with JSON.parseObject, which fills the public fields by
     * name, then prints the keyboard lookup for several keys, including one mapped nowhere.
     */
    public static void main(String[] args) {
        // 模拟手柄映射 JSON
        String json = "{\n" +
                "  \"A\": { \"inputOp\": 1024, \"value\": 4096, \"keyboardKey\": [\"Space\"] },\n" +
                "  \"B\": { \"inputOp\": 1024, \"value\": 8192, \"keyboardKey\": [\"ControlLeft\"] },\n" +
                "  \"X\": { \"inputOp\": 1024, \"value\": 16384, \"keyboardKey\": [\"KeyF\"] },\n" +
                "  \"Y\": { \"inputOp\": 1024, \"value\": 32768, \"keyboardKey\": [\"KeyR\"] },\n" +
                "  \"LB\": { \"inputOp\": 1024, \"value\": 256, \"keyboardKey\": [\"KeyG\"] },\n" +
                "  \"RB\": { \"inputOp\": 1024, \"value\": 512, \"keyboardKey\": [\"KeyT\"] },\n" +
                "  \"LT\": { \"inputOp\": 1025, \"value\": 255, \"keyboardKey\": [\"KeyQ\"], \"mouse\": { \"button\": \"right\" } },\n" +
                "  \"RT\": { \"inputOp\": 1026, \"value\": 255, \"keyboardKey\": [\"KeyE\"], \"mouse\": { \"button\": \"left\" } },\n" +
                "  \"BACK\": { \"inputOp\": 1024, \"value\": 32, \"keyboardKey\": [\"Tab\"] },\n" +
                "  \"START\": { \"inputOp\": 1024, \"value\": 16, \"keyboardKey\": [\"KeyL\"] },\n" +
                "  \"LS\": { \"inputOp\": 1024, \"value\": 64, \"keyboardKey\": [\"ShiftLeft\"] },\n" +
                "  \"RS\": { \"inputOp\": 1024, \"value\": 128, \"keyboardKey\": [\"KeyC\"], \"mouse\": { \"button\": \"middle\" } },\n" +
                "  \"DPAD\": {\n" +
                "    \"inputOp\": 1024,\n" +
                "    \"keyboard\": {\n" +
                "      \"UP\": { \"value\": 1, \"keyboardKey\": [\"Digit1\"] },\n" +
                "      \"DOWN\": { \"value\": 2, \"keyboardKey\": [\"Digit2\"] },\n" +
                "      \"LEFT\": { \"value\": 4, \"keyboardKey\": [\"Digit3\"] },\n" +
                "      \"RIGHT\": { \"value\": 8, \"keyboardKey\": [\"Digit4\"] }\n" +
                "    }\n" +
                "  },\n" +
                "  \"LEFT_STICK\": {\n" +
                "    \"inputOp\": { \"x\": 1027, \"y\": 1028 },\n" +
                "    \"keyboard\": {\n" +
                "      \"UP\": { \"value\": 32767, \"keyboardKey\": [\"KeyW\"] },\n" +
                "      \"DOWN\": { \"value\": -32767, \"keyboardKey\": [\"KeyS\"] },\n" +
                "      \"LEFT\": { \"value\": -32767, \"keyboardKey\": [\"KeyA\"] },\n" +
                "      \"RIGHT\": { \"value\": 32767, \"keyboardKey\": [\"KeyD\"] }\n" +
                "    },\n" +
                "    \"mouse\": { \"enabled\": false }\n" +
                "  },\n" +
                "  \"RIGHT_STICK\": {\n" +
                "    \"inputOp\": { \"x\": 1029, \"y\": 1030 },\n" +
                "    \"keyboard\": {\n" +
                "      \"UP\": { \"value\": 32767, \"keyboardKey\": [\"ArrowUp\"] },\n" +
                "      \"DOWN\": { \"value\": -32767, \"keyboardKey\": [\"ArrowDown\"] },\n" +
                "      \"LEFT\": { \"value\": -32767, \"keyboardKey\": [\"ArrowLeft\"] },\n" +
                "      \"RIGHT\": { \"value\": 32767, \"keyboardKey\": [\"ArrowRight\"] }\n" +
                "    },\n" +
                "    \"mouse\": { \"enabled\": true }\n" +
                "  },\n" +
                "  \"MOUSE_REFRESH_RATES\": [\n" +
                "    { \"rate\": 2000, \"interval\": 0.5, \"detectionTime\": 1 },\n" +
                "    { \"rate\": 1000, \"interval\": 1, \"detectionTime\": 2 },\n" +
                "    { \"rate\": 250, \"interval\": 4, \"detectionTime\": 5 },\n" +
                "    { \"rate\": 125, \"interval\": 8, \"detectionTime\": 8 },\n" +
                "    { \"rate\": 0, \"interval\": 1000000, \"detectionTime\": 20 }\n" +
                "  ]\n" +
                "}  ";

        JoyStickMappingConfig joyStickMappingConfig = JSON.parseObject(json, JoyStickMappingConfig.class);

        PrintStream out = System.out;
        out.println("=== 反向查找测试 ===");
        out.println("键盘键 'Space' 对应手柄控制: " + joyStickMappingConfig.findJoystickControlByKeyboard("Space"));
        out.println("键盘键 'KeyF' 对应手柄控制: " + joyStickMappingConfig.findJoystickControlByKeyboard("KeyF"));
        out.println("键盘键 'Digit1' 对应手柄控制: " + joyStickMappingConfig.findJoystickControlByKeyboard("Digit1"));
        out.println("键盘键 'Digit2' 对应手柄控制: " + joyStickMappingConfig.findJoystickControlByKeyboard("Digit2"));
        out.println("键盘键 'KeyW' 对应手柄控制: " + joyStickMappingConfig.findJoystickControlByKeyboard("KeyW"));
        out.println("键盘键 'ArrowUp' 对应手柄控制: " + joyStickMappingConfig.findJoystickControlByKeyboard("ArrowUp"));
        // No control lists this key, so all three finders fail and null is printed.
        out.println("键盘键 'UnknownKey' 对应手柄控制: " + joyStickMappingConfig.findJoystickControlByKeyboard("UnknownKey"));
    }

    /**
     * Returns a button name such as "A", a DPAD direction such as "UP", a stick direction such as
     * "LEFT_STICK:UP", or null when nothing matches.
     */
    public String findJoystickControlByKeyboard(String keyName) {
        if (keyName == null || keyName.isEmpty()) {
            LogUtils.i(TAG, "findJoystickControlByKeyboard, keyName is empty");
            return null;
        }
        // 1. 查找按钮
        String button = findJoyStickButtonByKeyboardKey(keyName);
        // Buttons are tried before DPAD and DPAD before sticks, so a key listed under both a
        // button and a direction maps to the button.
        if (button != null) {
            return button;
        }
        // 2. 查找十字键
        String dpad = findJoyStickDpadByKeyboardKey(keyName);
        if (dpad != null) {
            return dpad;
        }
        // 3. 查找摇杆方向
        String stickDirection = findJoyStickByKeyboardKey(keyName);
        if (stickDirection != null) {
            return stickDirection;
        }

        LogUtils.i(TAG, "findJoystickControlByKeyboard finish, no mapping control");
        return null;
    }

    /**
     * Tries buttons first, then whole sticks; unlike the keyboard lookup there is no DPAD step,
     * and stick results carry no direction.
     */
    public String findJoystickControlByMouse(String mouseButton) {
        LogUtils.i(TAG, "findJoystickControlByMouse, mouseButton: " + mouseButton);
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(mouseButton)) {
            LogUtils.i(TAG, "findJoystickControlByMouse, mouseButton is empty");
            return null;
        }

        // 1. 查找按钮（多个，返回 A/LB/RT 等）
        String button = findJoyStickButtonByMouseButton(mouseButton);
        if (button != null) {
            LogUtils.i(TAG, "findJoystickControlByMouse, button=" + button);
            return button;
        }

        // 2. 查找摇杆（1-2 个，返回 LEFT_STICK/RIGHT_STICK）
        String stick = findJoyStickStickByMouseButton(mouseButton);
        if (stick != null) {
            LogUtils.i(TAG, "findJoystickControlByMouse, stick=" + stick);
            return stick;
        }

        // Reached when neither finder matches; unlike the keyboard path, this case is not logged.
        return null;
    }

    // 根据鼠标enabled获取Stick
    public String getStickEnabled() {
        // Returns an empty string rather than null when no stick is found, so callers can test it
        // with isEmpty, as isMouseConfigured does.
        if (LEFT_STICK == null && RIGHT_STICK == null) {
            return "";
        }
        // The right stick is checked first, so when both sticks have enabled true the result is
        // RIGHT_STICK; a null enabled counts as false. The sample JSON enables only RIGHT_STICK.
        if (RIGHT_STICK != null && RIGHT_STICK.mouse != null && RIGHT_STICK.mouse.enabled != null && RIGHT_STICK.mouse.enabled) {
            return "RIGHT_STICK";
        }
        if (LEFT_STICK != null && LEFT_STICK.mouse != null && LEFT_STICK.mouse.enabled != null && LEFT_STICK.mouse.enabled) {
            return "LEFT_STICK";
        }
        return "";

    }

    /**
     * True exactly when getStickEnabled names a stick, that is, when at least one stick has
     * mouse.enabled set to true.
     */
    public boolean isMouseConfigured() {
        return !TextUtils.isEmpty(getStickEnabled());
    }

    /**
     * Sorts the list in place by ascending interval; a null list or a list of one entry is left
     * unchanged.
     */
    public void sortMouseRefreshRatesByIntervalAsc() {
        if (MOUSE_REFRESH_RATES == null || MOUSE_REFRESH_RATES.size() <= 1) {
            return;
        }

        // Collections.sort is stable, so entries with equal intervals keep their JSON order.
        Collections.sort(MOUSE_REFRESH_RATES, new Comparator<MouseRefreshRate>() {
            @Override
            public int compare(MouseRefreshRate o1, MouseRefreshRate o2) {
                // Null entries sort after all non-null ones.
                if (o1 == o2) {
                    return 0;
                }
                if (o1 == null) {
                    return 1;
                }
                if (o2 == null) {
                    return -1;
                }

                final Double i1 = o1.interval;
                final Double i2 = o2.interval;

                // Reference comparison of the boxed values, which catches the case where both are
                // null; distinct objects with equal values still reach Double.compare and give 0.
                if (i1 == i2) {
                    return 0;
                }
                if (i1 == null) {
                    return 1;
                }
                if (i2 == null) {
                    return -1;
                }

                // Ascending by value: the sample list orders as intervals 0.5, 1, 4, 8, 1000000.
                return Double.compare(i1, i2);
            }
        });
    }
}

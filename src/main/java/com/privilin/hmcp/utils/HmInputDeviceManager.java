/*
 * Tracks external game controllers on Android and turns their key, motion, mouse and vibration
 * traffic into data for the remote session. A static table maps Android key codes to GSSDK input
 * ops. Connected pads live in mGamePads, each with a slot index that is counted separately for
 * PS-family and all other vendors. initGamePadDevices rebuilds that map from the system device
 * list and keeps the old index of any pad it already knew, and registGamePadListener keeps the map
 * current as devices are added and removed, reporting changes through
 * OnDeviceConnectStatusListener. Per-device JoyStickBean state in mJoySticks accumulates button
 * and axis changes. Vibration requests resolve a slot index and vendor to a device Vibrator,
 * trying splitter mappings first. All state is static and shared by every caller.
 */
package com.privilin.hmcp.utils;

import static com.privilin.hmcp.Constants.CONFIG_GAMEPAD_PS_VENDOR_IDS;
import static com.privilin.hmcp.Constants.CONFIG_IS_GAME_SUPPORT_GAMEPAD_HOT_SWAP;
import static com.privilin.hmcp.Constants.CONFIG_IS_SINGLE_GAMEPAD_MODE;
import static com.privilin.hmcp.Constants.CONFIG_SPLITTER_GAMEPAD_DEVICE_NAME_PATTERNS;
import static com.privilin.hmcp.proto.GSSDK.OneInputOPData.InputOP.*;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.beans.InputDeviceInfo;
import com.privilin.hmcp.beans.JoyStickBean;
import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.widgets.JoyStickMappingManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HmInputDeviceManager {
    private static String TAG = "HmInputDeviceManager";

    // 按键映射表，键为 Android KeyEvent 码值
    private static Map<Integer, GSSDK.OneInputOPData.InputOP> keyBoardMaps = new HashMap<>();

    /**
     * The one registered device listener. While it is non-null, registGamePadListener does
     * nothing; clearGamePadsStatus unregisters it and sets it back to null so a later call can
     * register again.
     */
    private static InputManager.InputDeviceListener inputDeviceListener;
    /**
     * Connected pads mapped to their slot index. getIndexByEvent finds entries through a newly
     * built InputDeviceInfo, so those lookups depend on how InputDeviceInfo defines equality.
     */
    private static ConcurrentHashMap<InputDeviceInfo, Integer> mGamePads = new ConcurrentHashMap<>();
    /**
     * Snapshot of mGamePads taken at the start of initGamePadDevices. It tells which device ids
     * were already known and which index each one had.
     */
    private static ConcurrentHashMap<InputDeviceInfo, Integer> mHistoryGamePads = new ConcurrentHashMap<>();

    /**
     * Slot indices held by PS-family pads. getNextDeviceIndex returns the lowest number not in
     * this set, addIndex adds to it and removeIndex removes from it.
     */
    private static Set<Integer> usedIndicesPS = new HashSet<>();
    /**
     * Slot indices held by every pad that is not PS-family, including pads with an empty vendor
     * id; it works the same way as usedIndicesPS.
     */
    private static Set<Integer> usedIndicesXbox = new HashSet<>();

    // 摇杆数据缓存
    private static final ConcurrentHashMap<Integer, JoyStickBean> mJoySticks = new ConcurrentHashMap<>();

    /**
     * Android device ids whose names match a configured splitter pattern. initGamePadDevices and
     * joyStickActions add to it, a removal event drops the id, and clearGamePadsStatus empties it.
     */
    private static Set<Integer> splitterDeviceIds = new HashSet<>();

    /**
     * Two-way vendor family. getVendorType classes any vendor id not on the PS list, including an
     * empty one, as XBOX.
     */
    public static enum Vendor {
        XBOX, PS
    }

    /**
     * Maps a vibration slot index to the Android device id that should vibrate for it. getVibrator
     * reads it before it falls back to matching indices in mGamePads.
     */
    private static final ConcurrentHashMap<Integer, Integer> splitterVibrationProtocolIndexToDeviceId = new ConcurrentHashMap<>();

    /**
     * Connection callbacks. deviceConnected fires for every pad reported by initGamePadDevices and
     * for each hot-plugged joystick. deviceDisconnected fires only when a removed device had a
     * tracked index.
     */
    public interface OnDeviceConnectStatusListener {
        /**
         * @param deviceIndex 输入设备的索引，用来标识输入设备的按键事件
         */
        void deviceConnected(InputDeviceInfo inputDeviceInfo, int deviceIndex);

        /**
         * Called from the removal callback after the index has already been returned to its vendor
         * set, so getNextDeviceIndex can hand the same index out again at once.
         */
        void deviceDisconnected(InputDeviceInfo inputDeviceInfo, int deviceIndex);

        /**
         * Called for every device-added notification, joystick or not and already tracked or not.
         * It fires before the delayed joystick re-check has run.
         */
        void onInputDeviceAdded();
    }

    /**
     * Set on the first registration and never reset. clearGamePadsStatus uses it to unregister the
     * listener.
     */
    private static InputManager mInputManager = null;

    static {
        // Keys are Android KeyEvent codes and values are GSSDK ops. The table is only read after
        // class init. Some ops have more than one key: the ESC op comes from 111 and from BACK,
        // RETURN from 66 and 23, and RWIN from 171 and 118.
        keyBoardMaps.put(111, OP_KEY_VK_ESCAPE); // ESC
        keyBoardMaps.put(KeyEvent.KEYCODE_BACK, OP_KEY_VK_ESCAPE); // 返回键也映射成ESC
        keyBoardMaps.put(131, OP_KEY_VK_F1); // F1
        keyBoardMaps.put(132, OP_KEY_VK_F2); // F2
        keyBoardMaps.put(133, OP_KEY_VK_F3); // F3
        keyBoardMaps.put(134, OP_KEY_VK_F4); // F4
        keyBoardMaps.put(135, OP_KEY_VK_F5); // F5
        keyBoardMaps.put(136, OP_KEY_VK_F6); // F6
        keyBoardMaps.put(137, OP_KEY_VK_F7); // F7
        keyBoardMaps.put(138, OP_KEY_VK_F8); // F8
        keyBoardMaps.put(139, OP_KEY_VK_F9); // F9
        keyBoardMaps.put(140, OP_KEY_VK_F10); // F10
        keyBoardMaps.put(141, OP_KEY_VK_F11); // F11
        keyBoardMaps.put(142, OP_KEY_VK_F12); // F12
        keyBoardMaps.put(68, OP_KEY_VK_OEM_3); // ~
        keyBoardMaps.put(8, OP_KEY_KEY_1); // 1
        keyBoardMaps.put(9, OP_KEY_KEY_2); // 2
        keyBoardMaps.put(10, OP_KEY_KEY_3); // 3
        keyBoardMaps.put(11, OP_KEY_KEY_4); // 4
        keyBoardMaps.put(12, OP_KEY_KEY_5); // 5
        keyBoardMaps.put(13, OP_KEY_KEY_6); // 6
        keyBoardMaps.put(14, OP_KEY_KEY_7); // 7
        keyBoardMaps.put(15, OP_KEY_KEY_8); // 8
        keyBoardMaps.put(16, OP_KEY_KEY_9); // 9
        keyBoardMaps.put(7, OP_KEY_KEY_0); // 0
        keyBoardMaps.put(69, OP_KEY_VK_OEM_MINUS); // -
        keyBoardMaps.put(70, OP_KEY_VK_OEM_PLUS); // +
        keyBoardMaps.put(67, OP_KEY_VK_BACK); // 退格
        keyBoardMaps.put(112, OP_KEY_VK_DELETE); // 删除
        keyBoardMaps.put(61, OP_KEY_VK_TAB); // Tab
        keyBoardMaps.put(45, OP_KEY_KEY_Q); // Q
        keyBoardMaps.put(51, OP_KEY_KEY_W); // W
        keyBoardMaps.put(33, OP_KEY_KEY_E); // E
        keyBoardMaps.put(46, OP_KEY_KEY_R); // R
        keyBoardMaps.put(48, OP_KEY_KEY_T); // T
        keyBoardMaps.put(53, OP_KEY_KEY_Y); // Y
        keyBoardMaps.put(49, OP_KEY_KEY_U); // U
        keyBoardMaps.put(37, OP_KEY_KEY_I); // I
        keyBoardMaps.put(43, OP_KEY_KEY_O); // O
        keyBoardMaps.put(44, OP_KEY_KEY_P); // P
        keyBoardMaps.put(71, OP_KEY_VK_OEM_4); // [
        keyBoardMaps.put(72, OP_KEY_VK_OEM_6); // ]
        keyBoardMaps.put(73, OP_KEY_VK_OEM_5); // |
        keyBoardMaps.put(115, OP_KEY_VK_CAPITAL); // 大写
        keyBoardMaps.put(29, OP_KEY_KEY_A); // A
        keyBoardMaps.put(47, OP_KEY_KEY_S); // S
        keyBoardMaps.put(32, OP_KEY_KEY_D); // D
        keyBoardMaps.put(34, OP_KEY_KEY_F); // F
        keyBoardMaps.put(35, OP_KEY_KEY_G); // G
        keyBoardMaps.put(36, OP_KEY_KEY_H); // H
        keyBoardMaps.put(38, OP_KEY_KEY_J); // J
        keyBoardMaps.put(39, OP_KEY_KEY_K); // K
        keyBoardMaps.put(40, OP_KEY_KEY_L); // L
        keyBoardMaps.put(74, OP_KEY_VK_OEM_1); // ;
        keyBoardMaps.put(75, OP_KEY_VK_OEM_7); // "
        keyBoardMaps.put(66, OP_KEY_VK_RETURN); // 回车
        keyBoardMaps.put(59, OP_KEY_VK_SHIFT); // Shift
        keyBoardMaps.put(54, OP_KEY_KEY_Z); // Z
        keyBoardMaps.put(52, OP_KEY_KEY_X); // X
        keyBoardMaps.put(31, OP_KEY_KEY_C); // C
        keyBoardMaps.put(50, OP_KEY_KEY_V); // V
        keyBoardMaps.put(30, OP_KEY_KEY_B); // B
        keyBoardMaps.put(42, OP_KEY_KEY_N); // N
        keyBoardMaps.put(41, OP_KEY_KEY_M); // M
        keyBoardMaps.put(55, OP_KEY_VK_OEM_COMMA); // <,
        keyBoardMaps.put(56, OP_KEY_VK_OEM_PERIOD); // >.
        keyBoardMaps.put(76, OP_KEY_VK_OEM_2); // ?/
        // The left and right modifier keys differ: 59 sends the plain VK_SHIFT op and 60 sends
        // VK_RSHIFT, 113 and 114 give VK_CONTROL and VK_RCONTROL, and 57 and 58 give VK_MENU and
        // VK_RMENU.
        keyBoardMaps.put(60, OP_KEY_VK_RSHIFT); // Shift
        keyBoardMaps.put(113, OP_KEY_VK_CONTROL); // Ctrl
        keyBoardMaps.put(57, OP_KEY_VK_MENU); // Alt
        keyBoardMaps.put(62, OP_KEY_VK_SPACE); // 空格
        keyBoardMaps.put(58, OP_KEY_VK_RMENU); // Alt
        keyBoardMaps.put(19, OP_KEY_VK_UP); // ↑方向键
        keyBoardMaps.put(114, OP_KEY_VK_RCONTROL); // Ctrl
        keyBoardMaps.put(171, OP_KEY_VK_RWIN); // Win
        keyBoardMaps.put(117, OP_KEY_VK_LWIN); // Win
        keyBoardMaps.put(118, OP_KEY_VK_RWIN); // Win
        keyBoardMaps.put(82, OP_KEY_VK_APPS); // 菜单键
        keyBoardMaps.put(20, OP_KEY_VK_DOWN); // ↓方向键
        keyBoardMaps.put(21, OP_KEY_VK_LEFT); // ←方向键
        keyBoardMaps.put(22, OP_KEY_VK_RIGHT); // →方向键
        keyBoardMaps.put(23, OP_KEY_VK_RETURN); // 回车键
        keyBoardMaps.put(120, OP_KEY_VK_SNAPSHOT); // Print Screen
        keyBoardMaps.put(122, OP_KEY_VK_HOME); // Home
        keyBoardMaps.put(121, OP_KEY_VK_PAUSE); // Break
        keyBoardMaps.put(123, OP_KEY_VK_END); // End
        keyBoardMaps.put(92, OP_KEY_VK_PRIOR); // Page Up
        keyBoardMaps.put(93, OP_KEY_VK_NEXT); // Page Down
        keyBoardMaps.put(124, OP_KEY_VK_INSERT); // Insert
        keyBoardMaps.put(116, OP_KEY_VK_SCROLL); // Scroll Lock
        keyBoardMaps.put(145, OP_KEY_VK_NUMPAD1); // 1
        keyBoardMaps.put(146, OP_KEY_VK_NUMPAD2); // 2
        keyBoardMaps.put(147, OP_KEY_VK_NUMPAD3); // 3
        keyBoardMaps.put(148, OP_KEY_VK_NUMPAD4); // 4
        keyBoardMaps.put(149, OP_KEY_VK_NUMPAD5); // 5
        keyBoardMaps.put(150, OP_KEY_VK_NUMPAD6); // 6
        keyBoardMaps.put(151, OP_KEY_VK_NUMPAD7); // 7
        keyBoardMaps.put(152, OP_KEY_VK_NUMPAD8); // 8
        keyBoardMaps.put(153, OP_KEY_VK_NUMPAD9); // 9
        keyBoardMaps.put(144, OP_KEY_VK_NUMPAD0); // 0
        keyBoardMaps.put(158, OP_KEY_VK_DECIMAL); // 小数点.
        keyBoardMaps.put(160, OP_KEY_VK_SEPARATOR);
        keyBoardMaps.put(154, OP_KEY_VK_DIVIDE); // /
        keyBoardMaps.put(155, OP_KEY_VK_MULTIPLY); // *
        keyBoardMaps.put(156, OP_KEY_VK_SUBTRACT); // -
        keyBoardMaps.put(157, OP_KEY_VK_ADD); // +
        keyBoardMaps.put(143, OP_KEY_VK_NUMLOCK); // Num Lock
    }

    /**
     * No instances are created; everything is used through static members.
     */
    private HmInputDeviceManager() {
    }

    /**
     * Bound to the main looper, so the delayed joystick re-check in the add callback runs on the
     * main thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Wait in milliseconds before isJoyStick is asked a second time for a device that failed the
     * first check.
     */
    private static final int JOYSTICK_CHECK_DELAY_MS = 100;

    // 震动日志tag
    private static final String VIBRATOR_TAG = TAG + "_VIBRATOR";

    /**
     * Linear scan. A null array returns false. It is used to test whether a cached device id still
     * appears in InputDevice.getDeviceIds().
     */
    public static boolean contains(int[] array, int value) {
        if (array == null) {
            return false;
        }
        for (int i : array) {
            if (i == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes sure a JoyStickBean exists for the device id, then reserves the index in the set for
     * its vendor family. Callers put the pad into mGamePads first and then call this; until it
     * runs, getNextDeviceIndex can still return the same index.
     */
    public static void addIndex(InputDeviceInfo inputDeviceInfo, int deviceIndex) {

        Integer deviceId = inputDeviceInfo.getInputDeviceId();
        if (!mJoySticks.containsKey(deviceId)) {
            mJoySticks.put(deviceId, new JoyStickBean());
        }
        // 将索引添加到对应的集合中
        if (isGamepadPS(inputDeviceInfo.getVendorId())) {
            // Must use the same vendor id that removeIndex will see later, or the index is
            // released from the wrong set and stays reserved.
            usedIndicesPS.add(deviceIndex);
        } else {
            usedIndicesXbox.add(deviceIndex);
        }
    }

    /**
     * Asks the device about all the codes in one hasKeys call and returns true if any answer is
     * true. A null device or an empty code list returns false.
     */
    private static boolean checkAnyKeyExists(InputDevice device, int... keyCodes) {
        if (device == null || keyCodes.length == 0) {
            return false;
        }
        boolean[] results = device.hasKeys(keyCodes);
        LogUtils.i(TAG, "inputSource: checkAnyKeyExists: results=" + Arrays.toString(results));
        for (boolean r : results) {
            if (r) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets all pad tracking and unregisters the device listener. mJoySticks and mInputManager
     * are left unchanged.
     */
    public static void clearGamePadsStatus() {
        if (mGamePads != null) mGamePads.clear();
        if (mHistoryGamePads != null) mHistoryGamePads.clear();
        if (usedIndicesPS != null) usedIndicesPS.clear();
        if (usedIndicesXbox != null) usedIndicesXbox.clear();
        splitterDeviceIds.clear();
        splitterVibrationProtocolIndexToDeviceId.clear();
        // Clearing inputDeviceListener after unregistering lets the next registGamePadListener
        // call build and register a new one.
        if (mInputManager != null && inputDeviceListener != null) {
            mInputManager.unregisterInputDeviceListener(inputDeviceListener);
            inputDeviceListener = null;
        }
    }

    /**
     * After this, getVibrator skips splitter routing and resolves every index through mGamePads
     * only.
     */
    public static void clearSplitterVibrationProtocolMapping() {
        splitterVibrationProtocolIndexToDeviceId.clear();
    }

    /**
     * Linear scan of the tracked keys by the event's device id; the vendor id is ignored. It
     * returns null for a null event or an untracked device.
     */
    public static InputDeviceInfo getDeviceInfoByEvent(InputEvent event) {
        if (event != null && mGamePads != null) {
            Set<InputDeviceInfo> inputDevices = mGamePads.keySet();
            for (InputDeviceInfo inputDeviceInfo : inputDevices) {
                LogUtils.d(TAG, "getDeviceInfoById inputDevices:" + inputDeviceInfo);
                if (event.getDeviceId() == inputDeviceInfo.getInputDeviceId()) {
                    return inputDeviceInfo;
                }
            }
        }
        return null;
    }

    /**
     * Same id scan as getDeviceInfoByEvent but over a map the caller passes, so it serves both
     * mGamePads and mHistoryGamePads. The first match in iteration order is returned.
     */
    private static InputDeviceInfo getDeviceInfoById(int deviceId, ConcurrentHashMap<InputDeviceInfo, Integer> gamePads) {
        if (gamePads == null) {
            return null;
        }
        Set<InputDeviceInfo> inputDevices = gamePads.keySet();
        LogUtils.d(TAG, "getDeviceInfoById inputDevices:" + inputDevices + ",deviceId:" + deviceId);
        for (InputDeviceInfo inputDeviceInfo : inputDevices) {
            LogUtils.d(TAG, "getDeviceInfoById inputDevices:" + inputDeviceInfo);
            if (deviceId == inputDeviceInfo.getInputDeviceId()) {
                return inputDeviceInfo;
            }
        }
        return null;
    }

    /**
     * Returns the live map itself, so callers see later updates and any change they make affects
     * all tracking here.
     */
    public static ConcurrentHashMap<InputDeviceInfo, Integer> getGamePads() {
        return mGamePads;
    }

    /**
     * Builds a probe key from the vendor id and device id and looks it up in mGamePads. The vendor
     * comes from getVendorId(event), which reads the tracked entry itself, so an untracked pad
     * gets vendor "" and the result is -1. A null event or device also returns -1.
     */
    public static int getIndexByEvent(InputEvent event) {
        if (event == null) {
            LogUtils.e(TAG, "event == null");
            return -1;
        }
        InputDevice device = event.getDevice();
        if (device == null) {
            LogUtils.e(TAG, "event.getDevice() == null");
            return -1;
        }
        InputDeviceInfo inputDeviceInfo = new InputDeviceInfo();
        inputDeviceInfo.setVendorId(getVendorId(event));
        inputDeviceInfo.setInputDeviceId(device.getId());
        Integer deviceIndex = mGamePads.get(inputDeviceInfo);
        LogUtils.d(TAG, "getIndexByEvent inputDeviceInfo:" + inputDeviceInfo + ",mGamePads:" + mGamePads + ",deviceIndex:" + deviceIndex);
        if (deviceIndex != null) {
            return deviceIndex;
        }
        return -1;
    }

    /**
     * Returns the lowest non-negative index missing from the set for the vendor family, and does
     * not reserve it. Example: the PS set holds {0, 2}; 0 is taken and 1 is free, so 1 is
     * returned. The XBOX set is not looked at.
     */
    public static int getNextDeviceIndex(String vendorId) {
        LogUtils.d(TAG, "getNextDeviceIndex usedIndicesPS:" + usedIndicesPS + ",usedIndicesXbox:" + usedIndicesXbox);
        int index = 0;
        // 根据 vendorId 选择对应的集合
        if (isGamepadPS(vendorId)) {
            while (usedIndicesPS.contains(index)) {
                index++;
            }
        } else {
            while (usedIndicesXbox.contains(index)) {
                index++;
            }
        }
        return index;
    }

    /**
     * 根据 Android KeyEvent.KEYCODE_* 返回对应的 GSSDK.OneInputOPData.InputOP 值
     * 如果未找到映射，则返回 null
     */
    public static GSSDK.OneInputOPData.InputOP getRealInputOp(int androidKeyCode) {
        // Plain lookup in the static table. KEYCODE_BACK returns the same op as key 111.
        return keyBoardMaps.get(androidKeyCode);
    }

    /**
     * Collects the slot indices of tracked pads whose device id is a splitter id and sorts them in
     * ascending order. Example: splitter pads at indices 2 and 0 give [0, 2]. Both vendor families
     * feed one list, so a PS pad and an XBOX pad both at 0 give [0, 0].
     */
    public static List<Integer> getSortedSplitterSystemIndices() {
        List<Integer> result = new ArrayList<>();
        if (mGamePads == null || splitterDeviceIds.isEmpty()) {
            return result;
        }
        for (Map.Entry<InputDeviceInfo, Integer> entry : mGamePads.entrySet()) {
            InputDeviceInfo info = entry.getKey();
            if (info == null || info.getInputDeviceId() == null) {
                continue;
            }
            if (!splitterDeviceIds.contains(info.getInputDeviceId())) {
                continue;
            }
            Integer index = entry.getValue();
            if (index != null) {
                result.add(index);
            }
        }
        // Sorting makes the result independent of the map's iteration order.
        Collections.sort(result);
        return result;
    }

    /**
     * Counts detected splitter ids, not tracked pads.
     */
    public static int getSplitterDeviceIdsSize() {
        return splitterDeviceIds.size();
    }

    /**
     * Decimal string of the device's numeric vendor id, or "" for a null device. This string is
     * what the PS vendor list is checked against.
     */
    public static String getVendorId(InputDevice device) {
        return device == null ? "" : (device.getVendorId() + "");
    }

    /**
     * PS when the id is on the configured PS list, otherwise XBOX; an empty id gives XBOX.
     */
    private static Vendor getVendorType(String vendorId) {
        return isGamepadPS(vendorId) ? Vendor.PS : Vendor.XBOX;
    }

    /**
     * Returns the vendor id stored on the tracked entry, not one read from the device. It returns
     * "" when the event or its device is null or the device is not tracked.
     */
    public static String getVendorId(InputEvent event) {
        if (event != null) {
            InputDevice device = event.getDevice();
            if (device == null) {
                return "";
            }
            InputDeviceInfo inputDeviceInfo = HmInputDeviceManager.getDeviceInfoById(device.getId(), mGamePads);
            if (inputDeviceInfo == null) {
                return "";
            }
            return inputDeviceInfo.getVendorId();
        }
        return "";
    }

    /**
     * Checks every system input device, not only tracked ones, and stops at the first one
     * isJoyStick accepts.
     */
    public static boolean hasJoyStick() {
        boolean hasJoyStick = false;
        for (int deviceId : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(deviceId);
            hasJoyStick = isJoyStick(device);
            if (hasJoyStick) {
                break;
            }
        }
        return hasJoyStick;
    }

    public static boolean hasSplitterDevices() {
        return !splitterDeviceIds.isEmpty();
    }

    /**
     * Rebuilds mGamePads from the devices present now. It snapshots the map, frees the bean and
     * index of each pad that has gone, re-adds every current joystick, and then reports every
     * tracked pad to the listener. A known device id keeps its old index; a new one gets the
     * lowest free index for its vendor family. A null listener is logged and changes nothing.
     */
    public static void initGamePadDevices(OnDeviceConnectStatusListener onDeviceConnectStatusListener) {
        // 扫描所有活动的设备
        if (mGamePads != null && mHistoryGamePads != null) {
            if (onDeviceConnectStatusListener == null) {
                String error = "updateGamePadDevices failure listener == null";
                LogUtils.e(TAG, error);
                CountlyUtil.recordErrorEvent(error);
                return;
            }
            // The id list is read once, so the removal check and the add loop below work from the
            // same set of devices.
            int[] deviceIds = InputDevice.getDeviceIds();

            // The snapshot must be taken before mGamePads is cleared. isNewDevice and the index
            // reuse read only mHistoryGamePads, so without it every pad would look new and get a
            // new index.
            mHistoryGamePads.clear();
            mHistoryGamePads.putAll(mGamePads);
            mGamePads.clear();

            for (Map.Entry<InputDeviceInfo, Integer> entry : mHistoryGamePads.entrySet()) {
                InputDeviceInfo inputDeviceInfo = entry.getKey();
                if (inputDeviceInfo != null) {
                    Integer deviceId = inputDeviceInfo.getInputDeviceId();
                    // This device id is no longer present, so its bean is dropped and its index
                    // goes back to the free pool, where the add loop below can hand it to a new
                    // pad.
                    if (deviceId != null && !contains(deviceIds, deviceId)) {
                        HmInputDeviceManager.removeDevice(inputDeviceInfo);
                        Integer cachedInputDeviceIndex = mHistoryGamePads.get(inputDeviceInfo);
                        LogUtils.e(TAG, "initGamePadDevices  cachedInputDeviceIndex" + cachedInputDeviceIndex);
                        if (cachedInputDeviceIndex != null) {
                            HmInputDeviceManager.removeIndex(inputDeviceInfo, cachedInputDeviceIndex);
                        }
                    }
                }
            }
            for (int id : deviceIds) {
                InputDevice device = InputDevice.getDevice(id);
                LogUtils.d(TAG, "initGamePadDevices id:" + id);
                if (isJoyStick(device)) {
                    // Splitter detection runs on every accepted joystick, new or known, before it
                    // is tracked.
                    if (isSplitterDeviceName(device)) {
                        splitterDeviceIds.add(id);
                        LogUtils.i(TAG, "initGamePadDevices splitter device detected: id=" + id + " name=" + device.getName());
                    }
                    InputDeviceInfo inputDeviceInfo = new InputDeviceInfo();
                    inputDeviceInfo.setInputDeviceId(id);
                    // 不使用 contains 判断，直接通过 deviceId 判断
                    int nextIndex;
                    // isNewDevice matches by device id only, so a known pad keeps its history
                    // entry, vendor id included.
                    if (isNewDevice(device)) {
                        LogUtils.d(TAG, "initGamePadDevices not contains device:" + StringUtils.replaceSpecialStr(device.toString()));
                        // The index is chosen before the put and reserved after it. Example: two
                        // new PS pads with an empty PS set get 0, then 0 is reserved, then the
                        // second pad gets 1.
                        nextIndex = getNextDeviceIndex(getVendorId(device));
                        inputDeviceInfo.setVendorId(getVendorId(device));
                        mGamePads.put(inputDeviceInfo, nextIndex);
                        // 将该索引添加到对应的已使用集合中
                        addIndex(inputDeviceInfo, nextIndex);
                        SwitchControllerManager.getInstance().addDevice(device, nextIndex);
                    } else {
                        // A known pad reuses its history key object and index. Its index was never
                        // freed because the device is still present, so it does not need to be
                        // reserved again.
                        inputDeviceInfo = HmInputDeviceManager.getDeviceInfoById(id, mHistoryGamePads);
                        Integer index = mHistoryGamePads.get(inputDeviceInfo);
                        // Falls back to 0 if the history holds no index for this entry.
                        nextIndex = (index != null) ? index : 0;
                        //旧设备，使用历史的索引
                        mGamePads.put(inputDeviceInfo, nextIndex);
                        SwitchControllerManager.getInstance().addDevice(device, nextIndex);
                    }
                    LogUtils.e(TAG, "inputDevice :mGamePads.put " + inputDeviceInfo + "," + nextIndex);
                }
            }

            // The listener is called over a copied list of entries, so changes it makes to
            // mGamePads do not affect this loop.
            if (mGamePads != null && !mGamePads.isEmpty()) {
                List<Map.Entry<InputDeviceInfo, Integer>> padEntries = new ArrayList<>(mGamePads.entrySet());
                for (Map.Entry<InputDeviceInfo, Integer> entry : padEntries) {
                    InputDeviceInfo info = entry.getKey();
                    Integer index = entry.getValue();
                    onDeviceConnectStatusListener.deviceConnected(info, index);
                }
            }
            return;
        }
        // Reached only when one of the two maps is null.
        String error = "updateGamePadDevices failure mGamePads == null || mHistoryGamePads == null";
        LogUtils.e(TAG, error);
        CountlyUtil.recordErrorEvent(error);
    }

    /**
     * A null or empty id is never PS. Otherwise the decimal vendor id string is checked against
     * CONFIG_GAMEPAD_PS_VENDOR_IDS.
     */
    public static boolean isGamepadPS(String vendorId) {
        return !TextUtils.isEmpty(vendorId) && CONFIG_GAMEPAD_PS_VENDOR_IDS.contains(vendorId);
    }

    /**
     * The source must hold every bit of SOURCE_JOYSTICK or every bit of SOURCE_GAMEPAD. Each
     * constant carries class bits as well, so a partial overlap does not count.
     */
    public static boolean isJoyStick(InputEvent event) {
        if (event == null) return false; // 0x1000010 SOURCE_JOYSTICK, 0x401 SOURCE_GAMEPAD
        int eventSource = event.getSource();
        boolean isJoyStickEvent = (eventSource & InputDevice.SOURCE_JOYSTICK)
                == InputDevice.SOURCE_JOYSTICK
                || (eventSource & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD;
        LogUtils.d(TAG, "isJoyStickEvent eventSource:" + eventSource + ",0x:"
                + Integer.toHexString(eventSource) + " isJoyStick(event)=" + isJoyStickEvent);
        return isJoyStickEvent;
    }

    /**
     * Motion events never count as keyboard input. A key event counts when its device has all bits
     * of 257 set and isMouse(device) is false. A null device returns false, and the event itself
     * must not be null.
     */
    public static boolean isKeyBoard(InputEvent inputEvent) {
        InputDevice inputDevice = inputEvent.getDevice();
        if (inputDevice == null) {
            return false;
        }
        if (inputEvent instanceof MotionEvent) {
            return false;
        } else {
            // Decided from the device's key and source makeup, not from this event's source.
            boolean isMouse = isMouse(inputEvent);
            int sources = inputDevice.getSources();
            boolean hasKeyboardSource = (sources & 257) == 257; // InputDevice.SOURCE_KEYBOARD
            LogUtils.i(TAG, "inputSource: isKeyBoard=" + hasKeyboardSource);

            //有些设备，鼠标和键盘一体，加了mouse检测，避免鼠标事件被认为是键盘
            return hasKeyboardSource && !isMouse;
        }
    }

    /**
     * 通过KeyEvent获取inputSource进行判定
     *
     * @param keyEvent {@link KeyEvent}
     */
    public static boolean isMouse(InputEvent keyEvent) {
        // Works on the event's device rather than on the event source; a null device returns
        // false.
        InputDevice inputDevice = keyEvent.getDevice();
        if (inputDevice == null) {
            return false;
        }
        return isMouse(inputDevice);
    }


    /**
     * Reads only the event source. On API 26 and above a relative-mouse source also counts; below
     * that only SOURCE_MOUSE is checked. A null event returns false.
     */
    public static boolean isMouseInput(InputEvent event) {
        LogUtils.d(TAG, "isMouseInput ");
        boolean isMouse = false;
        if (event != null) {
            int eventSource = event.getSource();
            // SOURCE_MOUSE_RELATIVE exists only from API 26, so older versions check SOURCE_MOUSE
            // alone.
            if (Build.VERSION.SDK_INT >= 26) {  // API level 26 是 Android 8.0 O
                isMouse = (eventSource & 8194) == InputDevice.SOURCE_MOUSE || (eventSource & 131076) == InputDevice.SOURCE_MOUSE_RELATIVE;
            } else {
                isMouse = (eventSource & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE;
            }
        }
        DialogHelper.logDebugStringBooleanGroup("isMouseInput isMouse:", isMouse, TAG);
        return isMouse;
    }

    /**
     * True only for mouse input whose action button is BUTTON_PRIMARY. In Android, getActionButton
     * is non-zero only for button press and release actions, so moves and plain down or up events
     * give false.
     */
    public static boolean isMouseLeftKeyEvent(MotionEvent event) {
        MotionEvent motionEvent = event;
        LogUtils.d(TAG, "isMouseEvent event" + motionEvent);

        boolean isMouse = isMouseInput(event);
        DialogHelper.logDebugStringBooleanGroup("isMouseEvent isMouseInput:", isMouse, TAG);
        if (isMouse) {
            LogUtils.d(TAG, "isMouseEvent is mouse result:" + isMouse);
            int action = motionEvent.getAction();
            int actionButton = motionEvent.getActionButton();
            int actionButtonState = motionEvent.getButtonState();

            DialogHelper.appendIntAndLogDebug(new StringBuilder("isMouseEvent action:").append(action).append(",actionButton:")
                    .append(actionButton).append(",actionButtonState:"), actionButtonState, TAG);
            // A secondary or middle button press also makes the result false here.
            isMouse = actionButton == MotionEvent.BUTTON_PRIMARY;
        }
        DialogHelper.logDebugStringBooleanGroup("isMouseEvent is left mouse result:", isMouse, TAG);
        return isMouse;
    }

    /**
     * True when no history key has the same device id. A null device returns false and is treated
     * as known.
     */
    private static boolean isNewDevice(InputDevice device) {
        if (device == null) {
            return false;
        }
        Iterator<InputDeviceInfo> it = mHistoryGamePads.keySet().iterator();
        while (it.hasNext()) {
            InputDeviceInfo info = (InputDeviceInfo) it.next();
            if (info != null && info.getInputDeviceId().intValue() == device.getId()) {
                return false;
            }
        }
        LogUtils.d(TAG, "GamePadData isNewDevice id:" + device.getId());
        return true;
    }

    /**
     * Requires a device whose sources include every bit of 513. Names containing "mouse",
     * "keyboard" or "kb" (case-insensitive), or "键盘", are rejected. Otherwise the result is true
     * when keyCode is below KEYCODE_A, is MENU or is F5, or when the name contains "遥控器". Example:
     * keyCode 19 with name "BT Remote" gives true; keyCode 29 with the same name gives false.
     */
    public static boolean isRemoteControlDevice(int keyCode, InputEvent inputEvent) {
        InputDevice inputDevice = inputEvent.getDevice();
        if (inputDevice == null) {
            return false;
        }
        if ((inputDevice.getSources() & 513) == 513) {
            String deviceName = inputDevice.getName();
            if (deviceName == null) {
                return false;
            }
            LogUtils.e(TAG, "isRemoteControlDevice,deviceName=" + deviceName);
            if (deviceName.toLowerCase().contains("mouse")) {
                return false;
            }
            // "kb" is a substring test, so any name with those two letters in it is excluded.
            if (deviceName.toLowerCase().contains("keyboard") || deviceName.toLowerCase().contains("kb") || deviceName.contains("键盘")) {
                return false;
            }
            // KEYCODE_A is 29, so every key code from 0 to 28 qualifies, plus MENU and F5.
            boolean isRatatKeyCode = keyCode < KeyEvent.KEYCODE_A || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_F5;
            boolean containRemote = deviceName.contains("遥控器");
            if (!isRatatKeyCode && !containRemote) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Compares vendor families, not exact ids. Two unknown ids, or "" and any non-PS id, both give
     * XBOX and so count as the same.
     */
    public static boolean isSameVendorType(String vendorIdA, String vendorIdB) {
        Vendor a = getVendorType(vendorIdA);
        Vendor b = getVendorType(vendorIdB);
        return a == b;
    }

    public static boolean isSplitterDevice(int deviceId) {
        return splitterDeviceIds.contains(deviceId);
    }

    /**
     * Trims CONFIG_SPLITTER_GAMEPAD_DEVICE_NAME_PATTERNS, removes one outer pair of square
     * brackets, splits on commas, and checks whether the device name contains any non-empty
     * trimmed token (case-sensitive). Example: "[ Pad A , Pad B ]" gives "Pad A" and "Pad B", so
     * the name "USB Pad B 2" matches.
     */
    private static boolean isSplitterDeviceName(InputDevice device) {
        if (device == null || device.getName() == null) {
            return false;
        }
        String cfg = CONFIG_SPLITTER_GAMEPAD_DEVICE_NAME_PATTERNS;
        if (TextUtils.isEmpty(cfg)) {
            return false;
        }
        String normalized = cfg.trim();
        // The brackets are removed only when they are the first and last characters after
        // trimming.
        if (normalized.length() >= 2 && normalized.charAt(0) == '[' && normalized.charAt(normalized.length() - 1) == ']') {
            normalized = normalized.substring(1, normalized.length() - 1).trim();
        }
        if (TextUtils.isEmpty(normalized)) {
            return false;
        }
        String name = device.getName();
        String[] tokens = normalized.split(",");
        for (String t : tokens) {
            String p = t.trim();
            if (!TextUtils.isEmpty(p) && name.contains(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true unconditionally; no device is checked here.
     */
    public static boolean isSystemAPISupportVibrator() {
        return true;
    }

    /**
     * Adds one hot-plugged joystick: splitter check, lowest free index, put into mGamePads, hand
     * to SwitchControllerManager, notify the listener, and only then reserve the index. So inside
     * deviceConnected the pad is in mGamePads, but its index is not yet reserved and its bean may
     * not exist yet.
     */
    private static void joyStickActions(InputDevice device, OnDeviceConnectStatusListener onDeviceConnectStatusListener, String tagInfo, int deviceId) {
        if (isSplitterDeviceName(device)) {
            splitterDeviceIds.add(deviceId);
            LogUtils.i(TAG, "joyStickActions splitter device detected: id=" + deviceId + " name=" + device.getName());
        }
        int nextIndex = getNextDeviceIndex(getVendorId(device));
        LogUtils.d(TAG, tagInfo + "=singleGamePad= isJoyStick deviceId:" + deviceId + ",index:" + nextIndex);
        InputDeviceInfo inputDeviceInfo = new InputDeviceInfo();
        inputDeviceInfo.setVendorId(getVendorId(device));
        inputDeviceInfo.setInputDeviceId(device.getId());
        // The key is built from the live device's vendor id, while initGamePadDevices reuses a
        // stored key for a known pad.
        mGamePads.put(inputDeviceInfo, nextIndex);


        SwitchControllerManager.getInstance().addDevice(device, nextIndex);
        onDeviceConnectStatusListener.deviceConnected(inputDeviceInfo, nextIndex);
        addIndex(inputDeviceInfo, nextIndex);
    }

    /**
     * Merges one key event into the bean cached for the event's device, creating the bean if
     * absent, and returns that cached object, so later events change the instance the caller
     * holds. A null device returns a new bean that is not stored.
     */
    public static JoyStickBean parseJoyKey(KeyEvent event) {
        boolean hasChanged;
        JoyStickBean bean = new JoyStickBean();
        InputDevice inputDevice = event.getDevice();
        if (inputDevice == null) {
            LogUtils.d(TAG, "parseJoyKey interrupted:inputDevice is null");
            // 如果 InputDevice 为空，返回一个空的摇杆数据
            return bean;
        }
        int deviceId = inputDevice.getId();
        JoyStickBean joyStickBean = mJoySticks.get(deviceId);
        joyStickBean = joyStickBean == null ? new JoyStickBean() : joyStickBean;
        hasChanged = joyStickBean.parseKey(event);
        DialogHelper.logDebugStringBooleanGroup("parseJoyKey hasChanged:", hasChanged, TAG);
        // Writing back stores a newly created bean; for an existing bean it puts the same object
        // again.
        mJoySticks.put(deviceId, joyStickBean);
        return joyStickBean;
    }

    /**
     * Same flow as parseJoyKey(KeyEvent) but for axes: a bean is placed in mJoySticks first when
     * the device has none, then it is updated by the motion event and returned.
     */
    public static JoyStickBean parseJoyMotion(MotionEvent event) {
        boolean hasChanged;
        JoyStickBean bean = new JoyStickBean();
        InputDevice inputDevice = event.getDevice();
        if (inputDevice == null) {
            LogUtils.d(TAG, "parseJoyMotion interrupted:inputDevice is null");
            // 如果 InputDevice 为空，返回一个空的摇杆数据
            return bean;
        }
        int deviceId = inputDevice.getId();
        if (mJoySticks.get(deviceId) == null) {
            mJoySticks.put(deviceId, bean);
        }
        JoyStickBean joyStickBean = mJoySticks.get(deviceId);
        joyStickBean = joyStickBean == null ? new JoyStickBean() : joyStickBean;
        hasChanged = joyStickBean.parseMotion(event);
        DialogHelper.logDebugStringBooleanGroup("parseJoyMotion hasChanged:", hasChanged, TAG);
        mJoySticks.put(deviceId, joyStickBean);
        return joyStickBean;
    }

    /**
     * Feeds screen-mapped stick values into the bean stored under the fixed key 1000, which
     * parseJoyKey(String, ...) also uses, rather than one keyed by the event's device. The event
     * is used only for its null-device check. A null device returns a new bean that is not stored.
     */
    public static JoyStickBean parseMappingMotion(InputEvent event, float x, float y, int mapFlag) {
        JoyStickBean bean = new JoyStickBean();
        InputDevice inputDevice = event.getDevice();
        if (inputDevice == null) {
            LogUtils.d(TAG, "parseJoyKey interrupted:inputDevice is null");
            // 如果 InputDevice 为空，返回一个空的摇杆数据
            return bean;
        }
        // The same fixed key as in parseJoyKey(String, ...), so mapped sticks and mapped buttons
        // build one shared state.
        int deviceId = 1000;
        JoyStickBean joyStickBean = mJoySticks.get(deviceId);
        joyStickBean = joyStickBean == null ? new JoyStickBean() : joyStickBean;
        // mapFlag 2 makes x and y the left stick and keeps the stored right stick; 3 keeps the
        // stored left stick and makes x and y the right stick. Any other flag leaves the bean
        // unchanged, but it is still stored and returned. The kept Y value is passed in negated,
        // for example a stored R_Y of 0.5 goes in as -0.5.
        if (mapFlag == 2) {
            joyStickBean.parseMappingMotion(x, y, joyStickBean.R_X, -joyStickBean.R_Y);

        } else if (mapFlag == 3) {
            joyStickBean.parseMappingMotion(joyStickBean.L_X, -joyStickBean.L_Y, x, y);

        }
        // Stores the bean under the fixed key so the next call starts from these values.
        mJoySticks.put(deviceId, joyStickBean);
        LogUtils.d(TAG, "parseMappingMotion joyStickBean=" + joyStickBean.hashCode());
        return joyStickBean;
    }

    /**
     * Registers the device listener only once. While a listener is registered, later calls, even
     * with a different callback, change nothing, and the callback from the first call stays in
     * use. A null callback is logged and nothing is registered.
     */
    public static void registGamePadListener(Context context, OnDeviceConnectStatusListener onDeviceConnectStatusListener) {
        if (onDeviceConnectStatusListener == null) {
            String error = "updateGamePadDevices failure listener == null";
            LogUtils.e(TAG, error);
            CountlyUtil.recordErrorEvent(error);
            return;
        }
        if (inputDeviceListener == null) {
            //注册设备变化监听
            mInputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
            inputDeviceListener = new InputManager.InputDeviceListener() {
                @Override
                public void onInputDeviceAdded(int deviceId) {
                    // getValidInputDevice returns null for a device the system does not know or
                    // one already in mGamePads. isJoyStick(null) is false, so both cases go to the
                    // delayed re-check.
                    InputDevice inputDevice = getValidInputDevice(deviceId, "=singleGamePad= registGamePadListener onInputDeviceAdded ");
                    if (isJoyStick(inputDevice)) {
                        joyStickActions(inputDevice, onDeviceConnectStatusListener, "=singleGamePad= registGamePadListener onInputDeviceAdded ", deviceId);
                    } else {
                        LogUtils.d(TAG, "=singleGamePad= registGamePadListener onInputDeviceAdded isJoyStick is false,start DoubleCheck");
                        // 延迟检查，有些手柄在连接时，isJoyStick的判断存在异常，隔一段时间再判断一次
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The re-check goes through getValidInputDevice again, so a device
                                // removed or tracked in the meantime, for example by
                                // initGamePadDevices, is skipped.
                                InputDevice inputDevice = getValidInputDevice(deviceId, "=singleGamePad= registGamePadListener onInputDeviceAdded ");
                                if (inputDevice == null) {
                                    return;//存在设备移除的情况
                                }
                                if (isJoyStick(inputDevice)) {
                                    joyStickActions(inputDevice, onDeviceConnectStatusListener, "=singleGamePad= registGamePadListener onInputDeviceAdded ", deviceId);
                                } else {
                                    LogUtils.d(TAG, "=singleGamePad= registGamePadListener onInputDeviceAdded DoubleCheck is over,isJoyStick is still false");
                                }
                            }
                        }, JOYSTICK_CHECK_DELAY_MS);
                    }
                    // Runs for every added device before the delayed check has finished, so
                    // callers cannot rely on the new pad already being in mGamePads.
                    onDeviceConnectStatusListener.onInputDeviceAdded();
                }

                @Override
                public void onInputDeviceRemoved(int deviceId) {
                    // SwitchControllerManager and removeDevice are called even when the id is
                    // untracked; removeDevice accepts null.
                    InputDeviceInfo inputDeviceInfo = HmInputDeviceManager.getDeviceInfoById(deviceId, mGamePads);
                    SwitchControllerManager.getInstance().removeDevice(deviceId);
                    HmInputDeviceManager.removeDevice(inputDeviceInfo);
                    LogUtils.d(TAG, "registGamePadListener onInputDeviceRemoved deviceId:" + deviceId + ",inputDeviceInfo:" + inputDeviceInfo);
                    if (inputDeviceInfo != null && inputDeviceInfo.getInputDeviceId() != null) {

                        // The index is read before the entry is removed. The index is freed and
                        // the disconnect reported only when the device was tracked and had an
                        // index.
                        Integer deviceIndex = mGamePads.get(inputDeviceInfo);
                        mGamePads.remove(inputDeviceInfo);
                        if (deviceIndex != null) {
                            HmInputDeviceManager.removeIndex(inputDeviceInfo, deviceIndex);
                            onDeviceConnectStatusListener.deviceDisconnected(inputDeviceInfo, deviceIndex);
                        }
                    }
                    // Dropped for every removed id, tracked or not.
                    splitterDeviceIds.remove(deviceId);

                }

                @Override
                public void onInputDeviceChanged(int deviceId) {
                    // Changes are only logged. A device whose sources change after it was added is
                    // not checked again here.
                    DialogHelper.logDebugStringGroup("registGamePadListener onInputDeviceChanged deviceId:", deviceId, TAG);
                }
            };

            if (mInputManager != null) {
                // With a null handler, Android runs the callbacks on the looper of the thread that
                // registers.
                mInputManager.registerInputDeviceListener(inputDeviceListener, null);
            }
        }
    }

    /**
     * Drops only the cached bean. The mGamePads entry and the index are left for the caller to
     * remove.
     */
    public static void removeDevice(InputDeviceInfo inputDeviceInfo) {
        LogUtils.d(TAG, "removeDevice:" + inputDeviceInfo + ",mJoySticks:" + mJoySticks);
        if (inputDeviceInfo != null) {
            mJoySticks.remove(inputDeviceInfo.getInputDeviceId());

        }
        LogUtils.d(TAG, "removeDevice mJoySticks:" + mJoySticks);
    }

    /**
     * Frees the index in the set chosen from the vendor id stored on the entry. A null entry is
     * only logged.
     */
    public static void removeIndex(InputDeviceInfo inputDevice, int deviceIndex) {
        LogUtils.d(TAG, "removeIndex inputDevice:" + inputDevice + ",index:" + deviceIndex);
        if (inputDevice == null) {
            LogUtils.e(TAG, "removeIndex inputDevice==null");
            return;
        }
        // 移除设备后，将索引从集合中移除
        // 根据 vendorId 选择对应的集合
        if (isGamepadPS(inputDevice.getVendorId())) {
            usedIndicesPS.remove(deviceIndex);
        } else {
            usedIndicesXbox.remove(deviceIndex);
        }
    }

    /**
     * Replaces the device's cached bean with a new one and returns it. A null event or device
     * returns a new bean that is not stored.
     */
    public static JoyStickBean resetJoyStickBean(InputEvent event) {
        JoyStickBean bean = new JoyStickBean();
        if (event == null) {
            return bean;
        }
        InputDevice inputDevice = event.getDevice();
        if (inputDevice == null) {
            return bean;
        }
        int deviceId = inputDevice.getId();
        mJoySticks.put(deviceId, bean);
        return bean;
    }

    /**
     * 震动指定索引和供应商的设备
     */
    public static void startVibrator(int index, Vendor vendor, int duration, int amplitude, Context context, int deviceId, String logPrefix) {
        // Does nothing without vibration permission or when getVibrator finds no device. Otherwise
        // it vibrates that device for duration milliseconds.
        LogUtils.d(VIBRATOR_TAG, "startVibrator " + index + " " + vendor + " " + duration + " " + amplitude);

        if (!VibratorUtil.hasVibratorPermission(context)) {
            return;
        }

        // 获取 Vibrator 实例
        Vibrator vibrator = getVibrator(index, vendor, deviceId, logPrefix);
        if (vibrator != null) {
            // From API 26 the amplitude goes into a VibrationEffect; below that only the duration
            // is used and the amplitude is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect effect = VibrationBitmapCompat.createVibrationEffect(duration, amplitude);
                vibrator.vibrate(effect);
            } else {
                vibrator.vibrate(duration);
            }
        }
    }

    /**
     * 停止所有游戏手柄设备的震动
     *
     * @param context {@link Context}
     */
    public static void stopAllVibrators(Context context) {
        LogUtils.d(VIBRATOR_TAG, "stopAllVibrators");
        if (!VibratorUtil.hasVibratorPermission(context)) {
            return;
        }
        // Cancels vibration on every tracked pad that is still present and has a vibrator. Devices
        // reached only through the splitter mapping and not in mGamePads are not touched.
        for (Map.Entry<InputDeviceInfo, Integer> entry : mGamePads.entrySet()) {
            InputDeviceInfo inputDeviceInfo = entry.getKey();
            int key = inputDeviceInfo.getInputDeviceId();
            InputDevice inputDevice = InputDevice.getDevice(key);
            // 设置 InputDevice 震动
            if (inputDevice == null) {
                continue;
            }
            Vibrator vibrator = inputDevice.getVibrator();
            if (vibrator == null) {
                continue;
            }
            // 是否支持震动 API
            if (!vibrator.hasVibrator()) {
                continue;
            }
            vibrator.cancel();
        }
    }

    public static void stopVibrator(int index, Vendor vendor, Context context, int deviceId, String logPrefix) {
        LogUtils.d(VIBRATOR_TAG, "stopVibrator " + index + " " + vendor);

        if (!VibratorUtil.hasVibratorPermission(context)) {
            return;
        }
        // Uses the same lookup as startVibrator, so the same arguments cancel the device that was
        // started.
        Vibrator vibrator = getVibrator(index, vendor, deviceId, logPrefix);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Negative indices or ids are ignored. A later call with the same index replaces the earlier
     * device id.
     */
    public static void updateSplitterVibrationProtocolMapping(int vibrationProtocolIndex, int deviceId) {
        if (vibrationProtocolIndex < 0 || deviceId < 0) {
            return;
        }
        splitterVibrationProtocolIndexToDeviceId.put(vibrationProtocolIndex, deviceId);
    }

    public static boolean isMouse(InputDevice device) {
        boolean hasNumberKeys;
        // Mouse-like means full mouse or relative-mouse source bits, with no A/B/X/Y buttons and
        // no digit keys. Example: a combined keyboard and mouse that reports digit keys is not a
        // mouse here, so isKeyBoard can accept its key events.
        boolean hasGamepadButtons = checkAnyKeyExists(device, KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y);
        hasNumberKeys = checkAnyKeyExists(device, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9);
        boolean isMouse = ((device.getSources() & 8194) == 8194 || // InputDevice.SOURCE_MOUSE
                (device.getSources() & 131076) == 131076) && // InputDevice.SOURCE_MOUSE_RELATIVE
                !hasGamepadButtons &&
                !hasNumberKeys;
        LogUtils.i(TAG, "inputSource: hasNumberKeys=" + hasNumberKeys);
        return isMouse;
    }

    /**
     * Accepts a device only when it is not built in, has joystick or gamepad source bits, has at
     * least one of the X, Y, Z, RX, RY or RZ axes, and is not mouse-like. Mouse-like here means
     * mouse or relative-mouse bits with no BUTTON_A. A null device returns false.
     */
    public static boolean isJoyStick(InputDevice device) {
        if (device == null) {
            LogUtils.e(TAG, "isJoyStick device is null");
            return false;
        }
        // 检查设备是否为外部设备
        if (HmInputDeviceCompat.isBuiltIn(device)) {
            LogUtils.e(TAG, "isJoyStick device is built in");
            return false;
        }
        // 检查设备是否提供摇杆或游戏手柄输入
        boolean sourceJoy = ((device.getSources() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK || // 0x1000010
                (device.getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD);

        // 检查是否存在任何轴
        boolean hasJoyMotion = device.getMotionRange(MotionEvent.AXIS_X) != null ||
                device.getMotionRange(MotionEvent.AXIS_Y) != null ||
                device.getMotionRange(MotionEvent.AXIS_RZ) != null ||
                device.getMotionRange(MotionEvent.AXIS_Z) != null ||
                device.getMotionRange(MotionEvent.AXIS_RX) != null ||
                device.getMotionRange(MotionEvent.AXIS_RY) != null;
        // Only the first hasKeys answer, the one for BUTTON_A, is used.
        boolean hasGamepadButtons = device.hasKeys(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y)[0];

        //加了mouse检测，避免鼠标被认为是手柄
        boolean isMouse = ((device.getSources() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE ||
                (device.getSources() & InputDevice.SOURCE_MOUSE_RELATIVE) == InputDevice.SOURCE_MOUSE_RELATIVE) && !hasGamepadButtons;

        // All three conditions must hold; a pad with source bits but no reported axes is rejected.
        boolean hasJoyStick = sourceJoy && hasJoyMotion && !isMouse;
        LogUtils.i(TAG, "isJoyStick: sourceJoy = " + sourceJoy + ", hasJoyMotion = " + hasJoyMotion + ", isMouse = " + isMouse);
        return hasJoyStick;
    }


    /**
     * 解析设备吧keyCodeName的码值转换为设备的键盘码值
     *
     * @param keyCodeName String 类型的keyCode语义字符串，如 "BUTTON_A" 或多按键组合 "BUTTON_A | BUTTON_B"
     * @param event       InputEvent
     * @param action      按键动作
     * @return JoyStickBean
     */
    public static JoyStickBean parseJoyKey(String keyCodeName, InputEvent event, int action) {
        // Applies a named key, or several joined by "|", to the shared bean under the fixed key
        // 1000. Every part uses the same action. Example: "BUTTON_A | BUTTON_B" with a down action
        // presses both. A null device returns a new bean that is not stored.
        JoyStickBean bean = new JoyStickBean();
        InputDevice inputDevice = event.getDevice();
        if (inputDevice == null) {
            LogUtils.d(TAG, "parseJoyKey interrupted:inputDevice is null");
            // 如果 InputDevice 为空，返回一个空的摇杆数据
            return bean;
        }
        // The same fixed key as in parseMappingMotion, so mapped buttons and mapped sticks share
        // one bean.
        int deviceId = 1000;
        JoyStickBean joyStickBean = mJoySticks.get(deviceId);
        joyStickBean = joyStickBean == null ? new JoyStickBean() : joyStickBean;

        String[] keys = null;
        DialogHelper.logDebugWithTwoStrings("parseJoyKey: keyCodeName:", keyCodeName, TAG);
        // 检查是否包含多个按键
        if (keyCodeName != null && keyCodeName.contains("|")) {
            // 拆分组合按键
            keys = keyCodeName.split("\\|");

            // Stays false only if no part changed the bean; it is used only for the log.
            boolean anyChanged = false;

            // 逐个处理每个按键
            for (String key : keys) {
                if (key == null || key.trim().isEmpty()) {
                    continue;
                }

                // 获取组合按键每个部分的 keyCode
                int keyCode = JoyStickMappingManager.getKeyCode(key.trim());
                // Parts whose name gives -1 are logged and skipped; the rest are still applied.
                if (keyCode != -1) {
                    // 调用 parseMappingKey 处理每个按键
                    boolean hasChanged = joyStickBean.parseMappingKey(keyCode, action);
                    anyChanged = anyChanged || hasChanged;
                    DialogHelper.appendBoolAndLogDebug(new StringBuilder("parseJoyKey multi-key: ").append(key.trim()).append(" (keyCode:").append(keyCode).append(") hasChanged:"), hasChanged, TAG);
                } else {
                    LogUtils.w(TAG, "parseJoyKey multi-key: invalid keyCode for " + key.trim());
                }
            }
            DialogHelper.logDebugStringBooleanGroup("parseJoyKey multi-key total hasChanged:", anyChanged, TAG);
        } else {
            // 单个按键的处理逻辑
            int keyCode = JoyStickMappingManager.getKeyCode(keyCodeName);
            // A single name, including a null one, is looked up exactly as given, without
            // trimming.
            boolean hasChanged = joyStickBean.parseMappingKey(keyCode, action);
            LogUtils.d(TAG, "parseJoyKey single-key: " + keyCodeName + " hasChanged:" + hasChanged);
        }

        mJoySticks.put(deviceId, joyStickBean);
        LogUtils.d(TAG, "parseJoyKey joyStickBean=" + joyStickBean.hashCode());
        return joyStickBean;
    }

    /**
     * Resolves a slot index and vendor family to a Vibrator in a fixed order. First the splitter
     * mapping, used only if the mapped device exists and is of the same family. Then the tracked
     * pad with that index and family, skipped in single-gamepad mode. In hot-swap single mode it
     * then tries the caller's deviceId and then the lowest tracked device id; otherwise it returns
     * null. A negative index or null vendor returns null.
     */
    private static Vibrator getVibrator(int index, Vendor vendor, int deviceId, String logPrefix) {
        if (index >= 0 && vendor != null) {
            // If the mapped device is gone or its family differs, the search goes on to mGamePads.
            Integer mappedDeviceId = splitterVibrationProtocolIndexToDeviceId.get(index);
            if (mappedDeviceId != null) {
                InputDevice dev = InputDevice.getDevice(mappedDeviceId);
                if (dev != null) {
                    String id = getVendorId(dev);
                    Vendor mappedVendor = getVendorType(id);
                    if (mappedVendor == vendor) {
                        LogUtils.d(
                                VIBRATOR_TAG,
                                "getVibrator use splitter mapping index=" + index + " deviceId=" + mappedDeviceId
                        );
                        return getVibrator(index, mappedDeviceId);
                    }
                }
            }

            // Stays at Integer.MAX_VALUE when no pad is tracked.
            int minDeviceId = Integer.MAX_VALUE;
            for (Map.Entry<InputDeviceInfo, Integer> entry : mGamePads.entrySet()) {
                int curIndex = entry.getValue();
                InputDeviceInfo info = entry.getKey();
                String id = info.getVendorId();
                int deviceid = info.getInputDeviceId();
                if (deviceid < minDeviceId) {
                    minDeviceId = deviceid;
                }
                // The loop always runs to update minDeviceId, but in single-gamepad mode no entry
                // is matched by index.
                if (index == curIndex && getVendorType(id) == vendor && !CONFIG_IS_SINGLE_GAMEPAD_MODE) {
                    LogUtils.d(VIBRATOR_TAG, "getVibrator vendor=" + vendor);
                    return getVibrator(index, deviceid);
                }
            }
            // Example: single mode with hot swap, tracked ids 7 and 5, and caller id 9 no longer
            // present. Id 9 gives null, so id 5 is tried.
            if (CONFIG_IS_GAME_SUPPORT_GAMEPAD_HOT_SWAP && CONFIG_IS_SINGLE_GAMEPAD_MODE) {
                // First try with the original deviceId
                Vibrator vibrator = getVibrator(index, deviceId, vendor, logPrefix);
                if (vibrator == null) {
                    // If failed, try with index=0 and minDeviceId as fallback
                    vibrator = getVibrator(0, minDeviceId, vendor, logPrefix);
                }
                return vibrator;
            } else {
                LogUtils.d(VIBRATOR_TAG, "getVibrator failed:device not found " + index + " " + vendor);
                return null;
            }
        }
        LogUtils.d(VIBRATOR_TAG, "getVibrator failed:" + index + " " + vendor);
        return null;
    }

    /**
     * Returns the device's Vibrator only if the device exists and hasVibrator is true; the index
     * is used only for logging.
     */
    private static Vibrator getVibrator(int index, int deviceId) {
        InputDevice inputDevice = InputDevice.getDevice(deviceId);
        if (inputDevice == null) {
            return null;
        }
        Vibrator vibrator = inputDevice.getVibrator();
        if (vibrator == null) {
            return null;
        }
        // 是否支持震动 API
        if (!vibrator.hasVibrator()) {
            return null;
        }
        DialogHelper.logDebugMixedString("getVibrator succeed: index=", index, " deviceId=", deviceId, VIBRATOR_TAG);
        return vibrator;
    }

    /**
     * Returns null for a missing device, otherwise the result of getVibrator(index, deviceId).
     */
    private static Vibrator getVibrator(int index, int deviceId, Vendor vendor, String logPrefix) {
        InputDevice inputDevice = InputDevice.getDevice(deviceId);
        if (inputDevice == null) {
            return null;
        }
        return getVibrator(index, deviceId);
    }

    /**
     * Returns the device only when the system knows the id and mGamePads does not already track
     * it. This stops a pad that initGamePadDevices has already added from being added a second
     * time.
     */
    private static InputDevice getValidInputDevice(int deviceId, String tag) {
        InputDevice inputDevice = InputDevice.getDevice(deviceId);
        // 判断是否真的新增了设备，如果没有新增，就什么都不用处理
        LogUtils.d(TAG, tag + " deviceId:" + deviceId);
        if (inputDevice == null) {
            DialogHelper.logDebugStringGroup("inputDevice is null=====:", deviceId, TAG);
            return null;
        }
        // The check is by device id only; the vendor id plays no part.
        InputDeviceInfo inputDeviceInfo = getDeviceInfoById(deviceId, mGamePads);
        if (inputDeviceInfo != null) {
            LogUtils.d(TAG, tag + " already added deviceId:" + deviceId);
            return null;//已经添加过的设备，不用再处理
        }
        return inputDevice;
    }
}

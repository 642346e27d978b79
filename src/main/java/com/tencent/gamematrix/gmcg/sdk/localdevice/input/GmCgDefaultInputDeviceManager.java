/*
 * Tracks connected input devices and assigns player slots. A system InputDeviceListener feeds add
 * and change events into processDeviceAdded, which classifies each non-virtual device by its
 * source bits and stores it in mConnectedDevices; removals go through unRegisterGamePad. Player
 * ids are indexes into the eight-entry mGamePadIndex array. A slot is claimed the first time
 * getPlayerId or registerVirtualGamePad asks for a stored device, and it is freed on removal; the
 * listener, when set, hears each claim and release. Tracking starts only after init, and destroy
 * stops listening.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.input;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

import java.util.Arrays;

/**
 * 监听 【InputDevice】 输入设备的插拔事件，
 * 记录已连接的手柄、键盘、鼠标，并为手柄分配 playerId
 */
public class GmCgDefaultInputDeviceManager implements IInputDeviceManager {
    public static final String TAG = "[GmCgDefaultInputDeviceManager]";
    /**
     * Bit flags OR-ed into DeviceInfo.deviceTypes; a device that is both keyboard and mouse gets
     * 0x02 | 0x04 = 0x06.
     */
    private static final int TYPE_GAMEPAD = 0x01;
    private static final int TYPE_KEYBOARD = 0x02;
    private static final int TYPE_MOUSE = 0x04;

    /**
     * Passed to registerInputDeviceListener, so the add, change and remove callbacks run on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Devices keyed by system device id; only entries here can get a player id, and virtual pads
     * are stored with a null InputDevice.
     */
    private final SparseArray<DeviceInfo> mConnectedDevices = new SparseArray<>();
    // 最多支持 【8】 个手柄
    private int[] mGamePadIndex = new int[8];
    private IInputDeviceManagerListener mListener;
    private final InputManager.InputDeviceListener mInputListener = new InputManager.InputDeviceListener() {

        /** 输入设备：添加 */
        @Override public void onInputDeviceAdded(int deviceId) {
            CGLog.d(TAG, "onInputDeviceAdded " + deviceId);
            final InputDevice dev = InputDevice.getDevice(deviceId);
            if (dev != null) {
                processDeviceAdded(dev);
            }
        }

        /** 输入设备：改变 */
        @Override public void onInputDeviceChanged(int deviceId) {
            CGLog.d(TAG, "onInputDeviceChanged " + deviceId);
            final InputDevice dev = InputDevice.getDevice(deviceId);
            if (dev != null) {
                processDeviceAdded(dev);
            }
        }

        /** 输入设备：移除 */
        @Override public void onInputDeviceRemoved(int deviceId) {
            CGLog.d(TAG, "onInputDeviceRemoved " + deviceId);
            processDeviceRemoved(deviceId);
        }
    };
    // 系统 【输入设备管理器】
    private final InputManager mInputManager;

    public GmCgDefaultInputDeviceManager(Context context) {
        // -1 marks a free slot; without this fill, every slot would start at 0 and look as if
        // device id 0 owned it.
        Arrays.fill(mGamePadIndex, -1);
        mInputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
    }

    /**
     * Appends the label only when all bits of source are present in the device's sources, not on a
     * partial overlap.
     */
    private void appendSourceDescriptionIfApplicable(StringBuilder description, InputDevice inputDevice, int source, String sourceName) {
        if ((inputDevice.getSources() & source) == source) {
            description.append(" ").append(sourceName);
        }
    }

    /** 为已连接设备分配 playerId，并通知监听者 */
    private synchronized int internalRegisterGamePad(final int deviceId) {
        // Returns the slot the device already owns; otherwise it claims the lowest free slot and
        // tells the listener. It returns -1 when the device is not stored or all eight slots are
        // taken, and in the full case the listener is not called. Example: slots [5, -1, 9, ...]
        // and new device 12 give player 1.
        final DeviceInfo info = mConnectedDevices.get(deviceId);
        if (info == null) {
            CGLog.d(TAG, "not a connected device for " + deviceId + "return -1");
            return -1;
        }

        int playerId = -1;
        for (int i = 0; i < mGamePadIndex.length; i++) {
            if (mGamePadIndex[i] == deviceId) {
                playerId = i;
                CGLog.d(TAG, "this " + deviceId + ", has registered ," + "just return registered player id " + playerId);
                return playerId;
            }
        }
        for (int i = 0; i < mGamePadIndex.length; i++) {
            if (mGamePadIndex[i] == -1) {
                playerId = i;
                mGamePadIndex[i] = deviceId;
                break;
            }
        }
        if (mListener != null && playerId != -1) {
            CGLog.d(TAG, "now need to registerGamePad " + deviceId + ",with playerId " + playerId);
            mListener.registerGamePad(playerId);
        }

        return playerId;
    }

    /**
     * Tests only the keyboard source bits; the InputDevice overload also requires an alphabetic
     * keyboard type.
     */
    public static boolean isAlphaBeticKeyboard(int sources) {
        return (sources & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD;
    }

    /**
     * Rejects ids of 0 or below and devices that report no source bits; processDeviceAdded and the
     * InputDevice classifiers call this check.
     */
    private static boolean isDeviceLegal(InputDevice device) {
        return device.getId() > 0 && device.getSources() > 0;
    }

    public static boolean isGamePad(InputDevice device) {
        if (device == null) {
            return false;
        }
        final int sources = device.getSources();
        return isDeviceLegal(device) && (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD || ((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK);
    }

    public static boolean isMouse(InputDevice device) {
        if (device == null) {
            return false;
        }
        final int sources = device.getSources();
        // Combines the legality check with isMouse(int), which also accepts the relative-mouse
        // source on Android O and later.
        return isDeviceLegal(device) && isMouse(sources);
    }

    /**
     * Runs for added and changed devices and for the startup scan; it only records a
     * classification and never assigns a player id.
     */
    private void processDeviceAdded(InputDevice device) {
        if (!isDeviceLegal(device)) {
            return;
        }
        int type = 0;
        if (isGamePad(device)) {
            CGLog.d(TAG, device.getId() + "," + device.getName() + "is gamepad");
            type |= TYPE_GAMEPAD;
        }
        if (isAlphaBeticKeyboard(device)) {
            CGLog.d(TAG, device.getId() + "," + device.getName() + "is isAlphaBeticKeyboard");
            type |= TYPE_KEYBOARD;
        }
        if (isMouse(device)) {
            CGLog.d(TAG, device.getId() + "," + device.getName() + "is isMouse");
            type |= TYPE_MOUSE;
        }

        // Devices matching no type, and virtual devices, are not stored, so getPlayerId returns -1
        // for them; put overwrites any earlier entry with the same id.
        if (type != 0 && !device.isVirtual()) { // 忽略虚拟设备
            DeviceInfo info = new DeviceInfo(device.getId(), type, device);
            mConnectedDevices.put(device.getId(), info);
        }
    }

    private void processDeviceRemoved(int deviceId) {
        CGLog.d(TAG, "now processDeviceRemoved" + deviceId);
        unRegisterGamePad(deviceId);
    }

    /**
     * Records devices already connected before init, which the listener does not report as added.
     */
    private void scanExistingDevices() {
        CGLog.d(TAG, "now scanExisting devices");
        final int[] deviceIds = mInputManager.getInputDeviceIds();
        for (int deviceId : deviceIds) {
            final InputDevice dev = InputDevice.getDevice(deviceId);
            if (dev != null) {
                processDeviceAdded(dev);
            }
        }
    }

    /**
     * Only unregisters the system listener; stored devices, player slots and mListener are kept.
     */
    @Override
    public void destroy() {
        mInputManager.unregisterInputDeviceListener(mInputListener);
    }

    @Override
    public int getPlayerId(int deviceId) {
        // An unknown id returns -1 without registering. Any stored device without a slot, keyboard
        // or mouse included, is registered on demand, so the first call claims its player id.
        DeviceInfo info = mConnectedDevices.get(deviceId);
        if (info == null) {
            CGLog.d(TAG, "not a connected device for " + deviceId + "return -1");
            return -1;
        }
        for (int i = 0; i < mGamePadIndex.length; i++) {
            if (mGamePadIndex[i] == deviceId) {
                CGLog.d(TAG, "now getPlayerId by deviceId " + deviceId + ",found " + i);
                return i;
            }
        }

        CGLog.d(TAG, "not found playerId by deviceId " + deviceId + ", now need to register");
        int playerId = internalRegisterGamePad(deviceId);
        CGLog.d(TAG, "after register now return playerId " + playerId);
        return playerId;
    }

    @Override
    public void init(IInputDeviceManagerListener listener) {
        // The listener is set before the scan, but the scan only records devices; listener
        // callbacks come later, when slots are claimed or freed.
        this.mListener = listener;
        mInputManager.registerInputDeviceListener(mInputListener, mHandler);
        scanExistingDevices();
    }

    /**
     * Builds a multi-line readable dump of the device: id, name, descriptor, connection and
     * enabled state where the API level allows, keyboard type, microphone, source bits in hex and
     * by label, and each motion range's limits.
     */
    public String printLog(String tag, InputDevice device) {
        StringBuilder description = new StringBuilder();
        description.append("tag").append(tag).append("\nInput Device ").append(device.getId()).append(": ").append(device.getName()).append("\n");
        description.append("  描述符: ").append(device.getDescriptor()).append("\n");
        // isExternal exists only from Android Q and isEnabled from O_MR1, so each line is added
        // only on those levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            description.append("  类型: ").append(device.isExternal() ? "外接" : "内置").append("\n");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            description.append("  可用: ").append(device.isEnabled()).append("\n");
        }
        description.append("  键盘类型: ");
        // Any other keyboard type value leaves this field blank.
        switch (device.getKeyboardType()) {
            case InputDevice.KEYBOARD_TYPE_NONE:
                description.append("非键盘");
                break;
            case InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC:
                description.append("非字母键盘");
                break;
            case InputDevice.KEYBOARD_TYPE_ALPHABETIC:
                description.append("字母键盘");
                break;
        }
        description.append("\n");
        description.append("  是否有麦克风: ").append(device.hasMicrophone()).append("\n");
        description.append("  Sources: 0x").append(Integer.toHexString(device.getSources())).append(" (");

        appendSourceDescriptionIfApplicable(description, device, InputDevice.SOURCE_KEYBOARD, "键盘");
        appendSourceDescriptionIfApplicable(description, device, InputDevice.SOURCE_DPAD, "十字键");
        appendSourceDescriptionIfApplicable(description, device, InputDevice.SOURCE_TOUCHSCREEN, "触摸屏");
        appendSourceDescriptionIfApplicable(description, device, InputDevice.SOURCE_MOUSE, "鼠标");
        appendSourceDescriptionIfApplicable(description, device, InputDevice.SOURCE_STYLUS, "触控笔");
        appendSourceDescriptionIfApplicable(description, device, InputDevice.SOURCE_TRACKBALL, "轨迹球");
        appendSourceDescriptionIfApplicable(description, device, InputDevice.SOURCE_MOUSE_RELATIVE, "相对坐标模式鼠标设备");
        appendSourceDescriptionIfApplicable(description, device, InputDevice.SOURCE_TOUCHPAD, "触摸板");
        appendSourceDescriptionIfApplicable(description, device, InputDevice.SOURCE_JOYSTICK, "专业摇杆设备");
        appendSourceDescriptionIfApplicable(description, device, InputDevice.SOURCE_GAMEPAD, "标准游戏手柄");
        description.append(" )\n");

        int numAxes = device.getMotionRanges().size();
        for (int i = 0; i < numAxes; i++) {
            final InputDevice.MotionRange range = device.getMotionRanges().get(i);
            description.append("    ").append(MotionEvent.axisToString(range.getAxis())).append(": ").append("source=0x")
                    .append(Integer.toHexString(range.getSource())).append(" min=").append(range.getMin()).append(" max=")
                    .append(range.getMax()).append(" flat=").append(range.getFlat()).append(" fuzz=")
                    .append(range.getFuzz()).append(" resolution=").append(range.getResolution()).append("\n");
        }
        return description.toString();
    }

    @Override
    public int registerVirtualGamePad(int deviceId) {
        CGLog.d("registerVirtualGamePad with " + deviceId);
        // Virtual pads skip processDeviceAdded's filters and are stored with type 0 and no
        // InputDevice, so getConnectionType and getName report unknown for them.
        DeviceInfo info = new DeviceInfo(deviceId, 0, null);
        mConnectedDevices.put(deviceId, info);
        // Returns the new or already held player id, or -1 when all slots are full.
        return internalRegisterGamePad(deviceId);
    }

    @Override
    public synchronized void unRegisterGamePad(int deviceId) {
        // Ids that are not stored are ignored. Otherwise the entry is dropped, the matching slot
        // is set back to -1 and the listener is given the freed player id.
        final DeviceInfo info = mConnectedDevices.get(deviceId);
        if (info == null) {
            CGLog.d(TAG, "now processDeviceRemoved but info is null " + deviceId);
            return;
        }

        mConnectedDevices.remove(deviceId);

        int playerId = -1;
        for (int i = 0; i < mGamePadIndex.length; i++) {
            if (mGamePadIndex[i] == deviceId) {
                playerId = i;
                mGamePadIndex[i] = -1;
                break;
            }
        }

        if (mListener != null && playerId != -1) {
            CGLog.d(TAG, "now need to unRegister " + deviceId + ",with playerId " + playerId);
            mListener.unRegisterGamePad(playerId);
        }
    }

    /**
     * 判断是否为全键盘 keyboard
     */
    public static boolean isAlphaBeticKeyboard(InputDevice device) {
        if (device == null) {
            return false;
        }
        // Requires a legal id and sources, the keyboard source bits, and KEYBOARD_TYPE_ALPHABETIC,
        // so a device with keyboard sources of non-alphabetic type fails.
        return isDeviceLegal(device) && isAlphaBeticKeyboard(device.getSources()) && device.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC;
    }

    /**
     * 判断是否为鼠标，Android O 及以上也包括相对坐标模式鼠标
     *
     * @param sources 设备 source
     */
    public static boolean isMouse(int sources) {
        // SOURCE_MOUSE_RELATIVE exists only from Android O, so older levels test the plain mouse
        // source alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return (sources & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE
                    || (sources & InputDevice.SOURCE_MOUSE_RELATIVE) == InputDevice.SOURCE_MOUSE_RELATIVE;
        } else {
            return (sources & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE;
        }

    }


    /**
     * 设备信息
     */
    public static class DeviceInfo {
        /**
         * OR of the TYPE_ flags set when the device was added, or 0 for virtual pads.
         */
        public int deviceTypes;

        public int deviceId;
        public InputDevice device;

        public DeviceInfo(int id, int types, InputDevice dev) {
            deviceId = id;
            device = dev;
            deviceTypes = types;
        }

        public static final String CONNECTION_TYPE_UNKNOW = "未知";
        public static final String CONNECTION_TYPE_BUILD_IN = "内置";
        public static final String CONNECTION_TYPE_EXTERNAL = "外接";

        /**
         * Reports unknown when there is no InputDevice, or below Android Q, where isExternal is
         * not available.
         */
        public String getConnectionType() {
            if (device == null) {
                return CONNECTION_TYPE_UNKNOW;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return device.isExternal() ? CONNECTION_TYPE_EXTERNAL : CONNECTION_TYPE_BUILD_IN;
            }
            return CONNECTION_TYPE_UNKNOW;
        }

        public String getName() {
            if (device == null) {
                return "unknow";
            }
            return device.getName();
        }

        /**
         * These delegate to the static classifiers, so each returns false for a virtual pad whose
         * device is null.
         */
        public boolean isAlphaBeticKeyboard() {
            return GmCgDefaultInputDeviceManager.isAlphaBeticKeyboard(device);
        }

        public boolean isGamePad() {
            return GmCgDefaultInputDeviceManager.isGamePad(device);
        }

        public boolean isMouse() {
            return GmCgDefaultInputDeviceManager.isMouse(device);
        }
    }
}

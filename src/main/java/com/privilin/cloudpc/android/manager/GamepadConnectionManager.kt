/*
 * Keeps a process-wide record of attached game controllers and reacts when one is plugged in or
 * removed. init registers the singleton as an InputManager device listener on the main looper,
 * then sends every existing device id through onInputDeviceAdded. Each added device is screened by
 * isGamepad, a chain of name-keyword, input-source and axis checks. An accepted device goes into
 * gamepads, and listeners get the name from GamepadTypeDetector. After that, PayCenter.sourceTag
 * is set from the top activity, an analytics event is reported and a toast is shown. Removal is
 * matched by id, notifies listeners and shows the disconnect toast.
 */
package com.privilin.cloudpc.android.manager

import android.content.Context
import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.GameActivity
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * The constructor is private, so the only instance comes from getInstance.
 */
class GamepadConnectionManager private constructor() : InputManager.InputDeviceListener {

    companion object {

        @Volatile
        private var instance: GamepadConnectionManager? = null

        /**
         * The volatile field is read once without a lock, then checked again inside synchronized,
         * so two threads racing here still create only one manager.
         */
        fun getInstance(): GamepadConnectionManager {
            return instance ?: synchronized(this) {
                instance ?: GamepadConnectionManager().also { instance = it }
            }
        }


        /**
         * The message depends on whether the top activity is a GameActivity. The connected text is
         * the same either way, but a disconnect uses playing_handle_disconnected in a game and
         * handle_disconnected elsewhere.
         */
        private fun showHandleStatusToast(isConnected: Boolean) {
            try {
                val currentActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                if (currentActivity != null && currentActivity is GameActivity) {
                    if (isConnected) ToastUtils2.showWithIcon(
                        R.mipmap.ic_handle_connected,
                        StringUtils.getString(R.string.handle_connected,null)
                    )
                    else
                        ToastUtils2.showWithIcon(
                            R.mipmap.ic_handle_disconnected,
                            StringUtils.getString(R.string.playing_handle_disconnected,null)
                        )
                } else {
                    if(isConnected)
                        ToastUtils2.showWithIcon(R.mipmap.ic_handle_connected, StringUtils.getString(R.string.handle_connected,null))
                    else
                        ToastUtils2.showWithIcon(R.mipmap.ic_handle_disconnected, StringUtils.getString(R.string.handle_disconnected,null))
                }
            } catch (e: Exception) {
                if(isConnected)
                    ToastUtils2.showWithIcon(R.mipmap.ic_handle_connected, StringUtils.getString(R.string.handle_connected,null))
                else
                    ToastUtils2.showWithIcon(R.mipmap.ic_handle_disconnected, StringUtils.getString(R.string.handle_disconnected,null))
            }
        }

    }

    /**
     * 统一的手柄识别策略
     * 使用多维度判断：设备名称 + 输入源 + 运动轴 + 按键
     */
    fun isGamepad(device: InputDevice?): Boolean {
        // A null device is never a gamepad.
        if (device == null) return false

        // Names are lowercased so that every keyword match below ignores case.
        val deviceName = device.name?.lowercase() ?: ""

        // 0. 排除虚拟设备和系统级设备
        val virtualDevicePatterns = listOf(
            "vforce_input",
            "virtual",             // 虚拟设备
            "uinput",              // Linux uinput设备
            "evdev"                // Linux evdev设备
        )

        // Matching is by substring and runs before any gamepad keyword is looked at, so a name
        // like "Virtual Gamepad" is rejected here.
        if (virtualDevicePatterns.any { pattern ->
            deviceName.contains(pattern)
        }) {
            return false
        }

        val deviceNameLower = device.name?.lowercase() ?: ""

        // 1. 首先排除明确的、非游戏键盘/鼠标/触摸屏
        val inputDevicePatterns = listOf(
            "keyboard", "keypad", "key", "bt keyboard", "bluetooth keyboard", "wireless keyboard",
            "usb keyboard", "keyboard case", "keyboard dock",
            "mouse", "trackpad", "trackball", "touchpad", "bt mouse", "bluetooth mouse",
            "wireless mouse", "usb mouse", "optical mouse",
            // --- 手机触摸屏厂商关键词 ---
            "goodix", "synaptics", "atmel", "focaltech", "himax",
            "ilitek", "elan", "melfas", "novatek", "raydium",
            // --- 通用触摸屏设备名称模式 ---
            "touchscreen", "touch screen", "touch_screen", "touch-screen",
            // --- 其他可能的关键词 ---
            "stylus", "pen", "_ts,", "_ts_", "-ts-", "digitizer", "wacom"
        )

        val isInputDeviceCandidate = inputDevicePatterns.any { pattern ->
            deviceNameLower.contains(pattern)
        }

        // 增加一个预判断：是否包含游戏手柄关键词？
        val gamepadKeywords = listOf(
            "gamepad",
            "controller",
            "joystick",
            "game", // 这个词本身可能太宽泛，但组合使用依然有用，例如 "game controller"
            "xbox",
            "playstation",
            "nintendo",
            "switch",
            "dualshock",
            "dualsense",
            "joy-con"
        )
        // This keyword list is a rescue, not a requirement. A name like "Pro Controller touchpad"
        // matches "touchpad" but also "controller", so it goes on to the source checks instead of
        // being dropped.
        val containsGamepadKeyword = gamepadKeywords.any { pattern ->
            deviceNameLower.contains(pattern)
        }

        // A name with no keyboard, mouse or touch keyword is never rejected here, even if it also
        // has no gamepad keyword.
        if (isInputDeviceCandidate && !containsGamepadKeyword) {
            // 如果名字里有明显的输入设备关键词（键盘、鼠标、触控），并且名字里没有任何游戏手柄相关词汇，则直接排除
            // 这个条件很强，能优先过滤掉标准键盘和鼠标
            return false
        }


        // 2. 输入源检测：接受标准手柄按键或模拟摇杆
        val hasStandardGamepadKeys =
            (device.sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
                    (device.sources and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK

        // From here on, hasStandardGamepadKeys is known to be true.
        if (!hasStandardGamepadKeys) return false // 必须具备基本的手柄输入源

        // 排除只报告键盘或鼠标输入源、没有手柄输入源的设备
        val hasKeyboardSource =
            (device.sources and InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD
        val isMouseDevice =
            ((device.sources and InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE ||
                    (device.sources and InputDevice.SOURCE_MOUSE_RELATIVE) == InputDevice.SOURCE_MOUSE_RELATIVE) &&
                    !hasStandardGamepadKeys
        if (hasKeyboardSource && !hasStandardGamepadKeys) return false // 实体键盘排除
        if (isMouseDevice) return false // 实体鼠标排除

        // 3. 运动能力检测（作为第二指纹）
        val hasAnyMotion =
            device.getMotionRange(MotionEvent.AXIS_X) != null ||
                    device.getMotionRange(MotionEvent.AXIS_Y) != null ||
                    device.getMotionRange(MotionEvent.AXIS_RX) != null ||
                    device.getMotionRange(MotionEvent.AXIS_RY) != null ||
                    device.getMotionRange(MotionEvent.AXIS_RZ) != null ||
                    device.getMotionRange(MotionEvent.AXIS_Z) != null

        if (!hasAnyMotion) return false // 必须具备任何有效的模拟输入

        // 4. 按键检测：只取第一个按键（A 键）的结果
        val keysToCheck = intArrayOf(
            KeyEvent.KEYCODE_BUTTON_A,
            KeyEvent.KEYCODE_BUTTON_B,
            KeyEvent.KEYCODE_BUTTON_X,
            KeyEvent.KEYCODE_BUTTON_Y
        )
        // hasKeys returns one boolean per keycode, in argument order, so index 0 is the answer for
        // KEYCODE_BUTTON_A.
        val keySupport = device.hasKeys(*keysToCheck)
        val hasButtonA = keySupport[0]

        // 最终判断：具备任何模拟输入，并且（具备 A 键 或 不是鼠标设备）
        return hasAnyMotion && (hasButtonA || !isMouseDevice)
    }

    /**
     * This is assigned only in init. onInputDeviceAdded reads it, so a device callback before init
     * would throw for an uninitialized lateinit property.
     */
    lateinit var inputManager: InputManager
    private var context: Context? = null
    /**
     * Passed to registerInputDeviceListener, so framework add and remove callbacks arrive on the
     * main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A set, so registering the same listener twice notifies it once. Every connect and disconnect
     * is fanned out to it.
     */
    internal val listeners = mutableSetOf<ConnectionListener>()
    /**
     * Membership uses InputDevice equality, while additions and removals look entries up by id.
     * That is why the add path first drops any entry with the same id.
     */
    internal val gamepads = mutableSetOf<InputDevice>()

    private var registered = false

    /** Called once, from HmApp.onCreate: registers for device changes and takes in the gamepads already attached. */
    fun init(context: Context) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // on to an activity.
        this.context = context.applicationContext
        inputManager = context.getSystemService(Context.INPUT_SERVICE) as InputManager
        inputManager.registerInputDeviceListener(this, mainHandler)
        // Already-attached devices take the same path as a hot-plug, so at startup each one also
        // triggers listeners, the report and the toast.
        inputManager.inputDeviceIds.forEach { onInputDeviceAdded(it) }
    }

    /**
     * Connect passes the detected display name, while disconnect passes only the id, because the
     * device may already be gone.
     */
    interface ConnectionListener {
        fun onGamepadConnected(name: String)

        fun onGamepadDisconnected(deviceId: Int)
    }

    override fun onInputDeviceAdded(deviceId: Int) {
        // Ids that no longer resolve to a device are ignored.
        val device = inputManager.getInputDevice(deviceId) ?: return
        if (isGamepad(device)) {
            // 确保不会重复添加
            val existing = gamepads.find { it.id == deviceId }
            // This replaces a stored device that has the same id with the fresh InputDevice.
            // Whenever the add below then returns true, listeners, the report and the toast fire
            // again for that id.
            if (existing != null) {
                gamepads.remove(existing)
            }
            if (gamepads.add(device)) {
                listeners.forEach { listener ->
                    listener.onGamepadConnected(GamepadTypeDetector.getDeviceName(device))
                }
                // Vendor and product ids are written in lowercase hex without a prefix, so a
                // vendor id of 255 appears as "ff".
                val gamePadInfo =
                    "${device.name}(Vendor: ${device.vendorId.toString(16).trim()} Product: ${
                        device.productId.toString(16).trim()
                    })"
                val params = mutableMapOf<String, String>().apply {
                    put(
                        "gamePadInfo",
                        gamePadInfo
                    )
                    put(
                        "supportVibration",
                        try {
                            // This checks this device by its own id. It gives "0" when the rumble
                            // manager is uninitialized or the check throws.
                            if (GamepadRumbleManager.getInstance().hasVibrationSupportById(device.id)) "1" else "0"
                        } catch (e: Exception) {
                            LogUtils.e("GamepadConnectionManager", "Failed to check rumble support", e)
                            "0"
                        }
                    )
                }
                // The tag is overwritten on every accepted connection, before the report is sent:
                // "A_streaming" when a GameActivity is on top and "My" otherwise.
                val currentActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                if (currentActivity != null && currentActivity is GameActivity) {
                    PayCenter.sourceTag = "A_streaming"
                } else {
                    PayCenter.sourceTag = "My"
                }
                EventReporter.reportWithParams(ReportEvent.GAME_PAD_INFO, params)
                // As in the report, the vibration line here checks this device by its own id.
                LogUtils.d(
                    "GamepadConnectionManager", "Gamepad connected: \n" +
                            "设备名称: ${device.name}\n" +
                            "厂商ID: 0x${device.vendorId.toString(16).trim()}\n" +
                            "产品ID: 0x${device.productId.toString(16).trim()}\n" +
                            "描述: ${device.descriptor}\n" +
                            "是否支持振动: ${GamepadRumbleManager.getInstance().hasVibrationSupportById(device.id)}\n" +
                            "Sources: ${device.sources}\n" +
                            "Keyboard Type: ${device.keyboardType}\n" +
                            "Trigger Axis Support:\n" +
                            "AXIS_LTRIGGER: ${
                                device.getMotionRange(
                                    MotionEvent.AXIS_LTRIGGER,
                                    device.sources
                                )?.let { "YES (${it.min}-${it.max})" } ?: "NO"
                            }\n" +
                            "AXIS_RTRIGGER: ${
                                device.getMotionRange(
                                    MotionEvent.AXIS_RTRIGGER,
                                    device.sources
                                )?.let { "YES (${it.min}-${it.max})" } ?: "NO"
                            }\n" +
                            "AXIS_BRAKE: ${
                                device.getMotionRange(
                                    MotionEvent.AXIS_BRAKE,
                                    device.sources
                                )?.let { "YES (${it.min}-${it.max})" } ?: "NO"
                            }\n" +
                            "AXIS_GAS: ${
                                device.getMotionRange(
                                    MotionEvent.AXIS_GAS,
                                    device.sources
                                )?.let { "YES (${it.min}-${it.max})" } ?: "NO"
                            }"
                )

                showHandleStatusToast(true)
            }
        }
    }

    /**
     * Changes are ignored, so the stored InputDevice stays as it was captured when the device was
     * added.
     */
    override fun onInputDeviceChanged(deviceId: Int) {
    }

    /**
     * Only an id arrives here, so the entry is found by comparing ids, not by equality.
     */
    override fun onInputDeviceRemoved(deviceId: Int) {
        // 找到要移除的设备
        val toRemove = gamepads.find { it.id == deviceId }

        if (toRemove != null) {
            // 找到设备，直接移除它
            val removed = gamepads.remove(toRemove)

            if (removed) {
                // Listeners and the toast are triggered only when an entry was actually removed.
                // An unknown id gets only a verbose log line.
                listeners.forEach { it.onGamepadDisconnected(deviceId) }
                LogUtils.d(
                    "GamepadConnectionManager",
                    "Gamepad disconnected: ${toRemove.name} (ID: $deviceId)"
                )
                showHandleStatusToast(false)
            }
        } else {
            // 未找到设备，记录日志
            LogUtils.log(
                Log.VERBOSE,
                LogUtils.getConfig().globalTag,
                "GamepadConnectionManager",
                "Device removed but not in gamepad list (ID: $deviceId)"
            )
        }

        // 额外检查：是否有重复添加的设备
        val duplicateDevices = gamepads.filter { it.id == deviceId }
        // Any further entries with the same id are removed without notifying listeners or showing
        // a toast.
        if (duplicateDevices.isNotEmpty()) {
            // 移除所有重复项
            val devicesToRemove = duplicateDevices
            gamepads.removeAll(devicesToRemove.toSet())
            LogUtils.w(
                "GamepadConnectionManager",
                "Removed ${devicesToRemove.size} duplicate devices with ID: $deviceId"
            )
        }
    }
}

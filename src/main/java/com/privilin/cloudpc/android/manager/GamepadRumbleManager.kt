/*
 * Runs a fixed three-second rumble on one game controller, held as a singleton. A controller is
 * found either by id or by scanning inputManager's device list. In both cases
 * GamepadConnectionManager.isGamepad decides, not the connection manager's tracked set.
 * startRumble records rumbling and rumbleDevice and posts an automatic stopRumble on the main
 * looper. stopRumble drops pending callbacks, cancels the device vibrator and clears that state.
 * inputManager is a public lateinit property that this class never assigns. The by-id and support
 * methods check isInitialized first, while findConnectedGamepad reads it directly.
 */
package com.privilin.cloudpc.android.manager

import android.hardware.input.InputManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.InputDevice
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.LogUtils

class GamepadRumbleManager private constructor() {
    companion object {
        @Volatile
        private var instance: GamepadRumbleManager? = null

        fun getInstance(): GamepadRumbleManager {
            return instance ?: synchronized(this) {
                instance ?: GamepadRumbleManager().also { instance = it }
            }
        }

        /**
         * 通过设备ID查找手柄设备
         */
        private fun getGamepadById(deviceId: Int): InputDevice? {
            // This uses the static InputDevice.getDevice rather than inputManager. Any exception
            // is logged and turned into null.
            return try {
                val device = InputDevice.getDevice(deviceId)
                if (device != null && GamepadConnectionManager.getInstance().isGamepad(device)) {
                    device
                } else {
                    null
                }
            } catch (e: Exception) {
                LogUtils.e("GamepadRumbleManager", "Failed to get gamepad by ID: $deviceId", e)
                null
            }
        }

        /**
         * 使用Android 8.0+ (API 26+) 的Vibrator API进行振动
         */
        @RequiresApi(Build.VERSION_CODES.O)
        private fun vibrateWithV26(device: InputDevice) {
            try {
                // A controller without a vibration motor yields no vibrator or one whose
                // hasVibrator is false, and then only a warning is logged.
                val vibrator: Vibrator? = device.vibrator
                if (vibrator != null && vibrator.hasVibrator()) {
                    // 创建振动效果
                    val vibrationEffect = android.os.VibrationEffect.createOneShot(3000, android.os.VibrationEffect.DEFAULT_AMPLITUDE)
                    vibrator.vibrate(vibrationEffect)
                    LogUtils.d("GamepadRumbleManager", "Started rumble using V26 API")
                } else {
                    LogUtils.w("GamepadRumbleManager","Gamepad does not support vibration")
                }
            } catch (e: Exception) {
                LogUtils.e("GamepadRumbleManager", "Failed to start rumble with V26 API", e)
            }
        }
    }

    lateinit var inputManager: InputManager
    /**
     * Set only by startRumble and cleared only by stopRumble. While it is true, any further start
     * is refused, even for another device.
     */
    private var rumbling = false
    /**
     * The device to cancel in stopRumble.
     */
    private var rumbleDevice: InputDevice? = null

    /**
     * Main-looper handler used only for the auto-stop. stopRumble clears everything queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 查找一个已连接的手柄设备
     */
    fun findConnectedGamepad(): InputDevice? {
        // 遍历所有输入设备，找到第一个是手柄的
        val deviceIds = inputManager.inputDeviceIds ?: return null
        // The first device that passes isGamepad is returned, in the order the system lists ids,
        // so with several controllers the choice is not controlled here.
        for (deviceId in deviceIds) {
            val device = inputManager.getInputDevice(deviceId)
            if (device != null && GamepadConnectionManager.getInstance().isGamepad(device)) {
                return device
            }
        }
        return null
    }

    /**
     * 检查是否支持振动
     */
    fun hasVibrationSupport(): Boolean {
        if (!::inputManager.isInitialized) {
            LogUtils.e("GamepadRumbleManager","GamepadRumbleManager not initialized")
            return false
        }

        val gamepad = findConnectedGamepad()
        if (gamepad == null) {
            return false
        }

        // Below Android O this answers true without inspecting the device.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            gamepad.vibrator?.hasVibrator() ?: false
        } else {
            true
        }
    }

    /**
     * 检查指定ID设备是否支持振动
     */
    fun hasVibrationSupportById(deviceId: Int): Boolean {
        // Same rules as hasVibrationSupport, but for the given id instead of the first controller
        // found.
        if (!::inputManager.isInitialized) {
            LogUtils.e("GamepadRumbleManager","GamepadRumbleManager not initialized")
            return false
        }

        val gamepad = getGamepadById(deviceId)
        if (gamepad == null) {
            return false
        }

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            gamepad.vibrator?.hasVibrator() ?: false
        } else {
            true
        }
    }

    /**
     * 开始振动手柄（内部方法）
     */
    fun startRumble(device: InputDevice) {
        // Reaching this point means no rumble is in progress.
        if (rumbling) {
            LogUtils.w("GamepadRumbleManager","Rumble already in progress")
            return
        }

        try {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    vibrateWithV26(device)
                }
                else -> {
                    try {
                        LogUtils.d("GamepadRumbleManager","Legacy rumble not fully supported, using fallback")
                    } catch (e: Exception) {
                        LogUtils.e("GamepadRumbleManager","Failed to start legacy rumble", e)
                    }
                }
            }

            // These are set even when vibrateWithV26 found no vibrator, or on older APIs where
            // nothing vibrates, so the rumbling guard still blocks new starts until a stop.
            rumbling = true
            rumbleDevice = device

            // The stop posted below runs on the main looper 3000 ms later unless stopRumble
            // removes it first. If nothing is rumbling by then, the early return in stopRumble
            // makes it do nothing.
            LogUtils.d(
                "GamepadRumbleManager",
                "Started rumble on gamepad: ${device.name} (ID: ${device.id})"
            )

            // 3秒后自动停止
            handler.postDelayed({ stopRumble() }, 3000)
        } catch (e: Exception) {
            LogUtils.e("GamepadRumbleManager","Failed to start rumble", e)
        }
    }

    /**
     * 通过设备ID开始振动
     */
    fun startRumbleById(deviceId: Int) {
        // If the lateinit property has not been set, only an error is logged and nothing vibrates.
        if (!::inputManager.isInitialized) {
            LogUtils.e("GamepadRumbleManager","GamepadRumbleManager not initialized")
            return
        }

        val gamepad = getGamepadById(deviceId)
        if (gamepad != null) {
            startRumble(gamepad)
        } else {
            LogUtils.e("GamepadRumbleManager","Gamepad with ID $deviceId not found")
        }
    }

    /**
     * 停止振动
     */
    fun stopRumble() {
        // A stop while idle does nothing, which covers both repeated manual stops and a late
        // auto-stop.
        if (!rumbling) return
        // A null token removes every pending callback on this handler, including the queued
        // auto-stop, so a manual stop leaves no later stop behind.
        handler.removeCallbacksAndMessages(null)

        try {
            // rumbleDevice is normally set alongside rumbling, so the cancel targets the device
            // that was started.
            val device = rumbleDevice ?: findConnectedGamepad()
            if (device != null) {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        try {
                            device.vibrator?.cancel()
                        } catch (e: Exception) {
                            LogUtils.e("GamepadRumbleManager","Failed to stop rumble with V26 API", e)
                        }
                    }
                    else -> {
                        try {
                            LogUtils.d("GamepadRumbleManager","Legacy rumble stop")
                        } catch (e: Exception) {
                            LogUtils.e("GamepadRumbleManager","Failed to stop legacy rumble", e)
                        }
                    }
                }
            }

            // State is cleared even if cancel threw, because that exception is caught in the inner
            // try.
            rumbling = false
            rumbleDevice = null
            LogUtils.d("GamepadRumbleManager","Rumble stopped")
        } catch (e: Exception) {
            LogUtils.e("GamepadRumbleManager","Failed to stop rumble", e)
        }
    }
}

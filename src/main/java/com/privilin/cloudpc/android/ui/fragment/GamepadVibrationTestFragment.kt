/*
 * Runs a short rumble test on a game controller and shows whether the controller can vibrate.
 * onViewCreated gives the rumble manager the system InputManager and reads the controller type and
 * selected device id from the hosting GamepadTestActivity. It then sets the background, the
 * instruction text and the button state. A tap starts rumble on the selected device, or on a
 * connected gamepad when none is selected, disables the button and posts a stop three seconds
 * later on the main-thread handler. isVibrating and that handler are shared by the start, stop and
 * teardown paths. Every UI call needs the binding, which exists only between onCreateView and
 * onDestroyView.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.Context
import android.hardware.input.InputManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.manager.GamepadConnectionManager
import com.privilin.cloudpc.android.manager.GamepadRumbleManager
import com.privilin.cloudpc.android.manager.GamepadTypeDetector
import com.privilin.cloudpc.android.ui.GamepadTestActivity
import com.privilin.cloudpc.mobile.R
import app.ui.binding.FragmentGamepadVibrationTestBinding

/**
 * 震动测试Fragment
 */
class GamepadVibrationTestFragment : Fragment() {
    private var _binding: FragmentGamepadVibrationTestBinding? = null
    /**
     * Throws on the !! when read before onCreateView or after onDestroyView, so code that can run
     * outside the view lifetime checks _binding instead, as updateGamepadType does.
     */
    private val binding get() = _binding!!

    /**
     * True from a start until stopVibration succeeds; startVibration returns early while it is
     * set, so taps cannot stack rumbles or delayed stops.
     */
    private var isVibrating = false
    /**
     * Main-looper handler that holds the delayed three-second stop; onDestroyView clears it so no
     * queued stop outlives the view.
     */
    private val handler = Handler(Looper.getMainLooper())

    // GamepadType管理
    private var currentGamepadType: Int = 1

    // 震动管理器
    private lateinit var rumbleManager: GamepadRumbleManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGamepadVibrationTestBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化震动管理器
        initRumbleManager()

        // 设置事件监听器
        setupListeners()

        // 从Activity获取保存的手柄类型
        val activity = activity as? GamepadTestActivity
        // A type held by the activity overrides any value stored earlier through updateGamepadType
        // before the view existed; when the activity has none, the earlier value is kept.
        activity?.gamepadType?.let { savedGamepadType ->
            if (savedGamepadType != currentGamepadType) {
                currentGamepadType = savedGamepadType
            }
        }
        // 更新背景图片
        updateBackgroundImage()

        LogUtils.d(
            "GamepadVibrationTest",
            "Applied saved gamepad type: ${GamepadTypeDetector.getTypeName(currentGamepadType)}"
        )

        // 设置说明文本
        setTestInstructionText()

        // 检查震动支持状态并更新UI
        checkVibrationSupport()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the background on every resume so a type changed while the fragment was paused
        // is shown.
        updateBackgroundImage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending delayed stop so it cannot fire after the binding is cleared.
        handler.removeCallbacksAndMessages(null)
        // Runs the dropped stop now so the rumble ends and the rebuilt view can start a new test.
        if (isVibrating) stopVibration()
        // Cleared only after the stop above, because stopVibration re-enables the button through
        // binding and needs it to still exist.
        _binding = null
    }

    /**
     * 初始化震动管理器
     */
    private fun initRumbleManager() {
        // The manager is a shared singleton; its inputManager is reassigned from this fragment's
        // context each time the view is created, and the null checks below rely on that
        // assignment.
        rumbleManager = GamepadRumbleManager.getInstance()
        rumbleManager.inputManager =
            requireContext().getSystemService(Context.INPUT_SERVICE) as InputManager
    }


    /**
     * 设置事件监听器
     */
    private fun setupListeners() {
        binding.testVibrationButton.setOnClickListener {
            startVibration()
        }
    }

    /**
     * 开始默认震动测试
     */
    private fun startDefaultVibration() {
        try {
            // 检查GamepadRumbleManager是否已初始化
            if (rumbleManager.inputManager == null) {
                LogUtils.e("GamepadRumbleManager", "GamepadRumbleManager not initialized")
            } else {

                // With no device id selected, the manager picks the connected gamepad itself.
                val gamepad = rumbleManager.findConnectedGamepad()
                if (gamepad != null) {
                    // 启动震动
                    rumbleManager.startRumble(gamepad)
                } else {

                    // 没有连接的游戏手柄，记录日志
                    LogUtils.e("GamepadRumbleManager", "No gamepad connected")
                }
            }

            // The vibrating state, disabled button and three-second stop are set whether or not a
            // gamepad was found, so the button is locked for the same period in every case.
            isVibrating = true
            setButtonEnabled(false)

            LogUtils.d("GamepadVibrationTest", "Started default rumble")

            // 3秒后停止震动
            handler.postDelayed({
                stopVibration()
            }, 3000)

        } catch (e: Exception) {
            LogUtils.e("GamepadVibrationTest", "Failed to start default rumble", e)
            // Resets isVibrating and re-enables the button if anything above threw.
            stopVibration() // 出现异常时恢复状态
        }
    }


    /**
     * 开始震动
     */
    fun startVibration() {
        if (isVibrating) return

        val activity = activity as? GamepadTestActivity
        // -1 means no selection: either the host is not a GamepadTestActivity or it holds no
        // selected device.
        val selectedDeviceId = activity?.selectedDeviceId ?: -1

        if (selectedDeviceId == -1) {
            // 没有选择设备，使用默认方式播放默认震动
            LogUtils.w("GamepadVibrationTest", "No device selected, using default rumble")
            // startDefaultVibration sets its own state and delayed stop, so this path returns
            // before the code below.
            startDefaultVibration()
            return
        }

        try {
            // 使用GamepadRumbleManager进行震动
            rumbleManager.startRumbleById(selectedDeviceId)

            // State is set only after startRumbleById returns; if it throws, the catch runs
            // stopVibration and the button stays enabled.
            isVibrating = true
            setButtonEnabled(false)

            LogUtils.d("GamepadVibrationTest", "Started gamepad rumble for device ID: $selectedDeviceId")

            // 3秒后停止震动
            handler.postDelayed({
                stopVibration()
            }, 3000)

        } catch (e: Exception) {
            LogUtils.e("GamepadVibrationTest", "Failed to start gamepad rumble", e)
            stopVibration() // 出现异常时恢复状态
        }
    }

    /**
     * 停止震动
     */
    fun stopVibration() {
        try {
            // State is reset only after stopRumble returns; when it throws, the error log below is
            // the only effect.
            rumbleManager.stopRumble()
            isVibrating = false
            setButtonEnabled(true)

            LogUtils.d("GamepadVibrationTest", "Gamepad rumble stopped")

        } catch (e: Exception) {
            LogUtils.e("GamepadVibrationTest", "Failed to stop gamepad rumble", e)
        }
    }

    /**
     * 设置按钮可用状态
     */
    private fun setButtonEnabled(enabled: Boolean) {
        binding.testVibrationButton.isEnabled = enabled
        // Half alpha marks the disabled state, matching the no-gamepad look in
        // checkVibrationSupport.
        binding.testVibrationButton.alpha = if (enabled) 1.0f else 0.5f
    }

    /**
     * 设置测试说明文本
     */
    private fun setTestInstructionText() {
        val title = getString(R.string.test_instruction_title)
        val content = getString(R.string.test_instruction_vibration_content)

        // The title comes first, so the bold span runs from 0 to title.length; a 4-character title
        // bolds characters 0 through 3 and leaves the content regular.
        val fullText = title + content
        val spannableString = SpannableString(fullText)

        // 设置标题部分为粗体
        spannableString.setSpan(
            StyleSpan(android.graphics.Typeface.BOLD),
            0,
            title.length,
            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.testInstructionText.text = spannableString
    }

    /**
     * 检查震动支持状态并更新UI
     */
    private fun checkVibrationSupport() {
        val activity = activity as? GamepadTestActivity
        val selectedDeviceId = activity?.selectedDeviceId ?: -1

        // 首先检查是否有连接的手柄
        val gamepadConnectionManager = GamepadConnectionManager.getInstance()
        // Any gamepad known to GamepadConnectionManager counts here, even if it is not the
        // selected device.
        val isGamepadConnected = gamepadConnectionManager.gamepads.size > 0

        if (isGamepadConnected) {
            // A selected id is checked directly; with no selection, support means a connected
            // gamepad was found and the manager reports vibration support.
            val isVibrationSupported = if (selectedDeviceId != -1) {
                // 如果指定了设备ID，使用GamepadRumbleManager的检查方法
                rumbleManager.hasVibrationSupportById(selectedDeviceId)
            } else {
                // 如果没有指定设备ID，检查是否有手柄支持震动
                if (rumbleManager.inputManager == null) {
                    LogUtils.e("GamepadRumbleManager", "GamepadRumbleManager not initialized")
                    false
                } else {
                    val gamepad = rumbleManager.findConnectedGamepad()
                    gamepad != null && rumbleManager.hasVibrationSupport()
                }
            }

            // Three outcomes: connected and supported shows an enabled button, connected but
            // unsupported hides the button and shows the unsupported text, and no gamepad at all
            // keeps the button visible but disabled.
            if (isVibrationSupported) {
                // 有震动支持，显示按钮，隐藏不支持提示
                binding.testVibrationButton.visibility = View.VISIBLE
                // This enables the button without looking at isVibrating; if it runs mid-test, the
                // isVibrating guard in startVibration still blocks a second start until the timed
                // stop runs.
                binding.testVibrationButton.isEnabled = true
                binding.testVibrationButton.alpha = 1.0f
                binding.vibrationUnsupportedText.visibility = View.GONE

                LogUtils.d(
                    "GamepadVibrationTest",
                    "Vibration supported for device ID: $selectedDeviceId"
                )
            } else {
                // 没有震动支持，隐藏按钮，显示不支持提示
                binding.testVibrationButton.visibility = View.GONE
                binding.vibrationUnsupportedText.visibility = View.VISIBLE

                LogUtils.d(
                    "GamepadVibrationTest",
                    "Vibration not supported for device ID: $selectedDeviceId"
                )
            }
        } else {
            // 没有连接手柄，显示按钮但禁用状态，隐藏不支持提示
            binding.testVibrationButton.visibility = View.VISIBLE
            binding.testVibrationButton.isEnabled = false
            binding.testVibrationButton.alpha = 0.5f
            binding.vibrationUnsupportedText.visibility = View.GONE

            LogUtils.d(
                "GamepadVibrationTest",
                "No connected gamepad, button disabled"
            )
        }
    }

    /**
     * 公共方法：更新手柄类型（供Activity调用）
     */
    fun updateGamepadType(gamepadType: Int) {
        // Stored even without a view; onViewCreated later applies it unless the activity holds its
        // own type.
        currentGamepadType = gamepadType

        // 检查View是否已经初始化，如果没有则延迟到onViewCreated
        if (_binding != null) {
            updateBackgroundImage()
            // Support is re-evaluated against the current selection each time the type changes.
            checkVibrationSupport() // 更新震动支持状态

            LogUtils.d(
                "GamepadVibrationTest",
                "Updated gamepad view type to: ${GamepadTypeDetector.getTypeName(gamepadType)}"
            )
        } else {
            LogUtils.d(
                "GamepadVibrationTest",
                "Deferred gamepad type update to: ${GamepadTypeDetector.getTypeName(gamepadType)} (view not ready)"
            )
        }
    }

    private fun updateBackgroundImage() {
        // Type 3 selects bg_mode_switch and 2 selects bg_mode_ps5; any other value, including the
        // default 1, falls back to bg_mode_xbox.
        val bgRes = when (currentGamepadType) {
            3 -> R.drawable.bg_mode_switch
            2 -> R.drawable.bg_mode_ps5
            else -> R.drawable.bg_mode_xbox
        }
        // Dereferences binding, so callers run it only while the view exists.
        binding.bgImg.setImageResource(bgRes)
        LogUtils.d(
            "GamepadVibrationTest",
            "Updated background image for gamepad type: ${GamepadTypeDetector.getTypeName(currentGamepadType)}"
        )
    }
}

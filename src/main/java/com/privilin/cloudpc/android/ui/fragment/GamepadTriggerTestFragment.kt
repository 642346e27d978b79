/*
 * Shows how far a gamepad's left and right triggers are pulled, as two progress bars with
 * percentage text, and logs axis and key data for each event. A host passes motion and key events,
 * with the InputDevice it expects, to onGenericMotionEvent, onKeyDown and onKeyUp. When a device
 * is given, each handler drops events whose device id differs. Motion events take a trigger value
 * from an ordered list of candidate axes; a held L2/R2 key with no axis reading becomes 1.0 after
 * a 100 ms wait. Key events record press state and press time, and the motion path reads both
 * later. Each handler that returns true finishes by redrawing both bars from the stored per-side
 * values.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.InputDevice
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.manager.GamepadTypeDetector
import com.privilin.cloudpc.mobile.R
import app.ui.binding.GamepadTriggerTestBinding
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * 手柄扳机键测试Fragment
 * 通过实现onGenericMotionEvent、onKeyDown和onKeyUp方法来测试手柄扳机键信号
 */
class GamepadTriggerTestFragment : Fragment() {

    /**
     * Set in onCreateView; binding reads it through !!, so initViews and every handler need
     * onCreateView to have run first, or they throw.
     */
    private var _binding: GamepadTriggerTestBinding? = null
    private val binding get() = _binding!!

    // 扳机键状态
    private var leftTriggerPressed = false
    /**
     * Written only by updateLeftTrigger/updateRightTrigger, as value > TRIGGER_THRESHOLD.
     */
    private var rightTriggerPressed = false
    
    // 扳机键的精确值（0.0到1.0）
    private var leftTriggerValue = 0f
    /**
     * Last value stored per side. updateTriggerDisplay always reads these, so an event that leaves
     * one side alone still redraws that side with its previous value.
     */
    private var rightTriggerValue = 0f
    
    // 扳机键类型标志（是否为模拟扳机键）
    private var leftTriggerAnalog = true
    /**
     * Set to false when a side is treated as digital-only, either on a pure-digital key press or
     * when the motion path's timeout expires. Any later motion value above 0.02 sets it back to
     * true.
     */
    private var rightTriggerAnalog = true
    
    // 数字扳机键检测相关变量
    private var leftTriggerDigitalPressed = false
    /**
     * True between an L2/R2 key down and its key up. onGenericMotionEvent reads it to decide
     * whether a near-zero axis value means released or not yet reported.
     */
    private var rightTriggerDigitalPressed = false
    /**
     * Wall-clock milliseconds from System.currentTimeMillis at the latest key down per side. A
     * repeated key down for the same button overwrites it and restarts the wait.
     */
    private var leftTriggerKeyDownTime = 0L
    private var rightTriggerKeyDownTime = 0L
    /**
     * Wait in milliseconds before a held trigger key with no axis value is shown as fully pressed.
     * It is checked only when a motion event arrives, so the bar changes on the first motion event
     * after the window ends.
     */
    private val DIGITAL_TRIGGER_TIMEOUT = 100L // 100ms超时

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GamepadTriggerTestBinding.inflate(inflater, container, false)
        // initViews writes through binding, so it must come after the assignment above.
        initViews()
        return binding.root
    }
    
    /**
     * 判断是否为纯数字扳机键（Switch手柄等数字扳机键）
     * 纯数字扳机键被定义为：只报告keycode 104/105，没有任何analog扳机键轴
     */
    private fun isPureDigitalTrigger(device: android.view.InputDevice?): Boolean {
        // A null device is not classified as pure digital, so a key press with no device waits for
        // motion values instead of jumping to 1.0.
        device ?: return false
        
        // 检查是否同时支持L2和R2键码
        val hasL2 = device.hasKeys(android.view.KeyEvent.KEYCODE_BUTTON_L2)[0]
        val hasR2 = device.hasKeys(android.view.KeyEvent.KEYCODE_BUTTON_R2)[0]
        
        // A device reporting neither L2 nor R2 is not pure digital. isSwitchController then routes
        // it to the Switch axis path unless it has an analog trigger axis.
        if (!hasL2 && !hasR2) return false
        
        // 检查是否有任何analog扳机键轴
        val hasAnalogTriggerAxes = hasAnalogTriggerAxes(device)
        
        // 如果支持扳机键键码但没有analog扳机键轴，则为纯数字扳机键
        val isPureDigital = (hasL2 || hasR2) && !hasAnalogTriggerAxes
        
        LogUtils.d(GAME_TAG, "isPureDigitalTrigger: device=${device.name}, l2Supported=$hasL2, r2Supported=$hasR2, hasAnalogTriggers=$hasAnalogTriggerAxes, isPureDigital=$isPureDigital")
        
        // After the early return at least one of L2/R2 is reported, so the result reduces to
        // whether hasAnalogTriggerAxes found nothing. For example, a device with R2 only and no
        // trigger axes gives true.
        return isPureDigital
    }
    
    /**
     * 判断是否需要按Switch手柄的方式处理扳机值
     * 包括真正的Switch控制器和没有模拟扳机轴的非纯数字扳机键控制器
     */
    private fun isSwitchController(device: android.view.InputDevice?): Boolean {
        // isPureDigitalTrigger is true for every device that has no analog trigger axis and
        // reports L2 or R2. So the second clause holds only for a device with no such axis that
        // reports neither key. Callers query the device again on every call.
        return device?.let { 
            // True for type 3 and for every device that isPureDigitalTrigger rejects and that has
            // no analog trigger axis. A null device yields false and takes the generic axis path.
            GamepadTypeDetector.detectGamepadType(it) == 3 || 
            (!isPureDigitalTrigger(it) && !hasAnalogTriggerAxes(it))
        } ?: false
    }

    /**
     * True if the device has a motion range, over all its sources combined, for any of these six
     * axes. AXIS_Z and AXIS_RZ are not checked, so a device exposing only those counts as having
     * no analog trigger.
     */
    private fun hasAnalogTriggerAxes(device: android.view.InputDevice) = intArrayOf(
            MotionEvent.AXIS_LTRIGGER,
            MotionEvent.AXIS_RTRIGGER,
            MotionEvent.AXIS_BRAKE,
            MotionEvent.AXIS_GAS,
            MotionEvent.AXIS_THROTTLE,
            MotionEvent.AXIS_RUDDER
        ).any { axis -> device.getMotionRange(axis, device.sources) != null }
    
    /**
     * 处理Switch手柄的扳机值
     * 依次检查候选轴，返回第一个有效值（限制在0到1之间）
     */
    private fun processSwitchTriggerValue(event: MotionEvent, isLeftTrigger: Boolean): Float {
        // Switch手柄可能使用不同的轴来表示扳机
        val axesToCheck = if (isLeftTrigger) {
            // Candidates are tried in order, so the first usable axis wins even if a later one is
            // larger. For example, LTRIGGER 0 and BRAKE 0.4 yield 0.4.
            intArrayOf(
                MotionEvent.AXIS_LTRIGGER,
                MotionEvent.AXIS_BRAKE,
                MotionEvent.AXIS_THROTTLE,
                MotionEvent.AXIS_Z
            )
        } else {
            // AXIS_RZ here, and AXIS_Z in the left list, are the axes onGenericMotionEvent logs as
            // right stick Y and X. On this path a stick value of 0.02 or more on them becomes the
            // trigger value whenever the earlier axes read below 0.02.
            intArrayOf(
                MotionEvent.AXIS_RTRIGGER,
                MotionEvent.AXIS_GAS,
                MotionEvent.AXIS_RUDDER,
                MotionEvent.AXIS_RZ
            )
        }
        
        // 检查所有可能的轴，找到第一个超出死区的非负值
        for (axis in axesToCheck) {
            val value = event.getAxisValue(axis)
            // Together the two tests accept only values of at least 0.02; a negative reading such
            // as -0.5 falls through to the next axis.
            if (kotlin.math.abs(value) >= 0.02f && value >= 0f) {
                LogUtils.d(GAME_TAG, "Switch trigger detected on axis $axis with value $value")
                // coerceIn only trims values above 1, because anything below 0.02 never reaches
                // here.
                return value.coerceIn(0f, 1f)
            }
        }
        
        // No candidate reached 0.02. The caller reads this as released unless a key press is
        // pending.
        return 0f
    }

    /**
     * 处理多个扳机值，找出有效值
     */
    private fun processTriggerValue(vararg values: Float): Float {
        // Same acceptance rule as processSwitchTriggerValue, over already-read values in argument
        // order. (0.01, 0.5, 0.8) returns 0.5, (-0.3, 0, 0.7) returns 0.7, and empty input or all
        // values below 0.02 give 0.
        for (value in values) {
            if (kotlin.math.abs(value) >= 0.02f && value >= 0f) {
                return value.coerceIn(0f, 1f)
            }
        }
        return 0f
    }

    
    /**
     * All three steps write through binding. The bar sizing is posted, so it runs after this
     * method and after onCreateView return.
     */
    private fun initViews() {
        // 初始化UI状态
        updateTriggerDisplay(0f, 0f)
        
        // 设置测试说明文本，标题加粗
        setTestInstructionText()
        
        // 设置扳机键进度条尺寸
        setProgressBarWidth()
    }
    
    private fun setProgressBarWidth() {
        // 延迟执行，确保布局完成
        binding.root.post(FragmentTaskRunnable(this, 2))
    }

    /** The posted body of setProgressBarWidth (FragmentTaskRunnable 2). */
    fun updateProgressBarWidth() {
        // Both bars get the same size. Height is a share of the bar's parent height and width
        // follows a fixed ratio. If that width exceeds 15% of the screen width, the width is
        // capped and the height is recomputed from it.
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        val isPad = AppDeviceUtils.isPad
            
        // 进度条的长宽比 (width/height) - 根据设备类型设置不同比例
        val progressBarAspectRatio = if (isPad) 0.34871796f else 0.3478261f
            
        // 计算进度条可用高度：容器高度的85%
        val parentHeight = (binding.leftTriggerProgress.parent as? android.view.View)?.height ?: 0
        // Example: a parent height of 1000 gives 850, and with the phone ratio the width is 850 ×
        // 0.3478261 = 295.65, truncated to 295. If the parent has not been measured yet (height
        // 0), a 2000 px screen height gives 1080 instead.
        val availableHeight = if (parentHeight > 0) {
            (parentHeight * 0.85f).toInt()
        } else {
            // 如果父容器高度为0，使用屏幕高度的54%作为备用
            (screenHeight * 0.54f).toInt()
        }
            
        // 计算目标宽度（基于高度）
        val targetWidthBasedOnHeight = (availableHeight * progressBarAspectRatio).toInt()
            
        // 宽度上限：屏幕宽度的15%
        val maxWidth = (screenWidth * 0.15f).toInt()
            
        // 取基于高度计算的宽度和宽度上限中的较小值
        val finalTargetWidth = if (targetWidthBasedOnHeight > maxWidth) {
            // 如果基于高度的宽度超过上限，使用上限宽度并按比例计算高度
            val limitedHeight = (maxWidth / progressBarAspectRatio).toInt()
                
            // 设置进度条尺寸（使用限制后的尺寸）
            binding.leftTriggerProgress.layoutParams.width = maxWidth
            // Example: a 1080 px screen width gives a cap of 162. A height-based width of 295
            // exceeds it, so both bars become 162 wide and 162 / 0.3478261 = 465.75, truncated to
            // 465, tall.
            binding.leftTriggerProgress.layoutParams.height = limitedHeight
            binding.rightTriggerProgress.layoutParams.width = maxWidth
            binding.rightTriggerProgress.layoutParams.height = limitedHeight
            // Changing layoutParams fields in place does not re-measure the view; requestLayout
            // makes the new size take effect.
            binding.leftTriggerProgress.requestLayout()
            binding.rightTriggerProgress.requestLayout()
                
            // 记录调整信息
            LogUtils.d(GAME_TAG, "Adjusted trigger progress size: width=$maxWidth, height=$limitedHeight (width limited)")
            // This branch requests its own layout and returns early. Its height comes from
            // the cap, so the aspect ratio is kept.
            return
        } else {
            // 使用基于高度计算的宽度
            targetWidthBasedOnHeight
        }
            
        // 设置进度条尺寸（使用原始计算结果）
        binding.leftTriggerProgress.layoutParams.width = finalTargetWidth
        // Width and height here both come from availableHeight, so the ratio holds apart from
        // integer truncation.
        binding.leftTriggerProgress.layoutParams.height = availableHeight
        binding.rightTriggerProgress.layoutParams.width = finalTargetWidth
        binding.rightTriggerProgress.layoutParams.height = availableHeight
            
        // 强制更新布局
        binding.leftTriggerProgress.requestLayout()
        binding.rightTriggerProgress.requestLayout()
            
        // 记录设置信息
        LogUtils.d(GAME_TAG, "Set trigger progress size: width=$finalTargetWidth, height=$availableHeight, aspectRatio=$progressBarAspectRatio, parentHeight=$parentHeight")
    }
    
    private fun setTestInstructionText() {
        // The title and content are joined with nothing between them, so any separator has to be
        // part of the string resources.
        val titleText = getString(R.string.test_instruction_title)
        val contentText = getString(R.string.test_instruction_trigger_content)
        
        // 创建SpannableString，将标题设置为粗体
        val spannableString = SpannableString("$titleText$contentText")
        // The bold span covers exactly the title's characters, from 0 up to the title length. An
        // empty title gives a zero-length span and no bold text.
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0, // 标题开始位置
            titleText.length, // 标题结束位置
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        
        binding.testInstructionText.text = spannableString
    }
    
    // GenericMotionEvent处理
    fun onGenericMotionEvent(event: MotionEvent, device: InputDevice?): Boolean {
        // Returns true only for events whose source shares a bit with the joystick class. Each
        // such event is logged, both sides are recomputed and the bars are redrawn. A null device
        // skips the id check and the type-3 diagnosis but still updates the bars.
        LogUtils.d(GAME_TAG, "onGenericMotionEvent: event=$event")
        
        // 检查设备是否匹配
        device?.let {
            // When a device is given, events from any other device id return false without
            // touching state.
            if (event.deviceId != it.id) {
                return false
            }
        }
        
        // 根据设备类型进行针对性诊断
        device?.let {
            // The diagnosis below is rebuilt and logged on every motion event from a type-3
            // device, not once per device.
            val gamepadType = GamepadTypeDetector.detectGamepadType(it)
            
            // 对于Switch手柄，进行扳机值诊断
            if (gamepadType == 3) { 
                val diagnosisInfo = buildString {
                    appendLine("=== Switch Controller Trigger Diagnosis ===")
                    appendLine("Device: ${it.name}")
                    appendLine("Type: ${GamepadTypeDetector.getTypeName(GamepadTypeDetector.detectGamepadType(it))}")
                    appendLine("Vendor ID: 0x${it.vendorId.toString(16).uppercase()}")
                    appendLine("Product ID: 0x${it.productId.toString(16).uppercase()}")
                    appendLine("")
                    
                    // 检查所有可能的扳机相关轴
                    val triggerAxes = arrayOf(
                        MotionEvent.AXIS_LTRIGGER to "AXIS_LTRIGGER",
                        MotionEvent.AXIS_RTRIGGER to "AXIS_RTRIGGER",
                        MotionEvent.AXIS_BRAKE to "AXIS_BRAKE",
                        MotionEvent.AXIS_GAS to "AXIS_GAS",
                        MotionEvent.AXIS_THROTTLE to "AXIS_THROTTLE",
                        MotionEvent.AXIS_RUDDER to "AXIS_RUDDER",
                        MotionEvent.AXIS_Z to "AXIS_Z",
                        MotionEvent.AXIS_RZ to "AXIS_RZ"
                    )
                    
                    appendLine("Analog Trigger Axis Support:")
                    triggerAxes.forEach { (axis, name) ->
                        val motionRange = it.getMotionRange(axis, it.sources)
                        if (motionRange != null) {
                            appendLine("✓ $name: ${motionRange.min} to ${motionRange.max} (flat: ${motionRange.flat})")
                        } else {
                            appendLine("✗ $name: Not supported")
                        }
                    }
                    
                    // 检查按钮键是否工作
                    appendLine("")
                    appendLine("Digital Trigger Button Support:")
                    val hasL2 = it.hasKeys(android.view.KeyEvent.KEYCODE_BUTTON_L2)[0]
                    val hasR2 = it.hasKeys(android.view.KeyEvent.KEYCODE_BUTTON_R2)[0]
                    appendLine("${if (hasL2) "✓" else "✗"} KEYCODE_BUTTON_L2")
                    appendLine("${if (hasR2) "✓" else "✗"} KEYCODE_BUTTON_R2")
                    
                    appendLine("")
                    appendLine("Recommended Testing:")
                    
                    // 检查模拟扳机支持并提供相应建议
                    val hasAnyAnalogTrigger = triggerAxes.any { (axis, _) ->
                        it.getMotionRange(axis, it.sources) != null
                    }
                    
                    // This list also includes AXIS_Z and AXIS_RZ, unlike hasAnalogTriggerAxes. A
                    // device exposing only those is reported here as having analog triggers, while
                    // the trigger logic counts it as having none.
                    if (hasAnyAnalogTrigger) {
                        appendLine("• Test analog trigger values via onGenericMotionEvent")
                    }
                    
                    if (hasL2 || hasR2) {
                        appendLine("• Test digital trigger buttons via onKeyDown/onKeyUp")
                    }
                    
                    // The warning appears only when none of the eight axes and neither key is
                    // reported.
                    if (!hasAnyAnalogTrigger && !hasL2 && !hasR2) {
                        appendLine("• WARNING: No trigger support detected!")
                        appendLine("• Try updating to Android 12+ for better Switch controller support")
                    }
                }
                LogUtils.d(GAME_TAG, diagnosisInfo)
            }
        }
        
        // 输出MotionEvent的详细信息
        val motionEventInfo = buildString {
            appendLine("MotionEvent Details:")
            appendLine("Action: ${event.action}")
            appendLine("Source: 0x${event.source.toString(16)}")
            appendLine("Device ID: ${event.deviceId}")
            
            // 获取所有可能的扳机键轴值 - 扩展轴检测范围
            val axes = arrayOf(
                MotionEvent.AXIS_X to "AXIS_X",
                MotionEvent.AXIS_Y to "AXIS_Y",
                MotionEvent.AXIS_Z to "AXIS_Z",
                MotionEvent.AXIS_RZ to "AXIS_RZ",
                MotionEvent.AXIS_LTRIGGER to "AXIS_LTRIGGER",
                MotionEvent.AXIS_RTRIGGER to "AXIS_RTRIGGER",
                MotionEvent.AXIS_BRAKE to "AXIS_BRAKE",
                MotionEvent.AXIS_GAS to "AXIS_GAS",
                MotionEvent.AXIS_THROTTLE to "AXIS_THROTTLE",
                MotionEvent.AXIS_RUDDER to "AXIS_RUDDER",
                MotionEvent.AXIS_HAT_X to "AXIS_HAT_X",
                MotionEvent.AXIS_HAT_Y to "AXIS_HAT_Y"
            )
            
            appendLine("Axis Values:")
            axes.forEach { (axis, name) ->
                val value = event.getAxisValue(axis)
                // Axes reading exactly 0 are left out, so an idle controller logs only the header
                // lines.
                if (value != 0f) {
                    appendLine("$name: $value")
                }
            }
        }
        // From here on, only events whose source shares a bit with SOURCE_CLASS_JOYSTICK update
        // state. The key handlers instead require every SOURCE_GAMEPAD bit.
        LogUtils.d(GAME_TAG, motionEventInfo)
        
        // 检查事件源是否为手柄
        if ((event.source and InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            // 调试：读取所有可能的扳机轴以找出Switch使用哪个
            val debugLeftTrigger = event.getAxisValue(MotionEvent.AXIS_LTRIGGER)
            val debugRightTrigger = event.getAxisValue(MotionEvent.AXIS_RTRIGGER)
            val debugGas = event.getAxisValue(MotionEvent.AXIS_GAS)
            val debugBrake = event.getAxisValue(MotionEvent.AXIS_BRAKE)
            val debugThrottle = event.getAxisValue(MotionEvent.AXIS_THROTTLE)
            val debugRudder = event.getAxisValue(MotionEvent.AXIS_RUDDER)
            
            // Read all joystick axes in one place
            val leftStickX = event.getAxisValue(MotionEvent.AXIS_X)
            val leftStickY = event.getAxisValue(MotionEvent.AXIS_Y)
            val rightStickX = event.getAxisValue(MotionEvent.AXIS_Z)
            val rightStickY = event.getAxisValue(MotionEvent.AXIS_RZ)
            val hatX = event.getAxisValue(MotionEvent.AXIS_HAT_X)
            val hatY = event.getAxisValue(MotionEvent.AXIS_HAT_Y)
            
            // Check joystick activity status
            val leftStickActive = kotlin.math.abs(leftStickX) > 0.1f || kotlin.math.abs(leftStickY) > 0.1f
            val rightStickActive = kotlin.math.abs(rightStickX) > 0.1f || kotlin.math.abs(rightStickY) > 0.1f
            val hatActive = kotlin.math.abs(hatX) > 0.1f || kotlin.math.abs(hatY) > 0.1f
            
            // If any joystick or hat is active, log the status
            if (leftStickActive || rightStickActive || hatActive) {
                // The activity flags only decide whether this log line is written.
                LogUtils.d(GAME_TAG, "Stick/Hat activity detected - LS: $leftStickActive, RS: $rightStickActive, Hat: $hatActive")
            }
            
            // 记录所有扳机轴和摇杆轴值用于调试
            LogUtils.d(GAME_TAG, String.format(
                "Trigger values - L=%.3f, R=%.3f, Gas=%.3f, Brake=%.3f, Throttle=%.3f, Rudder=%.3f",
                debugLeftTrigger, debugRightTrigger, debugGas, debugBrake, debugThrottle, debugRudder
            ))
            LogUtils.d(GAME_TAG, String.format(
                "Stick values - LS(%.3f,%.3f), RS(%.3f,%.3f), Hat(%.3f,%.3f)",
                leftStickX, leftStickY, rightStickX, rightStickY, hatX, hatY
            ))

            // Get final trigger values - Switch-style controllers use their own axis logic
            val finalLeftTrigger = if (isSwitchController(device)) {
                processSwitchTriggerValue(event, true)
            } else {
                // For the generic path the left side tries LTRIGGER, then BRAKE, then THROTTLE.
                // Note that isSwitchController is evaluated again for each side on every event.
                processTriggerValue(debugLeftTrigger, debugBrake, debugThrottle)
            }
            
            // 记录左扳机值用于调试
            LogUtils.d("leftTrigger = $debugLeftTrigger,finalLeftTrigger = $finalLeftTrigger")
            
            // processTriggerValue can return exactly 0.02, which fails this strict test and is
            // handled like a zero reading.
            if (kotlin.math.abs(finalLeftTrigger) > 0.02f) {
                // 检测到真实的扳机值变化，说明是模拟扳机键
                leftTriggerAnalog = true
                updateLeftTrigger(finalLeftTrigger)
            } else if (leftTriggerDigitalPressed) {
                // 数字扳机键可能在onGenericMotionEvent之后处理
                // 给onGenericMotionEvent一些时间来处理
                val timeSinceKeyDown = System.currentTimeMillis() - leftTriggerKeyDownTime
                // Example: a key down at 1000 ms and a motion event at 1050 ms gives 50, so the
                // bar keeps its old value. A motion event at 1150 ms gives 150, and the bar jumps
                // to 100.
                if (timeSinceKeyDown > DIGITAL_TRIGGER_TIMEOUT) {
                    // 如果超时但没有模拟值，则认为是纯数字扳机键
                    leftTriggerAnalog = false
                    updateLeftTrigger(1.0f)
                    LogUtils.d(GAME_TAG, "L2 digital trigger timeout, treating as pure digital")
                } else {
                    // 在超时前等待，不立即更新为1.0f
                    LogUtils.d(GAME_TAG, "L2 digital trigger waiting, timeSinceKeyDown=${timeSinceKeyDown}ms")
                }
            } else {
                // With no usable axis value and no key held, the side reads 0. This also clears a
                // 1.0 set by the timeout once the key has been released.
                updateLeftTrigger(0f)
            }
            
            val finalRightTrigger = if (isSwitchController(device)) {
                processSwitchTriggerValue(event, false)
            } else {
                // The right side mirrors the left, trying RTRIGGER, then GAS, then RUDDER on the
                // generic path.
                processTriggerValue(debugRightTrigger, debugGas, debugRudder)
            }
            
            // 记录右扳机值用于调试
            LogUtils.d("rightTrigger = $debugRightTrigger,finalRightTrigger = $finalRightTrigger")
            
            if (kotlin.math.abs(finalRightTrigger) > 0.02f) {
                // 检测到真实的扳机值变化，说明是模拟扳机键
                rightTriggerAnalog = true
                updateRightTrigger(finalRightTrigger)
            } else if (rightTriggerDigitalPressed) {
                // 数字扳机键可能在onGenericMotionEvent之后处理
                // 给onGenericMotionEvent一些时间来处理
                val timeSinceKeyDown = System.currentTimeMillis() - rightTriggerKeyDownTime
                if (timeSinceKeyDown > DIGITAL_TRIGGER_TIMEOUT) {
                    // 如果超时但没有模拟值，则认为是纯数字扳机键
                    rightTriggerAnalog = false
                    updateRightTrigger(1.0f)
                    LogUtils.d(GAME_TAG, "R2 digital trigger timeout, treating as pure digital")
                } else {
                    // 在超时前等待，不立即更新为1.0f
                    LogUtils.d(GAME_TAG, "R2 digital trigger waiting, timeSinceKeyDown=${timeSinceKeyDown}ms")
                }
            } else {
                updateRightTrigger(0f)
            }
            
            // 统一更新显示
            updateTriggerDisplay(leftTriggerValue, rightTriggerValue)
            
            // Both sides are recomputed from this single event, so a motion event carrying only
            // stick changes still redraws the triggers.
            return true
        }
        
        LogUtils.d(GAME_TAG, "Not a joystick event, source: ${event.source}")
        return false
    }
    
    // KeyDown处理
    fun onKeyDown(keyCode: Int, event: KeyEvent, device: InputDevice?): Boolean {
        // Handles only L2 and R2 from a source with every SOURCE_GAMEPAD bit set; other keys
        // return false with no redraw. A pure-digital device jumps straight to 1.0. Other devices
        // only record the press, so onGenericMotionEvent can wait for an axis value.
        LogUtils.d(GAME_TAG, "onKeyDown: keyCode=$keyCode, event=$event")
        
        // 检查设备是否匹配
        device?.let {
            if (event.deviceId != it.id) {
                return false
            }
        }
        
        // 输出KeyEvent的详细信息
        val keyEventInfo = buildString {
            append("Action: ${event.action}\n")
            append("KeyCode: ${event.keyCode} (${KeyEvent.keyCodeToString(event.keyCode)})\n")
            append("Source: 0x${event.source.toString(16)}\n")
            append("Device ID: ${event.deviceId}\n")
            // repeatCount is above 0 for auto-repeated downs of a held key, and each one still
            // resets the key-down time below.
            append("Repeat Count: ${event.repeatCount}\n")
        }
        LogUtils.d(GAME_TAG, "KeyEvent Details:\n$keyEventInfo")
        
        // 检查事件源是否为手柄
        if ((event.source and InputDevice.SOURCE_GAMEPAD) != InputDevice.SOURCE_GAMEPAD) {
            return false
        }
        
        // 处理扳机键的数字输入
        when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_L2 -> {
                leftTriggerDigitalPressed = true
                // Stamped before the device is classified, so the motion path's timeout runs from
                // this moment for every device.
                leftTriggerKeyDownTime = System.currentTimeMillis()
                
                // 检查是否为纯数字扳机键（Switch手柄等）
                if (isPureDigitalTrigger(device)) {
                    leftTriggerAnalog = false
                    updateLeftTrigger(1.0f)
                    LogUtils.d(GAME_TAG, "L2 key pressed - pure digital trigger, set to 1.0f")
                } else {
                    // 对于模拟扳机键，我们现在主要依赖onGenericMotionEvent来获取值
                    LogUtils.d(GAME_TAG, "L2 key pressed - waiting for motion event for precise value")
                }
            }
            KeyEvent.KEYCODE_BUTTON_R2 -> {
                rightTriggerDigitalPressed = true
                rightTriggerKeyDownTime = System.currentTimeMillis()
                
                // 检查是否为纯数字扳机键（Switch手柄等）
                if (isPureDigitalTrigger(device)) {
                    rightTriggerAnalog = false
                    updateRightTrigger(1.0f)
                    LogUtils.d(GAME_TAG, "R2 key pressed - pure digital trigger, set to 1.0f")
                } else {
                    // 对于模拟扳机键，我们现在主要依赖onGenericMotionEvent来获取值
                    LogUtils.d(GAME_TAG, "R2 key pressed - waiting for motion event for precise value")
                }
            }
            else -> return false
        }
        
        // 统一更新显示
        updateTriggerDisplay(leftTriggerValue, rightTriggerValue)
        return true
    }
    
    // KeyUp处理
    fun onKeyUp(keyCode: Int, event: KeyEvent, device: InputDevice?): Boolean {
        // Mirrors onKeyDown, without the details log. Only pure-digital devices are reset to 0
        // here; others keep their value until onGenericMotionEvent recomputes it.
        LogUtils.d(GAME_TAG, "onKeyUp: keyCode=$keyCode, event=$event")
        
        // 检查设备是否匹配
        device?.let {
            if (event.deviceId != it.id) {
                return false
            }
        }
        
        // 检查事件源是否为手柄
        if ((event.source and InputDevice.SOURCE_GAMEPAD) != InputDevice.SOURCE_GAMEPAD) {
            return false
        }
        
        // 处理扳机键的数字释放
        when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_L2 -> {
                // Clearing this makes the next near-zero motion reading set the side to 0 instead
                // of waiting.
                leftTriggerDigitalPressed = false
                
                // 对于纯数字扳机键，释放时设置为0.0f
                if (isPureDigitalTrigger(device)) {
                    updateLeftTrigger(0f)
                    LogUtils.d(GAME_TAG, "L2 key released - pure digital trigger, set to 0.0f")
                } else {
                    // 对于模拟扳机键，主要依赖onGenericMotionEvent的值
                    LogUtils.d(GAME_TAG, "L2 key released - waiting for motion event for precise value")
                }
            }
            KeyEvent.KEYCODE_BUTTON_R2 -> {
                rightTriggerDigitalPressed = false
                
                // 对于纯数字扳机键，释放时设置为0.0f
                if (isPureDigitalTrigger(device)) {
                    updateRightTrigger(0f)
                    LogUtils.d(GAME_TAG, "R2 key released - pure digital trigger, set to 0.0f")
                } else {
                    // 对于模拟扳机键，主要依赖onGenericMotionEvent的值
                    LogUtils.d(GAME_TAG, "R2 key released - waiting for motion event for precise value")
                }
            }
            else -> return false
        }
        
        // 统一更新显示
        updateTriggerDisplay(leftTriggerValue, rightTriggerValue)
        return true
    }
    
    /**
     * 更新左扳机键状态
     */
    private fun updateLeftTrigger(value: Float) {
        // Stores the value as given. Inputs are 0, 1.0, or an axis value in the range 0.02 to 1.
        leftTriggerValue = value
        leftTriggerPressed = value > TRIGGER_THRESHOLD
        
        LogUtils.d("updateLeftTrigger(),value = $leftTriggerValue,leftTriggerPressed = $leftTriggerPressed")
    }
    
    /**
     * 更新右扳机键状态
     */
    private fun updateRightTrigger(value: Float) {
        rightTriggerValue = value
        rightTriggerPressed = value > TRIGGER_THRESHOLD
        LogUtils.d("updateRightTrigger(),value = $rightTriggerValue,rightTriggerPressed = $rightTriggerPressed")
    }
    
    /**
     * 统一更新扳机键UI显示
     */
    private fun updateTriggerDisplay(leftValue: Float, rightValue: Float) {
        // toInt truncates, so 0.456 gives progress 45 while the text shows 45.6, and 0.999 gives
        // progress 99 with text 99.9.
        val leftProgress = (leftValue * 100).toInt()
        binding.leftTriggerProgress.progress = leftProgress
        binding.leftTriggerValue.text = String.format("%.1f", leftValue * 100)

        val rightProgress = (rightValue * 100).toInt()
        binding.rightTriggerProgress.progress = rightProgress
        binding.rightTriggerValue.text = String.format("%.1f", rightValue * 100)
        
        LogUtils.d("updateTriggerDisplay(),leftValue=$leftValue, rightValue=$rightValue, leftProgress=$leftProgress, rightProgress=$rightProgress")
    }
    
    companion object {
        /**
         * Compared with a strict >, so a value of exactly 0.05 does not count as pressed.
         */
        private const val TRIGGER_THRESHOLD = 0.05f // 扳机键触发阈值
        private const val DIGITAL_THRESHOLD = 0.5f // 数字扳机键阈值
        private const val DEAD_ZONE = 0.02f // 扳机键死区
        private const val GAME_TAG = "GamepadTriggerTest" // 日志标签
    }
}

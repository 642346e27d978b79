/*
 * Mirrors a physical controller's input onto an on-screen HmGamepadView so each press can be
 * checked visually. The host passes key and generic motion events to onKeyDown, onKeyUp and
 * onGenericMotionEvent, together with the accepted InputDevice. Events from any other device are
 * swallowed, while gamepad and joystick events update buttonStates and the view's button
 * highlights. Motion events become press and release edges for L2/R2 (from the trigger, gas and
 * brake axes) and for the four d-pad directions (from the hat axes). The direction and trigger
 * flags make sure only changes are reported. Touches on the virtual pad come back through the
 * listener set in onCreateView, and every handler returns false while no binding exists.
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
import app.ui.binding.FragmentGamepadButtonTestBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.manager.GamepadTypeDetector
import com.privilin.cloudpc.android.ui.GamepadTestActivity
import com.privilin.cloudpc.android.widget.gamepad.HmGamepadView
import com.privilin.cloudpc.mobile.R

class GamepadButtonTestFragment : Fragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; the public input handlers test this
     * field directly so they can ignore input while no view exists.
     */
    private var _binding: FragmentGamepadButtonTestBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    
    // 按钮状态跟踪
    private val buttonStates = HashMap<Int, Boolean>()
    
    // 当前手柄类型
    private var currentGamepadType: Int = 1
    
    // 十字键状态跟踪（用于HAT轴事件）
    private var dpadUpPressed = false
    /**
     * Together with dpadUpPressed and the lines below, records which d-pad directions the hat axes
     * last reported as held, so one press and one release are sent per direction even though hat
     * values repeat across many motion events.
     */
    private var dpadDownPressed = false
    private var dpadLeftPressed = false
    private var dpadRightPressed = false
    
    // Trigger 状态跟踪（LT/RT）
    private var leftTriggerPressed = false
    /**
     * Together with leftTriggerPressed, holds the last reported trigger state so updateButtonState
     * is called only when it changes, not on every axis event.
     */
    private var rightTriggerPressed = false
    
    companion object {
        private const val GAME_TAG = "GamepadTest"
    }
    
    /**
     * Seeds each listed key code as released (false), overwriting those entries if the view is
     * recreated; key codes not listed here are still added by the handlers on their first press.
     */
    private fun initButtonStates() {
        // 面部按钮
        buttonStates[KeyEvent.KEYCODE_BUTTON_A] = false
        buttonStates[KeyEvent.KEYCODE_BUTTON_B] = false
        buttonStates[KeyEvent.KEYCODE_BUTTON_X] = false
        buttonStates[KeyEvent.KEYCODE_BUTTON_Y] = false
        
        // 肩键与Trigger按钮
        buttonStates[KeyEvent.KEYCODE_BUTTON_L2] = false
        buttonStates[KeyEvent.KEYCODE_BUTTON_R2] = false
        buttonStates[KeyEvent.KEYCODE_BUTTON_L1] = false
        buttonStates[KeyEvent.KEYCODE_BUTTON_R1] = false
        
        // 功能按钮
        buttonStates[KeyEvent.KEYCODE_BUTTON_SELECT] = false
        buttonStates[KeyEvent.KEYCODE_BUTTON_START] = false
        
        // 摇杆按键
        buttonStates[KeyEvent.KEYCODE_BUTTON_THUMBL] = false
        buttonStates[KeyEvent.KEYCODE_BUTTON_THUMBR] = false
        
        // 方向键
        buttonStates[KeyEvent.KEYCODE_DPAD_UP] = false
        buttonStates[KeyEvent.KEYCODE_DPAD_DOWN] = false
        buttonStates[KeyEvent.KEYCODE_DPAD_LEFT] = false
        buttonStates[KeyEvent.KEYCODE_DPAD_RIGHT] = false
        
        // 其他按键
        buttonStates[KeyEvent.KEYCODE_HOME] = false
        buttonStates[KeyEvent.KEYCODE_CAMERA] = false
    }
    
    /**
     * Bolds exactly the title's characters: the span runs from 0 to title.length, so a 6-character
     * title bolds indices 0–5 and the appended content stays plain. It reads the binding, so it
     * runs from onViewCreated.
     */
    private fun setTestInstructionText() {
        val title = getString(R.string.test_instruction_title)
        val content = getString(R.string.test_instruction_button_content)
        val fullText = title + content
        
        val spannableString = SpannableString(fullText)
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.testInstructionText.text = spannableString
    }
    
    /**
     * Routes touches on the virtual pad into the same state as physical input: presses and
     * releases set buttonStates and echo back to the view through updateButtonState, while stick
     * movement is only logged.
     */
    private fun setupGamepadListener() {
        binding.gamepadView.setGamepadListener(object : HmGamepadView.GamepadListener {
            override fun onButtonPressed(buttonId: Int) {
                LogUtils.d(GAME_TAG, "Virtual button pressed: $buttonId")
                buttonStates[buttonId] = true
                binding.gamepadView.updateButtonState(buttonId, true)
            }
            
            override fun onButtonReleased(buttonId: Int) {
                LogUtils.d(GAME_TAG, "Virtual button released: $buttonId")
                buttonStates[buttonId] = false
                binding.gamepadView.updateButtonState(buttonId, false)
            }
            
            override fun onStickMoved(stickId: Int, x: Float, y: Float) {
                LogUtils.d(GAME_TAG, "Stick moved: stickId=$stickId, x=$x, y=$y")
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before setupGamepadListener, because that method and its
        // callbacks dereference binding.
        _binding = FragmentGamepadButtonTestBinding.inflate(inflater, container)
        // 初始化按钮状态
        initButtonStates()
        setupGamepadListener()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this is cleared, the key and motion handlers return false from their null check
        // instead of touching a destroyed view.
        _binding = null
    }

    /**
     * 处理手柄按钮按下事件
     * @param keyCode 按键代码
     * @param event 按键事件
     * @return 是否消费该事件
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent, acceptedInputDevice: InputDevice?): Boolean {
        LogUtils.d(GAME_TAG, "onKeyDown: keyCode=$keyCode, event=$event")
        // Returning false while no view is attached leaves the key unconsumed for the caller.
        if (_binding == null) return false
        
        // 只处理来自已接受设备的事件
        if (acceptedInputDevice != null && event.deviceId != acceptedInputDevice.id) {
            // When acceptedInputDevice is null every device passes. Otherwise a key from a
            // different device is reported as consumed (true) but changes no state.
            return true
        }
        
        // 检查是否为游戏手柄事件
        val source = event.source
        // Requires all bits of SOURCE_GAMEPAD or all bits of SOURCE_JOYSTICK; a key from a source
        // with neither falls through to false. Any key code that passes is stored, including ones
        // initButtonStates did not seed.
        if ((source and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
            (source and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
        ) {
            // 更新实体手柄按钮状态
            buttonStates[keyCode] = true
            
            // 同步更新虚拟手柄按钮状态
            binding.gamepadView.updateButtonState(keyCode, true)
            return true
        }
        
        return false
    }
    
    /**
     * 处理手柄按钮释放事件
     * @param keyCode 按键代码
     * @param event 按键事件
     * @return 是否消费该事件
     */
    fun onKeyUp(keyCode: Int, event: KeyEvent, acceptedInputDevice: InputDevice?): Boolean {
        LogUtils.d(GAME_TAG, "onKeyUp: keyCode=$keyCode, event=$event")
        // Uses the same guards as onKeyDown, so a release is ignored or consumed under the same
        // conditions as its press.
        if (_binding == null) return false
        
        // 只处理来自已接受设备的事件
        if (acceptedInputDevice != null && event.deviceId != acceptedInputDevice.id) {
            return true
        }
        
        // 检查是否为游戏手柄事件
        val source = event.source
        if ((source and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
            (source and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
        ) {
            // 更新实体手柄按钮状态
            buttonStates[keyCode] = false
            
            // 同步更新虚拟手柄按钮状态
            binding.gamepadView.updateButtonState(keyCode, false)
            return true
        }
        
        return false
    }
    
    /**
     * 处理手柄运动事件（包括摇杆和十字键）
     * @param event 手柄运动事件
     * @return 是否消费该事件
     */
    fun onGenericMotionEvent(event: MotionEvent, acceptedInputDevice: InputDevice?): Boolean {
        // Unlike the key handlers, this returns false only when no view exists. Wrong-device
        // events, joystick events and non-joystick events all return true.
        if (_binding == null) return false
        // 只处理来自已接受设备的事件
        if (acceptedInputDevice != null && event.deviceId != acceptedInputDevice.id) {
            return true
        }
        
        LogUtils.d(
            GAME_TAG,
            "onGenericMotionEvent called - Action: ${event.action}, Source: ${event.source}" +
                ", DeviceId: ${event.deviceId}, EventTime: ${event.eventTime}, Pressure: " +
                "${event.pressure}, Size: ${event.size}, ToolMajor: ${event.toolMajor}" +
                ", ToolMinor: ${event.toolMinor}"
        )
        
        // 检查是否为操纵杆事件
        if ((event.source and InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            // The axis path is taken for any source carrying the joystick class bit.
            LogUtils.d(GAME_TAG, "Joystick event detected")
            
            // 读取摇杆状态
            val leftStickX = event.getAxisValue(MotionEvent.AXIS_X)
            val leftStickY = event.getAxisValue(MotionEvent.AXIS_Y)
            // The right stick is read from AXIS_Z/AXIS_RZ. Both sticks' values are only logged in
            // this handler.
            val rightStickX = event.getAxisValue(MotionEvent.AXIS_Z)
            val rightStickY = event.getAxisValue(MotionEvent.AXIS_RZ)
            
            // 读取 Trigger 信息（LT/RT）
            val leftTrigger = event.getAxisValue(MotionEvent.AXIS_LTRIGGER)
            val rightTrigger = event.getAxisValue(MotionEvent.AXIS_RTRIGGER)
            
            LogUtils.d(
                GAME_TAG,
                String.format(
                    "Stick values - Left: (%.3f, %.3f), Right: (%.3f, %.3f), Triggers: L=%.3f, R=%.3f",
                    leftStickX, leftStickY, rightStickX, rightStickY, leftTrigger, rightTrigger
                )
            )
            
            // 十字键 (HAT 轴)
            // HAT_X 和 HAT_Y 的值域为 -1.0, 0.0, 1.0
            val hatX = event.getAxisValue(MotionEvent.AXIS_HAT_X)
            val hatY = event.getAxisValue(MotionEvent.AXIS_HAT_Y)
            // Gas and brake feed the trigger decision below alongside LTRIGGER/RTRIGGER; rudder
            // and throttle are only logged.
            val gas = event.getAxisValue(MotionEvent.AXIS_GAS)
            val brake = event.getAxisValue(MotionEvent.AXIS_BRAKE)
            val rudder = event.getAxisValue(MotionEvent.AXIS_RUDDER)
            val throttle = event.getAxisValue(MotionEvent.AXIS_THROTTLE)
            
            LogUtils.d(
                GAME_TAG,
                String.format(
                    "Other axes - Hat: (%.3f, %.3f), Gas: %.3f, Brake: %.3f, Rudder: %.3f, Throttle: %.3f",
                    hatX, hatY, gas, brake, rudder, throttle
                )
            )
            
            // Trigger 按下状态由 BRAKE/LTRIGGER（左）和 GAS/RTRIGGER（右）轴判断
            val leftTriggerNowPressed = brake > 0.0f || leftTrigger > 0.0f
            // Any positive reading counts as pressed, with no dead zone: brake 0.0 with LTRIGGER
            // 0.02 marks the left trigger pressed. It is released only when both of its axes read
            // 0 or below.
            val rightTriggerNowPressed = gas > 0.0f || rightTrigger > 0.0f
            
            // 只在 trigger 状态发生变化时更新（避免重复日志）
            if (leftTriggerNowPressed != leftTriggerPressed) {
                // A change in either direction updates the L2 highlight once; further events with
                // the same pressed state are skipped. Trigger changes do not write to
                // buttonStates.
                leftTriggerPressed = leftTriggerNowPressed
                binding.gamepadView.updateButtonState(KeyEvent.KEYCODE_BUTTON_L2, leftTriggerNowPressed)
                if (leftTriggerNowPressed) {
                    LogUtils.d(GAME_TAG, "Left trigger pressed: $leftTrigger")
                } else {
                    LogUtils.d(GAME_TAG, "Left trigger released: $leftTrigger")
                }
            }
            
            if (rightTriggerNowPressed != rightTriggerPressed) {
                // Same edge logic for the right trigger, driving the R2 highlight.
                rightTriggerPressed = rightTriggerNowPressed
                binding.gamepadView.updateButtonState(KeyEvent.KEYCODE_BUTTON_R2, rightTriggerNowPressed)
                if (rightTriggerNowPressed) {
                    LogUtils.d(GAME_TAG, "Right trigger pressed: $rightTrigger")
                } else {
                    LogUtils.d(GAME_TAG, "Right trigger released: $rightTrigger")
                }
            }
            
            // 记录原始值（用于调试）
            if (Math.abs(gas) > 0.1f || Math.abs(gas) > 0.1f) {
                LogUtils.d(GAME_TAG, "Left stick moved significantly")
            }
            if (Math.abs(brake) > 0.1f || Math.abs(brake) > 0.1f) {
                LogUtils.d(GAME_TAG, "Right stick moved significantly")
            }
            
            // 处理左右方向键
            // A direction no longer held (hat at 0 or rocked to the other side) is released first.
            if (hatX <= 0.0f && dpadRightPressed) {
                dpadRightPressed = false
                buttonStates[KeyEvent.KEYCODE_DPAD_RIGHT] = false
                binding.gamepadView.updateButtonState(KeyEvent.KEYCODE_DPAD_RIGHT, false)
                LogUtils.d(GAME_TAG, "DPAD Right released: hatX=$hatX")
            }
            if (hatX >= 0.0f && dpadLeftPressed) {
                dpadLeftPressed = false
                buttonStates[KeyEvent.KEYCODE_DPAD_LEFT] = false
                binding.gamepadView.updateButtonState(KeyEvent.KEYCODE_DPAD_LEFT, false)
                LogUtils.d(GAME_TAG, "DPAD Left released: hatX=$hatX")
            }
            // Example: if the hat rocks from right to left between two events (hatX 1.0 → -1.0),
            // the block above first releases Right, then this branch presses Left, so both are
            // never shown held. At hatX 0.0 neither branch runs and only the releases above apply.
            if (hatX > 0.0f) {
                if (!dpadRightPressed) {
                    dpadRightPressed = true
                    buttonStates[KeyEvent.KEYCODE_DPAD_RIGHT] = true
                    binding.gamepadView.updateButtonState(KeyEvent.KEYCODE_DPAD_RIGHT, true)
                    LogUtils.d(GAME_TAG, "DPAD Right pressed: hatX=$hatX")
                }
            } else if (hatX < 0.0f) {
                if (!dpadLeftPressed) {
                    dpadLeftPressed = true
                    buttonStates[KeyEvent.KEYCODE_DPAD_LEFT] = true
                    binding.gamepadView.updateButtonState(KeyEvent.KEYCODE_DPAD_LEFT, true)
                    LogUtils.d(GAME_TAG, "DPAD Left pressed: hatX=$hatX")
                }
            }
            
            // 处理上下方向键
            if (hatY <= 0.0f && dpadDownPressed) {
                dpadDownPressed = false
                buttonStates[KeyEvent.KEYCODE_DPAD_DOWN] = false
                binding.gamepadView.updateButtonState(KeyEvent.KEYCODE_DPAD_DOWN, false)
                LogUtils.d(GAME_TAG, "DPAD Down released: hatY=$hatY")
            }
            if (hatY >= 0.0f && dpadUpPressed) {
                dpadUpPressed = false
                buttonStates[KeyEvent.KEYCODE_DPAD_UP] = false
                binding.gamepadView.updateButtonState(KeyEvent.KEYCODE_DPAD_UP, false)
                LogUtils.d(GAME_TAG, "DPAD Up released: hatY=$hatY")
            }
            // Positive hatY is treated as Down and negative as Up. For example, hatY -1.0 after
            // 1.0 first releases Down in the block above, then presses Up below.
            if (hatY > 0.0f) {
                if (!dpadDownPressed) {
                    dpadDownPressed = true
                    buttonStates[KeyEvent.KEYCODE_DPAD_DOWN] = true
                    binding.gamepadView.updateButtonState(KeyEvent.KEYCODE_DPAD_DOWN, true)
                    LogUtils.d(GAME_TAG, "DPAD Down pressed: hatY=$hatY")
                }
            } else if (hatY < 0.0f) {
                if (!dpadUpPressed) {
                    dpadUpPressed = true
                    buttonStates[KeyEvent.KEYCODE_DPAD_UP] = true
                    binding.gamepadView.updateButtonState(KeyEvent.KEYCODE_DPAD_UP, true)
                    LogUtils.d(GAME_TAG, "DPAD Up pressed: hatY=$hatY")
                }
            }
            
            return true
        }
        
        // Sources without the joystick class bit are only logged, yet the event is still consumed
        // with true.
        LogUtils.d(GAME_TAG, "Not a joystick event, source: ${event.source}")
        return true
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 从Activity获取当前手柄类型
        val activity = activity as? GamepadTestActivity
        // The type is applied only when the host is GamepadTestActivity; under any other activity
        // nothing is pushed to the view here. By this point onCreateView has set the binding.
        activity?.let {
            updateGamepadType(it.gamepadType)
        }
        
        // 设置测试说明文本
        setTestInstructionText()
    }
    
    /**
     * 更新手柄类型
     */
    fun updateGamepadType(gamepadType: Int) {
        // Skips the update when the type is unchanged. Because currentGamepadType starts at 1, a
        // host type of 1 is never forwarded to the view by this method. Without a view the type is
        // stored but the safe call skips the view, and a later call with the same value will not
        // resend it.
        if (currentGamepadType != gamepadType) {
            currentGamepadType = gamepadType
            _binding?.gamepadView?.setGamepadType(gamepadType)
            LogUtils.d(GAME_TAG, "Updated gamepad type to: ${GamepadTypeDetector.getTypeName(gamepadType)}")
        }
    }
    
    /**
     * 获取虚拟手柄视图
     */
    fun getGamepadView(): HmGamepadView {
        // Goes through the binding accessor, so it throws if called outside the view's lifetime.
        return binding.gamepadView
    }
}

/*
 * Shows live values of a physical controller's two analog sticks, drawn on a pair of joystick
 * views and printed in text labels. The host forwards generic motion events with the accepted
 * InputDevice. onGenericMotionEvent reads AXIS_X/Y for the left stick and AXIS_Z/RZ for the right,
 * then passes them to updateJoystickDisplay, which snaps tiny values to zero before drawing and
 * formatting them. The joystick views are sized after the first layout pass, from the content
 * container's measured size.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.InputDevice
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.binding.GamepadJoystickTestBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.mobile.R

class GamepadJoystickTestFragment : Fragment() {

    private var _binding: GamepadJoystickTestBinding? = null
    private val binding get() = _binding!!
    
    companion object {
        private const val GAME_TAG = "GamepadJoystickTest"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GamepadJoystickTestBinding.inflate(inflater, container)
        // 测试界面父布局完成布局后再设置摇杆View尺寸，保证尺寸有效
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the resize run once; otherwise every later
                // layout pass, including the one triggered by the new layout params, would run it
                // again.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                setJoystickSizeByParent()
                setJoystickSizeByParent()
            }
        })
        // Centres both sticks and fills in the instructions before any controller input arrives.
        initViews()
        return binding.root
    }

    private fun initViews() {
        // 初始化摇杆显示（设置为默认值）
        binding.leftJoystickView.updateJoystickPosition(0f, 0f)
        binding.rightJoystickView.updateJoystickPosition(0f, 0f)
        
        // 设置测试说明
        setTestInstructionText()
    }
    
    /**
     * 根据父布局尺寸设置摇杆View尺寸（正方形）
     */
    private fun setJoystickSizeByParent() {
        // Measured sizes are 0 until layout has run, which the check below handles by doing
        // nothing.
        val parentLayout = binding.clContent as ConstraintLayout
        val parentHeight = parentLayout.height

        val parentWidth = parentLayout.width
        
        // 父布局尺寸无效时不调整
        if (parentWidth == 0 || parentHeight == 0) {
            return
        }

        // 取父布局高度的75%与宽度的42%中的较小值作为摇杆尺寸
        val joystickSize = minOf((parentHeight * 0.75f).toInt(), (parentWidth * 0.42f).toInt())
        
        // 更新左摇杆尺寸
        val leftParams = binding.leftJoystickView.layoutParams
        leftParams.width = joystickSize
        leftParams.height = joystickSize
        // Reassigning layoutParams requests a new layout with the changed size; mutating the
        // object alone would not.
        binding.leftJoystickView.layoutParams = leftParams
        
        // 更新右摇杆尺寸
        val rightParams = binding.rightJoystickView.layoutParams
        rightParams.width = joystickSize
        rightParams.height = joystickSize
        binding.rightJoystickView.layoutParams = rightParams
    }
    
    /**
     * 设置测试说明文本（标题加粗）
     */
    private fun setTestInstructionText() {
        val title = getString(R.string.test_instruction_title)
        val content = getString(R.string.test_instruction_joystick_content)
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
    
    private fun updateJoystickDisplay(
        leftX: Float, leftY: Float,
        rightX: Float, rightY: Float
    ) {
        // 更新虚拟摇杆显示
        // 如果摇杆值接近0（小于0.01f），在显示时设置为0，完全消除负零显示
        val displayLeftX = if (kotlin.math.abs(leftX) < 0.01f) 0f else leftX
        val displayLeftY = if (kotlin.math.abs(leftY) < 0.01f) 0f else leftY
        val displayRightX = if (kotlin.math.abs(rightX) < 0.01f) 0f else rightX
        val displayRightY = if (kotlin.math.abs(rightY) < 0.01f) 0f else rightY
        
        binding.leftJoystickView.updateJoystickPosition(displayLeftX, displayLeftY)
        binding.rightJoystickView.updateJoystickPosition(displayRightX, displayRightY)
        
        // 更新文本显示
        binding.leftJoystickValue.text = String.format("(%.5f , %.5f)", displayLeftX, displayLeftY)
        binding.rightJoystickValue.text = String.format("(%.5f , %.5f)", displayRightX, displayRightY)
        
        LogUtils.d(GAME_TAG, "Left Stick: X=$leftX, Y=$leftY, Right Stick: X=$rightX, Y=$rightY")
    }

    /**
     * 处理手柄运动事件
     */
    fun onGenericMotionEvent(event: MotionEvent, acceptedInputDevice: InputDevice?): Boolean {
        // 只处理来自已接受设备的事件
        if (acceptedInputDevice != null && event.deviceId != acceptedInputDevice.id) {
            // Unlike the button test fragment, events from another device return false here. There
            // is no binding check, so this must only be called while the view exists.
            return false
        }
        
        // 记录事件信息用于调试
        LogUtils.d(GAME_TAG, "onGenericMotionEvent: $event")
        
        // 获取摇杆数据
        val leftX = event.getAxisValue(MotionEvent.AXIS_X)
        val leftY = event.getAxisValue(MotionEvent.AXIS_Y)
        val rightX = event.getAxisValue(MotionEvent.AXIS_Z)
        val rightY = event.getAxisValue(MotionEvent.AXIS_RZ)
        
        // 更新虚拟摇杆显示
        updateJoystickDisplay(leftX, leftY, rightX, rightY)
        
        return true
    }
}

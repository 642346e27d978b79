/*
 * Shows a centered, cancelable dialog that lists the given input devices in a vertical
 * RecyclerView and closes from its close icon. The layout is inflated and the window is sized in
 * onCreate, and the adapter is built there with a GamepadDeviceSelectedHandler that receives this
 * dialog, so row selections are routed through that handler.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.InputDevice
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.privilin.cloudpc.android.ui.adapter.GamepadSpinnerAdapter
import com.privilin.cloudpc.mobile.R
import app.ui.binding.GamepadSelectorDialogBinding
import com.blankj.utilcode.util.SizeUtils

/**
 * 手柄选择器对话框
 * Gamepad selector dialog
 */
class GamepadSelectorDialog(
    private val activity: Context,
    private val gamepadDevices: List<InputDevice>,
    val onGamepadSelected: (InputDevice) -> Unit
) : BaseDialog(activity, R.style.CommonDialog) {

    /**
     * Set in onCreate; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: GamepadSelectorDialogBinding

    /**
     * Stays null until onCreate builds it.
     */
    internal var gamepadAdapter: GamepadSpinnerAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = GamepadSelectorDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        
        // Window settings are applied only when the dialog has a window.
        val window = window
        if (window != null) {
            window.setDimAmount(0.8f)
            window.setGravity(Gravity.CENTER)

            // The width is a fixed 362 dp converted to pixels, while the height fills the parent.
            val width = SizeUtils.dp2px(362.0f)
            window.setLayout(width, WindowManager.LayoutParams.MATCH_PARENT)
        }

        val deviceSelectedHandler = GamepadDeviceSelectedHandler(this)
        // 初始化适配器 - 传递InputDevice列表
        gamepadAdapter = GamepadSpinnerAdapter(activity, gamepadDevices, deviceSelectedHandler)

        val linearLayoutManager = LinearLayoutManager(activity)
        binding.rvGamepadList.layoutManager  = linearLayoutManager
        binding.rvGamepadList.adapter = gamepadAdapter

        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }
}

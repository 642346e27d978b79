package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ChoosePicCameraDialogBinding

/**
 * All three choices only dismiss; nothing is passed back to the caller.
 */
class ChoosePicOrCameraDialog(activity: Activity) : BaseDialog(activity,R.style.CommonDialog) {
    private lateinit var binding: ChoosePicCameraDialogBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ChoosePicCameraDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window!!.apply {
            setDimAmount(0.8f)
            // The window fills the screen, so the dim and the content cover all of it.
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setGravity(Gravity.CENTER)
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvChooseCamera.setOnClickListener {
            dismiss()
        }
        binding.tvChoosePic.setOnClickListener {
            dismiss()
        }
    }
}

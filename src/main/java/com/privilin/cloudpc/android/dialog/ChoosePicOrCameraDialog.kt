/*
 * Shows a full-window choice dialog, dimmed to 0.8, that back presses and outside taps cannot
 * close. Each of the three text views gets its own ChoosePicOrCameraClickListener built from this
 * dialog and an index: 0 for cancel, 1 for picture and 2 for camera. The action for each choice is
 * therefore decided inside that listener.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ChoosePicCameraDialogBinding

/**
 * Cancel only dismisses; Picture runs the confirm listener and Camera the cancel listener, each
 * before dismissing.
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
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setGravity(Gravity.CENTER)
        }
        binding.tvCancel.setOnClickListener(ChoosePicOrCameraClickListener(this, 0))
        binding.tvChooseCamera.setOnClickListener(ChoosePicOrCameraClickListener(this, 2))
        binding.tvChoosePic.setOnClickListener(ChoosePicOrCameraClickListener(this, 1))
    }
}

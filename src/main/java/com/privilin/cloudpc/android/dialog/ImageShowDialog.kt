/*
 * Shows one drawable resource full-screen over an 80% dim, loaded into imageView by Glide when
 * onCreate runs. Since setCancelable(false) disables back presses, the dialog closes through taps
 * on the close icon or on the image itself.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import app.ui.binding.ImageShowDialogBinding
import com.bumptech.glide.Glide
import com.privilin.cloudpc.mobile.R

class ImageShowDialog(context: Activity, private val imageResId: Int) : BaseDialog(context, R.style.CommonDialog) {
    private lateinit var binding: ImageShowDialogBinding

    /**
     * Glide.with(activity) ties the image request to this Activity's lifecycle rather than to the
     * dialog's context.
     */
    private val activity : Activity = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ImageShowDialogBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)

        setCancelable(false)

        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        window!!.setDimAmount(0.8f)

        // 设置关闭点击事件
        binding.closeIcon.setOnClickListener {
            dismiss()
        }

        Glide.with(activity)
            .load(imageResId)
            .into(binding.imageView)

        binding.imageView.setOnClickListener {
            dismiss()
        }
    }
}

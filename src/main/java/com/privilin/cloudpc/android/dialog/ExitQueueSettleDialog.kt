/*
 * Shows a centered exit-queue confirmation, 320 dp wide, that cannot be cancelled. Exit, close and
 * feedback taps each go to ExitQueueSettleClickListener with their own index. The feedback row
 * shows only when PcGameManager.Defaults.defaultValue is non-empty. On dismissal it notifies
 * dismissListener first and then closes.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import app.ui.binding.ExitQueueSettleDialogBinding
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.SizeUtils

/**
 * 排队-确认退出弹窗
 */
class ExitQueueSettleDialog(activity: Activity) : BaseDialog(activity,
    R.style.CommonDialog), LifecycleObserver {

    /**
     * The listener runs before super.dismiss, while the dialog is still showing. FirstChargeDialog
     * does the reverse and notifies after closing.
     */
    override fun dismiss() {
        dismissListener?.onDismiss()
        super.dismiss()
    }

    private lateinit var binding: ExitQueueSettleDialogBinding
    val activity = activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOwnerActivity(activity)
        binding = ExitQueueSettleDialogBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        setCancelable(false)
        window!!.setDimAmount(.8f)

        // dp2px converts 320 dp to pixels for the current screen density, for example 960 px at
        // density 3.
        val width = SizeUtils.dp2px(320f)
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)

        binding.exitButton.setOnClickListener(
            ExitQueueSettleClickListener(
                this,
                0
            )
        )

        binding.closeButton.setOnClickListener(
            ExitQueueSettleClickListener(
                this,
                1
            )
        )

        // A null or empty value hides the row, but the text's click listener is set in both cases.
        if (TextUtils.isEmpty(PcGameManager.Defaults.defaultValue))
            binding.feedbackView.visibility = View.GONE
        else
            binding.feedbackView.visibility = View.VISIBLE
        binding.feedbackText.setOnClickListener(
            ExitQueueSettleClickListener(
                this, 2
            )
        )
    }
}

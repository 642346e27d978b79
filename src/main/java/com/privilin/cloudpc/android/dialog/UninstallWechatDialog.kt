/*
 * Shows a non-cancelable, centered, 300 dp wide notice that WeChat is not installed. Its single
 * confirm text is routed to DialogClickListener with index 15.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.privilin.cloudpc.mobile.R
import app.ui.binding.UninstallWechatDialogBinding
import com.blankj.utilcode.util.SizeUtils

/**
 *无微信提示弹窗
 */
class UninstallWechatDialog(context: Activity) : BaseDialog(context, R.style.CommonDialog) {

    companion object {
        const val DEFAULT_INT = 0
    }

    private lateinit var binding: UninstallWechatDialogBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UninstallWechatDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(false)
        // The non-null assertion throws if the window is absent, while the calls below use safe
        // calls and are skipped in that case.
        window!!.setDimAmount(0.8f)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(SizeUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT)

        // Index 15 identifies this dialog's confirm action to the shared click listener.
        binding.confirmText.setOnClickListener(
            DialogClickListener(
                this,
                15
            )
        )
    }
}

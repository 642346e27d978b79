/*
 * Shows a non-cancelable, centered, 300 dp wide success dialog after real-name verification in
 * minor mode. The message comes from the content argument, which has a default. Its confirm text
 * goes to DialogClickListener with index 14.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.privilin.cloudpc.mobile.R
import app.ui.binding.UnderageVerifySuccessDialogBinding
import com.blankj.utilcode.util.SizeUtils

/**
 * 未成年人模式，实名认证成功弹窗
 */
class UnderageVerifySuccessDialog(
    activity: Context,
    private val content: String = "开启健康游戏模式"
) : BaseDialog(activity, R.style.CommonDialog) {

    companion object {
        const val DEFAULT_INT = 0
    }

    private lateinit var binding: UnderageVerifySuccessDialogBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UnderageVerifySuccessDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(false)
        window?.setDimAmount(0.8f)
        window?.setGravity(Gravity.CENTER)
        // The width is fixed at 300 dp converted to pixels, and the height follows the content.
        window?.setLayout(SizeUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT)

        binding.contentText.text = content
        // Index 14 identifies this dialog's confirm action to the shared click listener.
        binding.sureText.setOnClickListener(
            DialogClickListener(
                this,
                14
            )
        )
    }

}

/*
 * Shows a non-cancelable, centered, 300 dp wide notice that the account is banned, with the
 * caller's text. Its confirm text is routed to DialogClickListener with index 16.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.privilin.cloudpc.mobile.R
import app.ui.binding.DialogUserBanTipBinding
import com.blankj.utilcode.util.SizeUtils

/**
 * 账号被封 提示弹窗
 */
class UserBanTipDialog(activity: Context, private val contentStr: String) :
    BaseDialog(activity, R.style.CommonDialog) {

    companion object {
        const val DEFAULT_INT = 0
    }

    private lateinit var binding: DialogUserBanTipBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUserBanTipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(false)
        window?.setDimAmount(0.8f)
        window?.setGravity(Gravity.CENTER)
        // The width is 300 dp converted to pixels, and the height wraps the tip text.
        window?.setLayout(SizeUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT)

        binding.tvTip.text = contentStr
        // Index 16 identifies this dialog's confirm action to the shared click listener.
        binding.tvSure.setOnClickListener(
            DialogClickListener(
                this,
                16
            )
        )
    }

}

/*
 * Shows a centred notice dialog, 300dp wide and as tall as its content, over a 0.8 dim; it cannot
 * be cancelled, so its confirm button closes it.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.privilin.cloudpc.mobile.R
import app.ui.binding.DialogAllTeamOutBinding

class AllTeamOutDialog(activity: Context) : BaseDialog(activity, R.style.CommonDialog) {

    private lateinit var binding: DialogAllTeamOutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAllTeamOutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window?.apply {
            setDimAmount(0.8f)
            setGravity(Gravity.CENTER)
            // Converted from dp so the width stays the same on every screen density.
            val layoutWidth = com.blankj.utilcode.util.SizeUtils.dp2px(300f)
            setLayout(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        binding.btnConfirm.setOnClickListener {
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
    }
}

/*
 * Shows the sign-day rules layout as a dimmed dialog that back press and outside taps cannot
 * close; its close icon gets a DialogClickListener built with this dialog and code 10.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import app.ui.binding.DialogSignDayRuleBinding
import com.privilin.cloudpc.mobile.R

class SignDayRuleDialog(context: Activity) : BaseDialog(context, R.style.CommonDialog) {

    lateinit var binding: DialogSignDayRuleBinding

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogSignDayRuleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window!!.setDimAmount(0.8f)

        binding.ivClose.setOnClickListener(DialogClickListener(this, 10))
    }

}

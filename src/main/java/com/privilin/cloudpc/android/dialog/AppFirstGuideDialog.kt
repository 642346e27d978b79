/*
 * Shows a non-cancelable full-screen first-use guide over a 0.9 dim, wiring tvNext1, tvFinish and
 * tvSkip to AppFirstGuideClickListener with codes 0, 1 and 2.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.mobile.R
import app.ui.binding.NewUserGuideBinding

class AppFirstGuideDialog(context: Activity) : BaseDialog(context, R.style.FullScreen) {
    lateinit var binding: NewUserGuideBinding



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewUserGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window!!.setDimAmount(0.9f)
        binding.tvSkip.visibility = View.VISIBLE
        binding.tvNext1.setOnClickListener(AppFirstGuideClickListener(this, 0))
        binding.tvFinish.setOnClickListener(AppFirstGuideClickListener(this, 1))
        binding.tvSkip.setOnClickListener(AppFirstGuideClickListener(this, 2))
        // The first-guide flag is stored as false as soon as the dialog is created, whichever
        // button later closes it.
        SpHelper.getInstance("spInfo").putBoolean("SP_APP_FIRST_GUID", false, false)
    }
}

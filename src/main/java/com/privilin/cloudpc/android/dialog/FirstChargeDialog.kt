/*
 * Shows the full-screen first-charge popup with the configured image. Each time it is created, it
 * records the show time for the current user, sets the pay source tag and reports exposure. Close
 * and image taps go to FirstChargeClickListener with indexes 0 and 1. Dismiss closes first and
 * then notifies dismissListener.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import app.ui.binding.DialogFirstChargeBinding
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.PopupConfigDetail
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.mobile.R

class FirstChargeDialog(context: Activity, val config: PopupConfigDetail) :
    BaseDialog(context, R.style.CommonDialog) {

    private lateinit var binding: DialogFirstChargeBinding

    override fun dismiss() {
        super.dismiss()
        dismissListener?.onDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogFirstChargeBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setCancelable(false)
        window!!.setDimAmount(.8f)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The key joins the stored user name with "firstCharge", so user "u1" gives
        // "u1firstCharge". Each user therefore keeps a separate timestamp in the clearPadSpInfo
        // store.
        val userName = SpHelper.getInstance("spInfo").getString("sp_current_user_name")
        SpHelper.getInstance("clearPadSpInfo").putLong(
            "${userName}firstCharge",
            System.currentTimeMillis()
        )
        // This is one shared value, so the dialog created last sets it.
        PayCenter.sourceTag = "A_firstCharge_dialog"
        //首充弹窗曝光上报
        EventReporter.report(ReportEvent.HOME_FIRSTRECHARGE_EX)

        binding.ivClose.setOnClickListener(FirstChargeClickListener(this, 0))
        binding.ivIcon.setOnClickListener(FirstChargeClickListener(this, 1))

        ImageLoader.loadImage(context, binding.ivIcon, config.imgUrl, R.drawable.ic_dialog_img_placeholde)
    }
}

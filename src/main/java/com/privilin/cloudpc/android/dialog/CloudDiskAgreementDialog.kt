/*
 * The dialog attaches to the activity that ActivityUtils reports on top at construction time. With
 * no top activity, the BaseDialog constructor fails on the null context. A caller registers the
 * answer callback with setOnAgreementSelectListener and then calls showDialog, and onCreate wires
 * both buttons to that one callback.
 */
package com.privilin.cloudpc.android.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.privilin.cloudpc.mobile.R

/**
 * The cloud-drive purchase agreement. Agree closes the dialog and answers true, disagree closes
 * it and answers false.
 */
class CloudDiskAgreementDialog : BaseDialog(ActivityUtils.getTopActivity(), R.style.CommonDialog) {

    /**
     * Stays null until it is set. A button press without a listener still dismisses the dialog but
     * reports nothing.
     */
    private var agreementSelectListener: ((Boolean) -> Unit)? = null

    fun setOnAgreementSelectListener(listener: (Boolean) -> Unit) {
        agreementSelectListener = listener
    }

    fun showDialog() {
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common)
        // Back press is off, so the user has to answer one way or the other.
        setCancelable(false)
        requireViewById<TextView>(R.id.tv_title).setText(R.string.pay_agreement_cloud_driver)
        requireViewById<TextView>(R.id.tv_msg).setText(R.string.cloud_drive_apply_desc)
        requireViewById<View>(R.id.tv_msg_html).visibility = View.GONE
        val disagree = requireViewById<TextView>(R.id.tv_left)
        disagree.setText(R.string.client_cancel)
        disagree.setOnClickListener {
            dismiss()
            agreementSelectListener?.invoke(false)
        }
        val agree = requireViewById<TextView>(R.id.tv_right)
        agree.setText(R.string.client_confirm)
        agree.setOnClickListener {
            dismiss()
            agreementSelectListener?.invoke(true)
        }
    }
}

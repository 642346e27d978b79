/*
 * Shows a modal help dialog whose content comes from a Params holder. The constructor is private,
 * so the dialog can only be made by setting fields on Params and calling build(). onCreate
 * inflates the layout, dims what is behind it, binds the title, message and confirm views, and
 * shows or hides each one depending on whether its Params value is set. Tapping the confirm button
 * only dismisses the dialog.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class SubscriptionOperationHelpDialog private constructor (
    private val params: Params
) : BaseDialog(params.context, R.style.CommonDialog), View.OnClickListener {
    private lateinit var btnConfirm: TextView
    private lateinit var tvMsg: TextView
    private lateinit var tvTitle: TextView

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_confirm -> {
                dismiss()
            }
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_subscription_operation_help)
        window?.setDimAmount(0.8f)

        btnConfirm = findViewById<TextView>(R.id.btn_confirm)!!
        tvMsg = findViewById<TextView>(R.id.tv_msg)!!
        tvTitle = findViewById<TextView>(R.id.tv_title)!!

        btnConfirm.setOnClickListener(this)

        val params = this.params

        // A null or empty title hides the title view rather than leaving a blank row.
        if (StringUtils.isEmpty(params.title)) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = params.title
        }

        // A non-null message is shown as styled text, and a null message hides the message view.
        if (params.message != null) {
            tvMsg.text = params.message
            tvMsg.visibility = View.VISIBLE
        } else if (StringUtils.isEmpty(null)) {
            tvMsg.visibility = View.GONE
        } else {
            tvMsg.visibility = View.VISIBLE
            tvMsg.text = null
        }

        // Without confirm text the button is hidden, and the dialog can then only be closed by
        // cancelling it.
        if (StringUtils.isEmpty(params.confirmText)) {
            btnConfirm.visibility = View.GONE
        } else {
            btnConfirm.text = params.confirmText
            btnConfirm.visibility = View.VISIBLE
        }

        // The background is replaced only when confirmBackground is not -1, and Params always sets
        // it to a drawable resource.
        if (params.confirmBackground != -1) {
            btnConfirm.setBackgroundResource(params.confirmBackground)
        }

        setCancelable(params.cancelable)
    }

    class Params(
        val context: Context,
    ) {
        var title: String? = null
        var message: Spanned? = null
        var confirmText: String? = null
        /**
         * Fixed to true, so setCancelable in onCreate always lets back press cancel the dialog.
         */
        val cancelable = true
        val confirmBackground = R.drawable.bg_mastergo_dialog_line_btn_r24

        fun build(): SubscriptionOperationHelpDialog = SubscriptionOperationHelpDialog(this)
    }
}

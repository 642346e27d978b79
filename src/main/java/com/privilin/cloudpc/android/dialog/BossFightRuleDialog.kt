package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.privilin.cloudpc.mobile.R

/**
 * Fee rules of a boss-fight game: the message and one confirm button that closes the dialog and
 * then runs [listener] when one is given.
 */
class BossFightRuleDialog(private val builder: Builder, private val listener: DismissListener?) :
    BaseDialog(builder.context, R.style.CommonDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common)
        requireViewById<View>(R.id.tv_title).visibility = View.GONE
        requireViewById<View>(R.id.tv_msg_html).visibility = View.GONE
        requireViewById<View>(R.id.tv_left).visibility = View.GONE
        requireViewById<TextView>(R.id.tv_msg).text = builder.message
        val confirm = requireViewById<TextView>(R.id.tv_right)
        confirm.text = builder.confirmText
        confirm.setOnClickListener {
            dismiss()
            listener?.onDismiss()
        }
    }

    class Builder(val context: Context?) {
        var message: String? = null
        var confirmText: String? = null
    }
}

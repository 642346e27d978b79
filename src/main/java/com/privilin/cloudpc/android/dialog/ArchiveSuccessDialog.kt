/*
 * A caller fills a Builder and calls build, which passes the Builder itself to the private
 * constructor. onCreate reads its fields only when the dialog is first created, so changes made to
 * the Builder before show still take effect. The dialog reuses the shared dialog_common layout
 * with the HTML message and the left button hidden.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.privilin.cloudpc.mobile.R

/**
 * Shown when a game ends with its progress saved: names the save and the cloud PC, and one confirm
 * button that closes the dialog and then runs confirmListener.
 */
class ArchiveSuccessDialog private constructor(private val builder: Builder) :
    BaseDialog(builder.context, R.style.CommonDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common)
        setCancelable(builder.cancelable)
        requireViewById<TextView>(R.id.tv_title).setText(R.string.archive_success_title)
        // A null save id or cloud PC id is shown as an empty string in the formatted message.
        requireViewById<TextView>(R.id.tv_msg).text =
            context.getString(R.string.archive_success_msg, builder.archiveId ?: "", builder.computerId ?: "")
        requireViewById<View>(R.id.tv_msg_html).visibility = View.GONE
        requireViewById<View>(R.id.tv_left).visibility = View.GONE
        val confirm = requireViewById<TextView>(R.id.tv_right)
        confirm.setText(R.string.client_confirm)
        confirm.setOnClickListener {
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closing.
            dismiss()
            builder.confirmListener?.invoke()
        }
    }

    class Builder(val context: Context?) {
        var archiveId: String? = null
        var computerId: String? = null
        var confirmListener: (() -> Unit)? = null
        var cancelable: Boolean = true

        fun build(): ArchiveSuccessDialog = ArchiveSuccessDialog(this)
    }
}

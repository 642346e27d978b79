/*
 * The Builder collects texts and listeners, and build passes the Builder itself to the private
 * constructor. onCreate reads those fields when the dialog is first created and sends every text
 * through bind, which decides each view's visibility. The time view is always hidden.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.privilin.cloudpc.mobile.R

/**
 * Exit confirmation of the boss-fight wait page: title, message, an optional description and two
 * buttons. Both buttons close the dialog before their listener runs. An empty text hides its view.
 */
class BossCloseDialog private constructor(private val builder: Builder) :
    BaseDialog(builder.context, R.style.CommonDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_boss_playing_close)
        // Back press cannot close the dialog, so one of the two buttons, and so one of the two
        // listeners, always ends it.
        setCancelable(false)
        bind(R.id.tv_title, builder.title)
        bind(R.id.tv_msg, builder.message)
        bind(R.id.tv_desc, builder.desc)
        requireViewById<View>(R.id.tv_time).visibility = View.GONE
        bind(R.id.tv_right, builder.okText).setOnClickListener {
            dismiss()
            builder.okListener?.invoke()
        }
        bind(R.id.tv_left, builder.cancelText).setOnClickListener {
            dismiss()
            builder.cancelListener?.invoke()
        }
    }

    /**
     * Returns the view so a caller can chain a click listener. A null text and "" both hide the
     * view, so a null desc hides tv_desc.
     */
    private fun bind(id: Int, text: String?): TextView {
        val view = requireViewById<TextView>(id)
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        return view
    }

    class Builder(val context: Context?) {
        var title: String? = null
        var message: String? = null
        var desc: String? = null
        var okText: String? = null
        var cancelText: String? = null
        var fee: Int? = null
        var okListener: (() -> Unit)? = null
        var cancelListener: (() -> Unit)? = null

        fun build(): BossCloseDialog = BossCloseDialog(this)
    }
}

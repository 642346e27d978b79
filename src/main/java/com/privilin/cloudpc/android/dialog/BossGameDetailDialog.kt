/*
 * Builder fields are read once in onCreate and placed on the shared dialog_common layout, with the
 * HTML message and the left button hidden. There is no build method; callers pass the Builder
 * straight to the public constructor. setCancelable is not called, so back press also closes the
 * dialog.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.privilin.cloudpc.mobile.R

/**
 * Full description of a boss-fight game: a title, the content and one button that closes it.
 */
class BossGameDetailDialog(private val builder: Builder) :
    BaseDialog(builder.context, R.style.CommonDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common)
        requireViewById<TextView>(R.id.tv_title).text = builder.title
        requireViewById<TextView>(R.id.tv_msg).text = builder.content
        requireViewById<View>(R.id.tv_msg_html).visibility = View.GONE
        requireViewById<View>(R.id.tv_left).visibility = View.GONE
        val close = requireViewById<TextView>(R.id.tv_right)
        close.text = builder.closeText
        // The button only dismisses; there is no listener to run.
        close.setOnClickListener { dismiss() }
    }

    class Builder(val context: Context?) {
        var title: String? = null
        var content: String? = null
        var closeText: String? = null
    }
}

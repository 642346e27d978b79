/*
 * Forwards a view click to the helper callback: mode 0 sends the payload as a promo action, and
 * any other mode sends it as a link click.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View

class CallbackClickListener(
    private val callback: AiHelperMessageAdapter.AiHelperCallback,
    private val payload: String,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> callback.onPromoAction(payload)
            else -> callback.onLinkClick(payload)
        }
    }
}

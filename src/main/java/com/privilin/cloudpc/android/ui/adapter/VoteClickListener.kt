/*
 * Forwards a view click to the adapter's listener with the bound message: mode 0 reports an item
 * click, and any other mode reports a delete click.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.privilin.cloudpc.android.network.entity.SocialMessageInfo

class VoteClickListener(private val adapter: SocialMessageAdapter2, private val vote: SocialMessageInfo, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            // When the adapter has no listener, the safe call makes the click do nothing.
            0 -> adapter.listener?.onItemClick(vote)
            else -> adapter.listener?.onDeleteClick(vote)
        }
    }
}

/*
 * Routes clicks on a user game review row to the adapter's listener by request code: 0 for the
 * avatar, 1 for approve, 2 for oppose, and any other code for more. Nothing happens while the
 * listener is null.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.privilin.cloudpc.android.network.entity.UserGameReviewItem

class ReviewClickListener(
    private val adapter: UserGameReviewAdapter,
    private val item: UserGameReviewItem,
    private val requestCode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (requestCode) {
            0 -> adapter.listener?.onAvatarClick(item)
            1 -> adapter.listener?.onApproveClick(item)
            2 -> adapter.listener?.onOpposeClick(item)
            else -> adapter.listener?.onMoreClick(item)
        }
    }
}

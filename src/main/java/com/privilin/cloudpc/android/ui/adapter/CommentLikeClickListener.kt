/*
 * Forwards a click on a comment's like control to the owning CommentAdapter's
 * mListener.onCommemtLike, passing the position and CommentListResult captured when the listener
 * was built.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.privilin.cloudpc.android.network.entity.CommentListResult

/**
 * The position is fixed at construction, so a listener kept after the list shifts still reports
 * the old index.
 */
class CommentLikeClickListener(
    private val item: CommentListResult,
    private val owner: CommentAdapter,
    private val position: Int,
    flags: Int,
) : View.OnClickListener {

    private val flagBits: Int = flags

    override fun onClick(view: View) {
        if (flagBits != 0) owner.mListener.onCommemtLike(position, item)
        else owner.mListener.onCommemtLike(position, item)
    }
}

/*
 * Click listener that forwards a delete request for one comment to the CommentAdapter's mListener,
 * passing the position, comment and type it was built with.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.privilin.cloudpc.android.network.entity.CommentListResult

class CommentDeleteClickListener(
    private val comment: CommentListResult,
    private val adapter: CommentAdapter,
    private val position: Int,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val ct = comment
        val ad = adapter
        ad.mListener.onCommemtDelete(position, ct, type)
    }

}

/*
 * Handles the more-actions dialog for a single comment. It is built with the comment, its adapter,
 * its position and its sub-position. A delete click either hands the user's own comment to the
 * adapter's listener for removal, or opens the report screen for someone else's comment.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.dialog.EvaluateMoreDialog
import com.privilin.cloudpc.android.network.entity.CommentListResult
import com.privilin.cloudpc.android.ui.GameReportActivity

class CommentActionListener(
    private val result: CommentListResult,
    private val adapter: CommentAdapter,
    private val position: Int,
    private val subPosition: Int
) : EvaluateMoreDialog.Listener {

    override fun onChangeClick() {
    }

    override fun onDeleteClick() {
        if (result.isMyComment == 1) {
            // 删除自己的评论
            adapter.mListener.onCommemtDelete(position, result, subPosition)
        } else {
            // 举报别人的评论
            val reviewId = adapter.gameId
            // A commentId that is null or not a whole number becomes 0, so the report screen gets
            // "0" instead of an exception. A value such as "123" passes through unchanged.
            val commentId = result.commentId?.toLongOrNull() ?: 0L
            val actricleId = adapter.reviewId
            GameReportActivity.Companion.launch(
                HmApp.getInstance().currentActivity,
                reviewId,
                reportType = 2,
                reviewId = actricleId,
                commentId = commentId.toString()
            )

        }
    }
}

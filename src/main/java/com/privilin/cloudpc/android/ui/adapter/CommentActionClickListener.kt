/*
 * Handles a click on one review's action view for GameCommentAdapter and picks the adapter call by
 * actionType. The like, dislike and comment codes report through reportReplyClick. The
 * view-comment, read-more and any other code pass the review, the adapter's game info and the
 * position captured at construction to listener.onReviewClick. Read-more and unknown codes also
 * log the review text.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.Review

/**
 * 评论操作点击监听器，按 actionType 分发
 */
internal class CommentActionClickListener(
    private val adapter: GameCommentAdapter,
    private val review: Review,
    private val position: Int,
    private val actionType: Int
) : View.OnClickListener {
    companion object {
        const val TYPE_LIKE = 0
        const val TYPE_DISLIKE = 1
        const val TYPE_COMMENT = 2
        const val TYPE_VIEW_COMMENT = 3
        const val TYPE_READ_MORE = 4
    }
    override fun onClick(view: View) {
        // TYPE_LIKE, TYPE_DISLIKE and TYPE_COMMENT all go to reportReplyClick. Every other value,
        // including unknown ones, ends in onCommentAction.
        when (actionType) {
            TYPE_LIKE, TYPE_DISLIKE, TYPE_COMMENT -> adapter.reportReplyClick(review, position)
            TYPE_VIEW_COMMENT -> {
                // This is null when commentInfo is null, and a null listener makes the click do
                // nothing.
                val gameInfo = adapter.commentInfo?.gameInfo
                adapter.listener?.onReviewClick(review, gameInfo, position)
            }
            TYPE_READ_MORE -> {
                LogUtils.d("devTag", review.reviewContent)
                val gameInfo = adapter.commentInfo?.gameInfo
                adapter.listener?.onReviewClick(review, gameInfo, position)
            }
            else -> {
                LogUtils.d("devTag", review.reviewContent)
                val gameInfo = adapter.commentInfo?.gameInfo
                adapter.listener?.onReviewClick(review, gameInfo, position)
            }
        }
    }
}

/*
 * Deferred Runnable that re-binds a review's content text through GameCommentAdapter.bindContent.
 * It does so only if the holder is still bound to the position captured when the task was made, so
 * a holder recycled for another row keeps its newer content.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.Review

class CommentTextRefreshTask(
        private val holder: GameCommentAdapter.ReviewViewHolder,
        private val position: Int,
        private val adapter: GameCommentAdapter,
        private val contentText: String,
        private val review: Review,
        private val actionType: Int
) : Runnable {
        override fun run() {
                // 仅当 holder 仍绑定在同一位置时才刷新
                if (holder.boundPosition == position) {
                        adapter.bindContent(holder, contentText, position, review)
                }
        }
}

/*
 * Runnable that rebinds review text to a holder only if the holder's position still equals
 * expectedIndex when it runs. A holder reused for another row in the meantime is left untouched.
 * Mode 0 and every other mode take the same path.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.UserGameReviewItem

/**
 * 持有者仍处于期望位置时，重新绑定评论内容
 */
class ReviewCommentTask(
    private val owner: UserGameReviewAdapter.ReviewViewHolder,
    private val expectedIndex: Int,
    private val contentText: String,
    private val review: UserGameReviewItem,
    private val mode: Int
) : java.lang.Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if (owner.position == expectedIndex) {
                    owner.bindContent(contentText, expectedIndex, review)
                }
            }
            else -> {
                if (owner.position == expectedIndex) {
                    owner.bindContent(contentText, expectedIndex, review)
                }
            }
        }
    }
}

/*
 * Identifies the review comment to delete by both its comment and review ids.
 */
package com.privilin.cloudpc.android.network.request

data class DelGameReviewCommentRequest(
    val commentId: Long,
    val reviewId: Long
) : BaseRequest()

/*
 * Request body holding two required strings, commentId and reviewId, without defaults.
 */
package com.privilin.cloudpc.android.network.request

data class UpdateGameReviewCommentReadRequest(
    val commentId: String,
    val reviewId: String
) : BaseRequest()

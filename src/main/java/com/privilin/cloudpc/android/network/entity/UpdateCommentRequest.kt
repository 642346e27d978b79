/*
 * Request body whose two ids default to zero, while recommendation and content must be given.
 */
package com.privilin.cloudpc.android.network.entity

data class UpdateCommentRequest constructor(
    val reviewId: Long = 0L,
    val logicGameId: Long = 0L,
    val recommendation: Int,
    val reviewContent: String
)

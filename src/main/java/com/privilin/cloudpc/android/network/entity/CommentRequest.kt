/*
 * Request body for a review, with a recommendation value and review text; logicGameId defaults to
 * 0 when not given.
 */
package com.privilin.cloudpc.android.network.entity

data class CommentRequest(
    val logicGameId: Long = 0,
    val recommendation: Int,
    val reviewContent: String,
)

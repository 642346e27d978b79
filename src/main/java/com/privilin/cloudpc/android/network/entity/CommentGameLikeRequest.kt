/*
 * Like request where likeType and logicGameId are required and reviewId defaults to 0.
 */
package com.privilin.cloudpc.android.network.entity

data class CommentGameLikeRequest(
    val reviewId: Long = 0L,
    val likeType: Int,
    val logicGameId: Long
)

/*
 * Serializable request pairing comment text with game and review ids; parentCommentId is an
 * optional String.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class ReviewCommentRequest(
    val logicGameId: Long,
    val reviewId: Long,
    val parentCommentId: String? = null,
    val commentContent: String
) : Serializable

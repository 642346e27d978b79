/*
 * Serializable request carrying review and game ids, with commentId defaulting to null.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class ReviewCommentDetailRequest(
    val reviewId: Long,
    val logicGameId: Long,
    val commentId: Long? = null
) : Serializable

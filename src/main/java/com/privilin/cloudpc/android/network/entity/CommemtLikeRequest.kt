/*
 * Like request for a comment or review; only logicGameId has no null default.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CommemtLikeRequest(
    val commentId: String? = null,
    val reviewId: Long? = null,
    val logicGameId: Long,
    val type: Int? = null,
    val source: String? = null,
) : Serializable

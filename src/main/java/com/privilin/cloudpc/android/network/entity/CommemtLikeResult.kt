/*
 * Like outcome with nullable counts and flags whose constructor defaults are zero.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CommemtLikeResult(
    val likeCount: Long? = 0L,
    val isLiked: Int? = 0,
    val success: Int? = 0,
) : Serializable

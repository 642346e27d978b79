/*
 * Parameters for fetching one review's detail and a page of its comments; timestamp defaults to
 * the current time in Unix seconds.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class ReviewDetailRequest(
    val reviewId: String,
    val logicGameId: Long,
    val timestamp: Long? = System.currentTimeMillis() / 1000,
    val commentId: String? = null,
    val offset: Int? = null,
    val limit: Int? = null
) : Serializable

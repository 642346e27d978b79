/*
 * Requires a user and a type; the comment and review ids default to null.
 */
package com.privilin.cloudpc.android.network.request

data class DelVoteRequest(
    val commentId: Long? = null,
    val reviewId: Long? = null,
    val userId: Int,
    val type : String
) : BaseRequest()

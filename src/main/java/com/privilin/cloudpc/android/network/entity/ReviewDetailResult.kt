/*
 * Holds one review, a page of its comments and paging counters; only totalCommentCount can be
 * reassigned.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class ReviewDetailResult(
    val review: Review,
    val comments: List<CommentListResult>,
    var totalCommentCount: Int,
    val remainingCommentNum: Int,
    val offset: Int,
    val limit: Int
) : Serializable

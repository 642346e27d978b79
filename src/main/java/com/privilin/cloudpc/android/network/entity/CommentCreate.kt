/*
 * Wraps a single non-null Review for use when creating a comment.
 */
package com.privilin.cloudpc.android.network.entity

data class CommentCreate(
    val review: Review
)

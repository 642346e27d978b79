/*
 * Wraps a single comment, serializable so it can be passed between components.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class ReviewCommentResult(
    val comment: CommentListResult
) : Serializable

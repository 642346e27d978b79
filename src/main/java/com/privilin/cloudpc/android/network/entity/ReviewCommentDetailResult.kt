package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * 评论详情接口响应模型
 */
data class ReviewCommentDetailResult(
    val review: Review? = null,
    val parentComment: CommentListResult? = null,
    val comment: CommentListResult? = null
) : Serializable

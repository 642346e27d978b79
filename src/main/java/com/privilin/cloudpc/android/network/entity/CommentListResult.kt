package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * Serializable, and subComments holds this same type, so a whole comment tree serializes. The
 * flags are 0/1 Ints, not Booleans, and the var fields can be changed in place.
 */
data class CommentListResult(
    var commentId: String?,// 一级评论的ID
    val reviewId: Long?,// 游戏评论的ID
    val commentType: Long?,// 评论类型（0：一级评论，1：二级评论）
    val commenterName: String?,// 评论者名称
    val commenterAvatar: String?,// 头像URL
    val isSteamUser: Int?,// 是否steam用户（0：不是，1：是）
    val isMyComment: Int?,// 是否自己的评论（0：不是，1：是）
    val isAuthor: Int?,// 评论是否作者写的（0：不是，1：是）
    val commentTime: Long?,// 评论时间
    val commentTimeText: String?,// 评论显示时间文本
    var isDeleted: Int?,// 评论是否删除（0：未删除，1：已删除）
    val commentContent: String?,// 评论内容
    var likeCount: Long?,// 点赞数量
    var likeStatus: Int?,// 点赞状态（0：未点赞，1：已点赞）
    val isMember: Int?,// 是否是高级会员（0：不是，1：是）
    val subComments: List<CommentListResult>? = null,// 二级评论列表
    var subCommentCount: Int?,// 二级评论列表大小
    val remainingSubCommentNum: Int?,// 剩余的二级评论数量
    val remainingCommentNum: Int?,// 剩余的剩余一级评论数
    val parentCommentId: String?,// 父评论的ID
    val parentCommenterName: String?,// 一级评论者的名字
    val uid: String? = null // 回复人uid
) : Serializable

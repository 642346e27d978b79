/*
 * Serializable holder pairing an integer type with an optional parent review or comment content,
 * sub-comment counts defaulting to 0, and a parent comment id.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class ShowCommemtResult(
    var type: Int ,
    val reviewResult : ReviewDetailResult?=null,//父评论
    var commentContent : CommentListResult?=null,  //评论内容
    var  subCommentNumber : Int? =0,
    var  subCommentCount : Int? =0,
    var  remainingCommentNum : Int? =0,
    var  parentCommentId : String? = null
): Serializable

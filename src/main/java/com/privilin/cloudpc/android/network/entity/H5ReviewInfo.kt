/*
 * Read-only review fields; only logicGameId and recommendation are non-null, and only userUid has
 * a default (null).
 */
package com.privilin.cloudpc.android.network.entity

data class H5ReviewInfo(
    val gameIcon:String?,
    val gameName:String?,
    val isMyReview:String?,
    val isReply: Int?,
    val logicGameId:String,
    val recommendation:String,
    val reviewId:String?,
    val reviewType:String?,
    val userUid: String? = null,
)

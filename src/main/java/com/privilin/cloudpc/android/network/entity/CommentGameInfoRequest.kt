/*
 * Game info request defaulting to logicGameId 0 and langCode zh-CN.
 */
package com.privilin.cloudpc.android.network.entity

data class CommentGameInfoRequest(
    val logicGameId: Long = 0L,
    val langCode: String = "zh-CN"
)

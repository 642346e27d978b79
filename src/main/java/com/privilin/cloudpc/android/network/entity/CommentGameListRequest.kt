/*
 * Paged list request; pageSize and pageNumber are required, while the others default to all,
 * time_desc and zh-CN.
 */
package com.privilin.cloudpc.android.network.entity

data class CommentGameListRequest(
    val logicGameId: Long = 0L,
    val filterType: String = "all",
    val sortType: String = "time_desc",
    val pageSize: Int,
    val pageNumber: Int,
    val langCode: String = "zh-CN"
)

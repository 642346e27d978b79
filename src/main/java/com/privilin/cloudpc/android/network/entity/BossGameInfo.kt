/*
 * Wraps one page of Board entries with page number, size, total and optional tips.
 */
package com.privilin.cloudpc.android.network.entity

data class BossGameInfo(
    val data: List<Board>,
    val feeTips: String?,
    val tips: String?,
    val pageNumber: Int,
    val pageSize: Int,
    val total: Int
)

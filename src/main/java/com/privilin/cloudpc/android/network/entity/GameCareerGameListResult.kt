/*
 * One page of game play-time items, plus the total count across pages.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class GameCareerGameListResult(
    val pageNumber: Int,
    val pageSize: Int,
    val total: Long,
    val data: List<GameCareerGameItem>
): Serializable

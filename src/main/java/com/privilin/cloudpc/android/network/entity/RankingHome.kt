/*
 * Groups a ranking's code, name, description and content with its child Ranking entries, which may
 * be null.
 */
package com.privilin.cloudpc.android.network.entity

data class RankingHome(
    val code: String,
    val name: String,
    val description: String,
    val content: String,
    val rankingId: Int,
    val rankingList: List<Ranking>?
)

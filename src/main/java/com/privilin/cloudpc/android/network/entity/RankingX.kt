/*
 * Holds one sub-ranking entry with nullable content, and is Serializable so Ranking's list can be
 * serialized.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class RankingX(
    val code: String,
    val name: String,
    val rankingId: Int,
    val content: String?
) : Serializable

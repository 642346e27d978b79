/*
 * Gson model carrying only the rankingHome list, which HomeRankData also holds.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class HomeRecommendRankData(
    @SerializedName("rankingHome") val rankingHome: List<RankingHome>,
)

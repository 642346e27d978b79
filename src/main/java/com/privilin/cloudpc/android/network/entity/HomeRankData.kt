/*
 * Gson model with four ranking lists; the home, mobile and PC lists share RankingHome elements,
 * while the search list uses RankingSearch.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class HomeRankData(
    @SerializedName("rankingHome") val rankingHome: List<RankingHome>,
    @SerializedName("rankingMobile") val rankingMobile: List<RankingHome>,
    @SerializedName("rankingPc") val rankingPc: List<RankingHome>,
    @SerializedName("rankingSearch") val rankingSearch: List<RankingSearch>,
)

/*
 * Groups a search result's recommended game info, its logic game detail and a result type string.
 */
package com.privilin.cloudpc.android.network.entity

data class SearchGameDetail(
    val gameRecommendInfo : ResultGameInfo,
    val logicGameDetailInfo : LogicGameInfo,
    val resultType : String
)

/*
 * Pairs a RankListData game with a position and a title, all of them mutable.
 */
package com.privilin.cloudpc.android.network.entity

data class RecommendGameExtend(
    var position: Int,
    var gameBean: RankListData,
    var title : String,
){}

/*
 * Holds one ranking entry: a nullable ranking id that defaults to 0, plus required game info.
 */
package com.privilin.cloudpc.android.network.entity

data class MemberRankingData(
    val rankingId: Int? = 0,
    val logicGameInfo: LogicGameInfo
)

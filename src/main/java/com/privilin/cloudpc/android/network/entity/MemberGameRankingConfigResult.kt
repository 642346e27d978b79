/*
 * Ranking config response; each field is nullable and defaults to null when absent.
 */
package com.privilin.cloudpc.android.network.entity

data class MemberGameRankingConfigResult(
    val memberTrialPlayRanking: MemberTrialPlayRanking? = null,//会员试玩时长排行
    val memberReservationRanking: MemberReservationRanking? = null,//会员预约排行
    val descText: String? = null,//描述
)

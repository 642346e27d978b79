/*
 * Ranking config; nullable type and label default to 0 and a fixed label.
 */
package com.privilin.cloudpc.android.network.entity

data class MemberGameRankingConfig(
    val type:Int? = 0,//1-云电脑；2-预约云电脑
    var label:String? = "memberGameRankingConfig"
)

package com.privilin.cloudpc.android.network.entity

/**
 * 会员签到信息
 */
data class MemberSignInfo(
    /**
     * 签到位置，例如:0
     */
    val index: Int,

    /**
     * 是否是本日，例如:true
     */
    val isToday: Boolean,

    /**
     * 状态，例如:0
     */
    val status: Int,

    /**
     * 奖励类型
     */
    val rewardType: String?,

    /**
     * 奖励数量
     */
    val rewardAmount: Int
)

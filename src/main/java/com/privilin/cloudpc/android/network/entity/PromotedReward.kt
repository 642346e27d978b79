package com.privilin.cloudpc.android.network.entity

/**
 * @Description: 被推广人奖励
 */
data class PromotedReward(
    var activeMinutes: Int,
)

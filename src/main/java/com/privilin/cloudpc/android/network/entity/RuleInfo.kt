/*
 * Holds a cycle in days, a default reward and special rewards.
 */
package com.privilin.cloudpc.android.network.entity

data class RuleInfo(
    val cycleDays: Int,
    val defRewardAmount: Int,
    val defRewardType: String,
    val specialRewards: MutableList<SpecialReward>,
)

/*
 * Reward entry pairing a position index with an amount and a type string.
 */
package com.privilin.cloudpc.android.network.entity

data class SpecialReward(
    val index: Int,
    val rewardAmount: Int,
    val rewardType: String
)

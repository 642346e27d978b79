/*
 * Pairs a reward amount and type with an optional extra reward.
 */
package com.privilin.cloudpc.android.network.entity

data class SignReward(
    var rewardAmount:Int,
    var rewardType:String,
    var extraReward: SignExtraReward?=null,
)
